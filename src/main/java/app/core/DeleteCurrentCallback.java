/*
 * On confirm, removes the question at the activity's selected position from the fallible set for
 * its car type and reloads the list. Cancel does nothing.
 */
package app.core;

import app.ui.ConfirmListener;

import ug.smart.shopurluq.WrongSetShowList;

import util.MessageUtil;

public final class DeleteCurrentCallback implements ConfirmListener {
  public final WrongSetShowList activity;

  public DeleteCurrentCallback(WrongSetShowList activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    try {
      // A selectedPosition outside the questions list throws here and lands in the catch, so
      // nothing is deleted and the error message shows.
      int qid = activity.questions.get(activity.selectedPosition).getQuestion_id();
      activity.db.removeFallibleQuestion(activity.carType, qid);
      activity.loadQuestions();
    } catch (Exception e) {
      e.printStackTrace();
      MessageUtil.show(activity.getApplicationContext(), "خاتالىق كۆرۈلدى!");
    }
  }

  @Override
  public void onCancel() {

  }
}

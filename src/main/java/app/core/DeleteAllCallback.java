/*
 * On confirm, empties the fallible-question table through the shared static database handle and
 * reloads the activity's list. Any failure is printed and shown as a short message, and cancel
 * does nothing.
 */
package app.core;

import app.ui.ConfirmListener;

import ug.smart.shopurluq.WrongSetShowList;

import util.MessageUtil;

public final class DeleteAllCallback implements ConfirmListener {
  public final WrongSetShowList activity;

  public DeleteAllCallback(WrongSetShowList activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    try {
      // A null where clause and null arguments delete every row for every car type, not only the
      // current one.
      activity.db.database.delete("t_fallible_question", null, null);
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

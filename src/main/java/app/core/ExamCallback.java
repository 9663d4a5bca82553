/*
 * Confirmation handler that ends the exam through finishExam when confirmed; cancelling leaves the
 * exam running.
 */
package app.core;

import app.ui.ConfirmListener;

import ug.smart.shopurluq.ExamActivity;

public final class ExamCallback implements ConfirmListener {
  public final ExamActivity activity;

  public ExamCallback(ExamActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    activity.finishExam();
  }

  @Override
  public void onCancel() {

  }
}

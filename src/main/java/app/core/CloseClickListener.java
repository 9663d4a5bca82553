/*
 * Click listener that closes the given SelectActivity by calling finish, so any view it is
 * attached to acts as a close button.
 */
package app.core;

import android.view.View;

import ug.smart.shopurluq.SelectActivity;

final public class CloseClickListener implements android.view.View.OnClickListener {
  public final SelectActivity activity;

  public CloseClickListener(SelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}

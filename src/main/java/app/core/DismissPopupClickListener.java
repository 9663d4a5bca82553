/*
 * Click listener that dismisses the activity's popup window. The field is read at click time, so a
 * window created after this listener still gets dismissed, and a null window is skipped.
 */
package app.core;

import android.view.View;
import android.widget.PopupWindow;

import ug.smart.shopurluq.ViewQatnashBelgeActivity;

final public class DismissPopupClickListener implements View.OnClickListener {
  public final ViewQatnashBelgeActivity activity;

  public DismissPopupClickListener(ViewQatnashBelgeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    PopupWindow popupWindow = activity.popupWindow;
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }
}

/*
 * ButterKnife binding for Splash. The constructor finds R.id.img_year in source and assigns it to
 * txtYear, failing when that view is missing or of another type. unbind clears the field and may
 * run only once.
 */
package ug.smart.shopurluq;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ug.smart.widgets.StrokeTextView;

public class Splash_ViewBinding implements Unbinder {
  private Splash target;

  @UiThread
  public Splash_ViewBinding(Splash target, View source) {
    this.target = target;
    target.txtYear = Utils.findRequiredViewAsType(source, R.id.img_year, "field 'txtYear'", StrokeTextView.class);
  }

  @Override
  public void unbind() {
    Splash target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.txtYear = null;
  }
}

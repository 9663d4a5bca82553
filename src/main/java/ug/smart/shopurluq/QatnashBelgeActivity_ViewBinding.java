/*
 * Binds the RecyclerView field of QatnashBelgeActivity from a root view and clears it again on
 * unbind.
 */
package ug.smart.shopurluq;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class QatnashBelgeActivity_ViewBinding implements Unbinder {
  private QatnashBelgeActivity target;

  @UiThread
  public QatnashBelgeActivity_ViewBinding(QatnashBelgeActivity target, View source) {
    this.target = target;
    // Optional lookup: the field is left null rather than failing when the layout lacks this id.
    target.rv_qatnash_belge = Utils.findOptionalViewAsType(source, R.id.rv_qatnash_belge, "", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QatnashBelgeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.rv_qatnash_belge = null;
  }
}

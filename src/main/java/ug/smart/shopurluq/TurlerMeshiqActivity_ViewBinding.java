/*
 * ButterKnife binding for TurlerMeshiqActivity. The constructor finds rv_chapter and rv_type in
 * source by id and assigns them, failing when a view is missing or not a RecyclerView. unbind
 * nulls both fields and throws if called a second time.
 */
package ug.smart.shopurluq;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TurlerMeshiqActivity_ViewBinding implements Unbinder {
  private TurlerMeshiqActivity target;

  @UiThread
  public TurlerMeshiqActivity_ViewBinding(TurlerMeshiqActivity target, View source) {
    this.target = target;
    target.rv_chapter = Utils.findRequiredViewAsType(source, R.id.rv_chapter, "field 'rv_chapter'", RecyclerView.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TurlerMeshiqActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.rv_chapter = null;
    target.rv_type = null;
  }
}

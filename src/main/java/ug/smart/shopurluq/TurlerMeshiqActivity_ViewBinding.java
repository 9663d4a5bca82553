package ug.smart.shopurluq;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills both RecyclerView fields of TurlerMeshiqActivity when ButterKnife binds it.
 */
public class TurlerMeshiqActivity_ViewBinding implements Unbinder {
  @UiThread
  public TurlerMeshiqActivity_ViewBinding(TurlerMeshiqActivity target, View source) {
    // Both lookups throw if the layout lacks the view or if it is not a RecyclerView.
    target.rv_chapter = Utils.findRequiredViewAsType(source, R.id.rv_chapter, "field 'rv_chapter'", RecyclerView.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
  }
}

package ug.smart.shopurluq;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewFinder;

public class QatnashBelgeActivity_ViewBinding implements Unbinder {
  @UiThread
  public QatnashBelgeActivity_ViewBinding(QatnashBelgeActivity target, View source) {
    target.rv_qatnash_belge = ViewFinder.find(source, R.id.rv_qatnash_belge, "", RecyclerView.class);
  }
}

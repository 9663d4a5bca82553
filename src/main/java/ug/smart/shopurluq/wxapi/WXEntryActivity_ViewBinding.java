package ug.smart.shopurluq.wxapi;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import i1.ViewFinder;

import ug.smart.shopurluq.R;
import ug.smart.widgets.StrokeTextView;

public class WXEntryActivity_ViewBinding implements Unbinder {
    @UiThread
    public WXEntryActivity_ViewBinding(WXEntryActivity target, View source) {
        target.txtYear = ViewFinder.findRequiredViewAsType(source, R.id.img_year, "field 'txtYear'", StrokeTextView.class);
    }
}

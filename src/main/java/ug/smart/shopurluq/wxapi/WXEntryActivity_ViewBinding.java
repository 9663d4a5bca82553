/*
 * Links WXEntryActivity's txtYear to the StrokeTextView with id img_year in the bound view, and
 * clears that link on unbind.
 */
package ug.smart.shopurluq.wxapi;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ug.smart.shopurluq.R;
import ug.smart.widgets.StrokeTextView;

public class WXEntryActivity_ViewBinding implements Unbinder {
    private WXEntryActivity target;

    @UiThread
    public WXEntryActivity_ViewBinding(WXEntryActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if img_year is missing or is not a StrokeTextView, so a
        // layout mismatch fails at bind time rather than at first use.
        target.txtYear = Utils.findRequiredViewAsType(source, R.id.img_year, "field 'txtYear'", StrokeTextView.class);
    }

    @Override
    public void unbind() {
        WXEntryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txtYear = null;
    }
}

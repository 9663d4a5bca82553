/*
 * Fills the four view fields of one car-type row holder from that row's view, and unbind clears
 * them again. Each binding instance serves a single holder. After the first unbind its target is
 * null, so a second call throws IllegalStateException instead of clearing anything twice.
 */
package ug.smart.shopurluq.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ug.qutyar.uywidgets.UyTextView;
import ug.smart.shopurluq.R;

public class GridViewRadioAdapter$ViewHolder_ViewBinding implements Unbinder {

    private GridViewRadioAdapter.ViewHolder target;

    @UiThread
    public GridViewRadioAdapter$ViewHolder_ViewBinding(GridViewRadioAdapter.ViewHolder target, View source) {
        this.target = target;
        // These ids must exist in prawa_turi_item, the layout that GridViewRadioAdapter.getView
        // inflates, with the matching widget types, or the lookup fails.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.carIcon = Utils.findRequiredViewAsType(source, R.id.car_icon, "field 'carIcon'", ImageView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", UyTextView.class);
        target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GridViewRadioAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
        target.carIcon = null;
        target.tvCarType = null;
        target.options = null;
    }
}

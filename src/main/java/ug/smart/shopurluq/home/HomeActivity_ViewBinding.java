/*
 * Connects HomeActivity's three view fields to views under a given root: the constructor looks up
 * each view by id and type, and unbind sets the fields back to null. A binding can be cleared only
 * once, because the first unbind nulls target and any later call throws.
 */
package ug.smart.shopurluq.home;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ug.smart.shopurluq.R;

public class HomeActivity_ViewBinding implements Unbinder {

    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.gridViewPirawaTuri = Utils.findRequiredViewAsType(source, R.id.grid_view_prawa_turi, "field 'gridViewPirawaTuri'", GridView.class);
        target.gridViewSoalTuri = Utils.findRequiredViewAsType(source, R.id.grid_view_soal_turi, "field 'gridViewSoalTuri'", GridView.class);
        target.toolbar2 = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar2'", Toolbar.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.gridViewPirawaTuri = null;
        target.gridViewSoalTuri = null;
        target.toolbar2 = null;
    }
}

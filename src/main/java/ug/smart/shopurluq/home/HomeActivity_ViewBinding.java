package ug.smart.shopurluq.home;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import i1.a_2;

import ug.smart.shopurluq.R;

public class HomeActivity_ViewBinding implements Unbinder {

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        target.gridViewPirawaTuri = a_2.a(source, R.id.grid_view_prawa_turi, "field 'gridViewPirawaTuri'", GridView.class);
        target.gridViewSoalTuri = a_2.a(source, R.id.grid_view_soal_turi, "field 'gridViewSoalTuri'", GridView.class);
        target.toolbar2 = a_2.a(source, R.id.toolbar2, "field 'toolbar2'", Toolbar.class);
    }
}

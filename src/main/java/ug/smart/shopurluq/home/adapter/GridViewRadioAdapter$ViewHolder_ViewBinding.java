package ug.smart.shopurluq.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import i1.a_2;

import ug.qutyar.uywidgets.UyTextView;
import ug.smart.shopurluq.R;

public class GridViewRadioAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public GridViewRadioAdapter$ViewHolder_ViewBinding(GridViewRadioAdapter.ViewHolder target, View source) {
        target.imageView = a_2.a(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.carIcon = a_2.a(source, R.id.car_icon, "field 'carIcon'", ImageView.class);
        target.tvCarType = a_2.a(source, R.id.tv_car_type, "field 'tvCarType'", UyTextView.class);
        target.options = a_2.a(source, R.id.options, "field 'options'", RelativeLayout.class);
    }
}

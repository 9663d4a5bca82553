package ug.smart.shopurluq.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import i1.a_2;

import ug.qutyar.uywidgets.UyTextView;
import ug.smart.shopurluq.R;

public class SoalTuriAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public SoalTuriAdapter$ViewHolder_ViewBinding(SoalTuriAdapter.ViewHolder target, View source) {
        target.soalTuriItemIcon = a_2.a(source, R.id.soal_turi_item_icon, "field 'soalTuriItemIcon'", ImageView.class);
        target.soalTuriItemText = a_2.a(source, R.id.soal_turi_item_text, "field 'soalTuriItemText'", UyTextView.class);
    }
}

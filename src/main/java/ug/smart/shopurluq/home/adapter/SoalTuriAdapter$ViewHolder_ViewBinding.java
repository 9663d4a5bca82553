/*
 * Assigns the icon and text views of one exercise-kind row holder by id from that row's view, and
 * unbind clears both. The first unbind nulls target, so a second call throws
 * IllegalStateException.
 */
package ug.smart.shopurluq.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ug.qutyar.uywidgets.UyTextView;
import ug.smart.shopurluq.R;

public class SoalTuriAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SoalTuriAdapter.ViewHolder target;

    @UiThread
    public SoalTuriAdapter$ViewHolder_ViewBinding(SoalTuriAdapter.ViewHolder target, View source) {
        this.target = target;
        // These ids must exist in soal_turi_item, the layout SoalTuriAdapter.getView inflates,
        // with these widget types.
        target.soalTuriItemIcon = Utils.findRequiredViewAsType(source, R.id.soal_turi_item_icon, "field 'soalTuriItemIcon'", ImageView.class);
        target.soalTuriItemText = Utils.findRequiredViewAsType(source, R.id.soal_turi_item_text, "field 'soalTuriItemText'", UyTextView.class);
    }

    @Override
    public void unbind() {
        SoalTuriAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.soalTuriItemIcon = null;
        target.soalTuriItemText = null;
    }
}

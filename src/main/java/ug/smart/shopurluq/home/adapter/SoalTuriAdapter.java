package ug.smart.shopurluq.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.FontLoader;

import java.util.List;

import model.SoalTuriItem;

import ug.qutyar.uywidgets.UyTextView;
import ug.smart.shopurluq.R;

/**
 * Shows the question type items. The list is kept as passed, so index i here is the position the
 * home screen switches on.
 */
public   final class SoalTuriAdapter extends BaseAdapter {
    public List<SoalTuriItem> items = null;
    public Context context = null;

    public SoalTuriAdapter(Context context, List<SoalTuriItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.soal_turi_item, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is applied as the background rather than the image.
        holder.soalTuriItemIcon.setBackgroundResource(items.get(position).iconRes);
        holder.soalTuriItemText.setText(items.get(position).title);
        // A recycled row starts again from the text size of a new one.
        holder.soalTuriItemText.setTextSize(FontLoader.getTextSize(context));

        // Shrinks the text 2 px per step until it fits a third of the screen width. Example: on a 1080 px wide screen the limit is 360 px, so a 400 px title at 42
        // px steps to 40, 38 and so on until it measures at most 360.
        float textWidth = holder.soalTuriItemText.getPaint().measureText(holder.soalTuriItemText.getText().toString());
        int maxTextWidth = context.getResources().getDisplayMetrics().widthPixels / 3;//屏幕宽度 1/3
        while (textWidth > maxTextWidth) {//如果文字长度大于屏幕宽度 1/3 则改变字体的大小
            holder.soalTuriItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)holder.soalTuriItemText.getTextSize() - 2);
            textWidth = holder.soalTuriItemText.getPaint().measureText(holder.soalTuriItemText.getText().toString());
            maxTextWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        }

        return convertView;
    }

    /**
     * Bound once per inflated row and kept in the row's tag.
     */
    public static class ViewHolder {
        @BindView(R.id.soal_turi_item_icon)
        public ImageView soalTuriItemIcon;
        @BindView(R.id.soal_turi_item_text)
        public UyTextView soalTuriItemText;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}

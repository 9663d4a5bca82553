/*
 * Supplies the car-type choice grid, where each row shows a name and an icon from arrays the owner
 * sets after construction. The row at selectedPosition gets a highlight background and a different
 * icon tint. selectedPosition starts from the stored car type and is changed from outside by
 * GridItemClickListener, which then calls notifyDataSetChanged to redraw the rows. Row views are
 * reused through a ViewHolder kept in each view's tag.
 */
package ug.smart.shopurluq.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ug.qutyar.uywidgets.UyTextView;
import ug.smart.shopurluq.R;

import util.SettingsUtil;

/*
 * 选择驾照种类适配器
 */

public final class GridViewRadioAdapter extends BaseAdapter {

    /**
     * getView compares every position with this value, so at most one row is highlighted, and none
     * if the value is outside 0 to getCount()-1.
     */
    public int selectedPosition = 0;// 选中的位置
    public Context context;
    /**
     * Both arrays are set by the owner after construction and must be non-null and of equal length
     * before the grid calls getCount or getView.
     */
    public String carTypeNames[] = null;
    public int carTypeIcons[] = null;

    public GridViewRadioAdapter(Context context) {
        this.context = context;
        selectedPosition = SettingsUtil.getCarType(context, 0);
    }

    @Override
    public final int getCount() {
        return carTypeNames.length;
    }

    @Override
    public final Object getItem(int position) {
        // The item is the position itself, boxed, rather than a name or icon.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.prawa_turi_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCarType.setText(carTypeNames[position]);
        holder.carIcon.setImageDrawable(loadTintedIcon(carTypeIcons[position], R.color.car_not_selected));

        // Both branches set the background and the icon because a recycled view may still show the
        // other state; for example, a view that held the selected row 1 and is reused for
        // unselected row 3 gets its highlight cleared with color 0.
        if (selectedPosition == position) {
            holder.imageView.setBackgroundResource(R.mipmap.jiakao_practice_icon_true_day);
            holder.carIcon.setImageDrawable(loadTintedIcon(carTypeIcons[position], R.color.car_selected));
        } else {
            holder.imageView.setBackgroundColor(0);
            holder.carIcon.setImageDrawable(loadTintedIcon(carTypeIcons[position], R.color.car_not_selected));
        }

        return convertView;
    }

    public final Drawable loadTintedIcon(int resId, int tintColor) {
        Drawable dr = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId));
        dr.setTint(ContextCompat.getColor(context, tintColor));
        return dr;
    }

    public static class ViewHolder {
        @BindView(R.id.imageView)
        public ImageView imageView;
        @BindView(R.id.car_icon)
        public ImageView carIcon;
        @BindView(R.id.tv_car_type)
        public UyTextView tvCarType;
        @BindView(R.id.options)
        public RelativeLayout options;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);//初始化注解器
        }
    }
}

/*
 * Binds a list of maps to rows of the listview_item layout, each row showing a title and count
 * from its map beside an oval badge numbered by position and colored from a nine-entry palette.
 * The badge is drawn first, then the base adapter's binding, which fills the text through convert.
 */
package ug.smart.shopurluq.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Map;

import ug.smart.shopurluq.R;
import ug.smart.shopurluq.listview.ListViewItemAdapter;

public class ChapterAdapter extends BaseQuickAdapter {
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
        // Each data item must be a Map holding "title" and "count"; a missing value shows as the
        // text null, since both go through string conversion.
        Map<String,Object> item = (Map<String,Object>)o;

        // The title is wrapped in Unicode right-to-left marks so it lays out right to left even
        // when it starts with digits or Latin text.
        baseViewHolder.setText(R.id.textViewContent,"\u200f"+item.get("title")+"\u200f")
                .setText(R.id.textViewCount,String.valueOf(item.get("count")));
    }

    public ChapterAdapter(Context context, @Nullable List data) {
        super(R.layout.listview_item,data);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Sends the generic RecyclerView binding to the BaseViewHolder overload below so the badge
        // is drawn; the holder must be a BaseViewHolder or the cast throws.
        onBindViewHolder((BaseViewHolder)holder,position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Cycles through palette indexes 0 to 8, so itemColors needs at least nine entries; e.g.
        // position 10 uses itemColors[1] and is numbered 11.
        int imageId = position%9;
        int color = ListViewItemAdapter.itemColors[imageId];
        int strokeColor = 0xFFFFFFFF; // 边框颜色
        int fillColor = color; // 填充颜色
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(fillColor);
        // The stroke width is zero, so the white stroke color never shows.
        gd.setStroke(0,strokeColor);

        holder.setImageDrawable(R.id.imgViewId,gd);
        holder.setText(R.id.txtViewId,String.valueOf((position+1)));
        super.onBindViewHolder(holder, position);
    }

}

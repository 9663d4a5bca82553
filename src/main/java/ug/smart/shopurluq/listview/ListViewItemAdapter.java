/*
 * Binds each BelgeRecord to a list row that shows its name and count. Each row also gets a
 * numbered oval badge whose fill colour cycles through itemColors by adapter position.
 */
package ug.smart.shopurluq.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import model.BelgeRecord;
import ug.smart.shopurluq.R;

public class ListViewItemAdapter extends BaseQuickAdapter<BelgeRecord, BaseViewHolder> {

	public ListViewItemAdapter(Context context, List<BelgeRecord> admemberRecordList) {
		super(R.layout.listview_item, admemberRecordList);
	}

	@Override
	public final void convert(@NonNull BaseViewHolder holder, BelgeRecord record) {
		// The name is wrapped in right-to-left marks on both sides so that punctuation and digits
		// at its edges stay in place in right-to-left text.
		holder.setText(R.id.textViewContent, "\u200f" + record.name + "\u200f");
		holder.setText(R.id.textViewCount, String.valueOf(record.count));
	}

	/**
	 * 按位置循环使用的序号背景颜色.
	 */
	public static int[] itemColors = { 0xFF2D8CF0, 0xFF20C9A8, 0xFF8883F9, 0xFFFE6029, 0xFFFD2423, 0xFFFFB400,
			0xFF85A9C3, 0xFFBEA881, 0xFF8BBA30 };

	@Override
	public final void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		// The modulus 9 matches the nine entries of itemColors, so colours repeat every nine rows;
		// position 10 uses index 1.
		int color = itemColors[position % 9];

		// A new oval drawable is built on every bind, so a recycled row never keeps another
		// position's colour.
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(color);// 设置颜色
		bg.setStroke(0, Color.WHITE);// 设置边框大小，颜色
		holder.setImageDrawable(R.id.imgViewId, bg);
		holder.setText(R.id.txtViewId, String.valueOf(position + 1));
		// The badge is set before the base adapter binds the row's record.
		super.onBindViewHolder(holder, position);

	}

}

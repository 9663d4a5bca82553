/*
 * Binds one app entry to one row of the app list. The adapter base class calls convert for each
 * row it shows; convert fills three text views from the entry and has xUtils load the icon from
 * its URL into an image view, with rounded corners, a loading animation and a fallback image.
 */
package ug.smart.apps;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import ug.smart.shopurluq.R;

public class AppsAdapter extends BaseQuickAdapter<AppsItem.AppsBean,BaseViewHolder> {
    public AppsAdapter(int layoutResId,List<AppsItem.AppsBean> data) {
        super(layoutResId,data);
    }
    @Override
    public void convert(BaseViewHolder helper, AppsItem.AppsBean item) {
        //加载和设置参数绑定
        helper.setText(R.id.myapps_item_name,item.getApp_name());
        helper.setText(R.id.myapps_item_info,item.getApp_info());
        // Version and size share one view with two spaces between them, so version 2.1 and size
        // 5MB show as "2.1  5MB".
        helper.setText(R.id.myapps_item_version_and_size,item.getApp_version()+"  "+item.getApp_size());

        // The options are rebuilt on every bind, and the corner radius is given in dp and
        // converted to pixels for the screen density.
        ImageOptions.Builder labelOptions = new ImageOptions.Builder();
        labelOptions.setRadius(DensityUtil.dip2px(5.0F));
        labelOptions.setImageScaleType(ImageView.ScaleType.FIT_XY);
        labelOptions.setLoadingDrawableId(R.drawable.loading_anim);
        labelOptions.setFadeIn(true);
        labelOptions.setFailureDrawableId(R.drawable.ic_launcher);
        x.image().bind((ImageView) helper.getView(R.id.myapps_item_icon), item.getIcon_url(), labelOptions.build());
    }
}

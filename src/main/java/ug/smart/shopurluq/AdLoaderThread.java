package ug.smart.shopurluq;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import ug.smart.shopurluq.ad.AdItem;
import ug.smart.shopurluq.ad.AdvAdapter;

/**
 * Requests the ad list over HTTP and passes the response to AdListCallback.
 */
public final class AdLoaderThread extends Thread{
    public final SelectActivity activity;
    public AdLoaderThread(SelectActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // Every ad image uses these options: a 120-by-120 square after DensityUtil.dip2px, cropped
        // and scaled FIT_XY. A loading animation shows while fetching, and the launcher icon shows
        // on failure.
        final ImageOptions.Builder options=new ImageOptions.Builder();
        options.setSize(DensityUtil.dip2px(120.0F), DensityUtil.dip2px(120.0F));
        options.setImageScaleType(ImageView.ScaleType.FIT_XY);
        options.setLoadingDrawableId(R.drawable.loading_anim);
        options.setCrop(true);
        options.setFailureDrawableId(R.drawable.ic_launcher);
        HttpManager client=x.http();
        RequestParams request=new RequestParams("https://www.appsite.example/index.php",null,null,null);
        // m=app and v=get_ad_list select the ad list on the server.
        request.addParameter("m","app");
        request.addParameter("v","get_ad_list");
        client.get(request, new AdListCallback(options.build()));
    }

    // Fills the ad slider and its page indicators from the ad list response.
    public final class AdListCallback implements Callback.CommonCallback<String> {
        private final ImageOptions options;

        AdListCallback(ImageOptions options) {
            this.options = options;
        }

        SelectActivity getActivity() {
            return activity;
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // On a failed request, one fallback image is added to items. No adapter, indicators or
            // scroller are set up on this path.
            ImageView ad=new ImageView(activity);
            ad.setImageResource(R.drawable.ad_bg);
            activity.items.add(ad);
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(String adJson) {
            final AdItem adItem= new Gson().fromJson(adJson,AdItem.class);
            // One ImageView per ad, in response order. Index i is what AdClickListener later uses
            // to find the link.
            for(int i=0;i<adItem.getAd().size();i++) {
                ImageView img = new ImageView(activity);
                img.setOnClickListener(new AdClickListener(this, adItem, i));
                x.image().bind(img, adItem.getAd().get(i).getImg_url(), options);
                activity.items.add(img);
            }

            //Add index for ad slider.
            ViewGroup group = (ViewGroup)activity.findViewById(R.id.viewGroup);
            // One indicator per entry in activity.items, including anything added before this
            // call. Three ads give three dots, with the first one focused.
            activity.pageIndicators = new ImageView[activity.items.size()];
            // 13×13 and the margins are raw pixels, unlike the image size, which goes through
            // dip2px.
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(13, 13);
            imageLayoutParams.setMargins(5, 0, 5, 1);
            for (int i = 0; i < activity.items.size(); i++) {
                // After the loop, activity.imageView refers to the last indicator.
                activity.imageView = new ImageView(activity);
                activity.imageView.setLayoutParams(imageLayoutParams);
                activity.pageIndicators[i] = activity.imageView;
                if (i == 0) {
                    activity.pageIndicators[i]
                            .setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    activity.pageIndicators[i]
                            .setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
                group.addView(activity.pageIndicators[i]);
            }
            AdvAdapter adv = new AdvAdapter(activity.items);
            activity.viewPager.setAdapter(adv);

            // Setup viewpager listener. Controller in charge of
            // the response when page changed.
            activity.viewPager.setOnPageChangeListener(activity.new PageChangeListener());
            activity.viewPager.setOnTouchListener(new AdTouchListener(this));
            // Every successful response starts a scroller thread, which ends with the screen.
            new Thread(new AdAutoScroller(this)).start();
        }
    }
}

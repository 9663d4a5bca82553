/*
 * Displays a rotating strip of ad images with indicator dots below it. The constructor reads the
 * dot size, gravity, delay and indicator drawables from XML attributes, inflates banner_view_pager
 * and attaches a BannerPageChangeListener to the ViewPager. setAds swaps in a new adapter, redraws
 * the dots with page 0 selected and restarts a single-thread scheduler that runs
 * BannerAutoScrollTask. That scheduler is shut down when new ads arrive or when the view leaves
 * the window. Tapping an image launches a WeChat mini program for mp: links and otherwise opens
 * the link with ACTION_VIEW.
 */
package ug.smart.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.Styleables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xutils.x;

import ug.smart.shopurluq.R;
import ug.smart.shopurluq.ad.AdItem;

public class BannerLayout extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    public ScheduledExecutorService scheduler;
    public ViewPager viewPager;

    //底部小点图片
    public LinearLayout pointLayout;
    public int pointSize = 0;
    public int pointGravity = 0;

    //轮播时间，默认5秒
    public int delaySecond = 5;

    public int currentPage = 0; //当前页数
    public int pageCount = 1; //总页数

    public int unselectedDrawable; //底部小点未选中的样式
    public int selectedDrawable; //底部小点选中的样式
    public Context context;
    public Activity activity;

    public BannerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The cast needs an Activity context; inflating this view with any other context throws
        // ClassCastException.
        this.activity = (Activity) context;
        //自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.BANNER_LAYOUT);
        // When an attribute is absent the defaults apply: 10 px dots, centred, 5 seconds, and the
        // two page_indicator drawables.
        pointSize = ta.getDimensionPixelSize(R.styleable.BannerLayout_pointSize, 10);
        pointGravity = ta.getInt(R.styleable.BannerLayout_pointGravity, Gravity.CENTER);
        delaySecond = ta.getInt(R.styleable.BannerLayout_delaySecond, 5);
        selectedDrawable = ta.getResourceId(R.styleable.BannerLayout_indicatorSelected, R.drawable.page_indicator_focused);
        unselectedDrawable = ta.getResourceId(R.styleable.BannerLayout_indicatorUnselected, R.drawable.page_indicator_unfocused);
        ta.recycle();
        //加载控件布局
        View view = View.inflate(context, R.layout.banner_view_pager, null);
        addView(view);
        viewPager = view.findViewById(R.id.viewPager);
        pointLayout = (LinearLayout) view.findViewById(R.id.pointLayout);
        pointLayout.setGravity(pointGravity);
        viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
    }

    public final class AdPagerAdapter extends PagerAdapter {
        public Context context;
        /**
         * The constructor copies the given list into this one, so later changes to the caller's
         * list do not reach the pager.
         */
        public ArrayList ads = new ArrayList();

        public AdPagerAdapter(Context context, List<Object> ads) {
            this.context = context;
            this.ads.clear();
            this.ads.addAll(ads);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Every element must be an AdItem.AdBean; any other object in the list given to setAds
            // throws ClassCastException when its page is built.
            AdItem.AdBean ad = (AdItem.AdBean) ads.get(position);
            x.image().bind(imageView, ad.getImg_url());
            imageView.setOnClickListener(new AdPagerAdapter.AdClickListener(ad));
            // The same ImageView is returned as the page key, which isViewFromObject compares by
            // identity and destroyItem later removes.
            container.addView(imageView);
            return imageView;
        }

        public class AdClickListener implements OnClickListener
        {
            AdItem.AdBean ad;

            public AdClickListener(AdItem.AdBean bean)
            {
                ad = bean;
            }

            @Override
            public void onClick(View view)
            {
                Uri uri = Uri.parse(ad.getLink_url());
                if ("mp".equals(uri.getScheme())) {
                    // A new IWXAPI is created and registered on every tap before the request is
                    // sent.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    String miniAppId = uri.getHost();
                    String miniAppPath = uri.getPath() + "?" + uri.getQuery();

                    req.userName = miniAppId; // 填小程序原始id
                    req.path = miniAppPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                } else {
                    // Every scheme other than mp goes to the system as ACTION_VIEW; startActivity
                    // throws ActivityNotFoundException if no app handles the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        }

        @Override
        public int getCount() {
            // Both branches return the list size, so there is one page per ad and no page for an
            // empty list.
            if (ads.size() <= 1) {
                return ads.size();
            } else {
                return ads.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //更新底部轮播小点(选中和未选中)
    public void updatePoints(int index) {
        // All dots are rebuilt on every call: pageCount images, and only the one at index gets
        // selectedDrawable. An index outside 0..pageCount-1 leaves every dot unselected.
        pointLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            // The 10 px left margin is in raw pixels, while setBannerPointSize converts from dp.
            params.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(params);
            if(index == i){
                imageView.setImageResource(selectedDrawable);
            }else {
                imageView.setImageResource(unselectedDrawable);
            }
            pointLayout.addView(imageView);
        }
    }

    public void setBannerPointDrawableSelected(int drawableSelected){
        selectedDrawable = drawableSelected;
    }

    public void setBannerPointDrawableUnselected(int drawableUnselected){
        unselectedDrawable = drawableUnselected;
    }

    /**
     * Converts dp to px, rounding to the nearest pixel: 8 dp at density 2.75 gives 8*2.75+0.5 =
     * 22.5, which is cast to 22. Dots already on screen keep their old size until updatePoints
     * runs again.
     */
    public void setBannerPointSize(int size){
        final float scale = context.getResources().getDisplayMetrics().density;
        int px = (int)((float)size * scale + 0.5F);
        pointSize = px;
    }

    /**
     * Takes effect only at the next setAds, because the running schedule already holds the old
     * period.
     */
    public void setBannerDelaySecond(int delaySecond){
        this.delaySecond = delaySecond;
    }

    public void setBannerPointGravity(int gravity){
        this.pointGravity = gravity;
        pointLayout.setGravity(gravity);
    }

    public void setAds(List<Object> list)
    {
        // Shutting down the old scheduler stops further runs of its task, so only one auto-scroll
        // schedule drives the pager after the ads change.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        // pageCount is set before updatePoints so the dot count matches the new list; an empty
        // list draws no dots.
        pageCount = list.size();

        AdPagerAdapter adapter = new AdPagerAdapter(context, list);
        viewPager.setAdapter(adapter);
        updatePoints(0);

        // First run after 1 second, then every delaySecond seconds on the scheduler thread, not
        // the UI thread. scheduleAtFixedRate throws IllegalArgumentException when delaySecond is
        // zero or negative.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        //延迟1秒，之后每delaySecond秒切换
        scheduler.scheduleAtFixedRate(new BannerAutoScrollTask(this), 1L, delaySecond, TimeUnit.SECONDS);
    }

    //离开窗口时停止轮播
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing restarts the executor when the view is attached again, so scrolling resumes only
        // after another setAds call.
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }
}

package ui.wxlogin;

import android.widget.ImageView;
import android.widget.TextView;

import image.ImageLoaderImpl;

import image.ImageOptions;

import json.JsonParser;

import framework.DbFactory;

import framework.ImageLoader;

import callback.RequestCallback;

import org.xutils.common.Callback;

import ug.smart.auth.UserInfo;
import ug.smart.shopurluq.R;
import ug.smart.shopurluq.wxapi.WXEntryActivity;

import http.HttpRequest;

public final class WxLoginSuccessCallback implements RequestCallback {
    public final WXEntryActivity activity;

    public WxLoginSuccessCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object sender) {
        String result = (String) sender;
        JsonParser jsonParser = new JsonParser();
        UserInfo userInfo = jsonParser.fromJson(result, UserInfo.class);
        HttpRequest request = new HttpRequest("https://www.store.example/index.php", null, null, null);
        request.addParameter("m", "app");
        request.addParameter("v", "wx_auth");
        request.addParameter("openid", userInfo.getOpenid());
        activity.httpManager.send(request, new WxAuthNavigationCallback(activity, userInfo));
        ImageView awatar = activity.findViewById(R.id.imageViewawatar);
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.imageScaleType = ImageView.ScaleType.CENTER_CROP;
        imageOptions.fadeIn = true;
        imageOptions.crop = true;
        imageOptions.loadingDrawableId = R.drawable.logo;
        imageOptions.failureDrawableId = R.drawable.logo;
        ImageLoader imageLoader = DbFactory.getImageLoader();
        String avatarurl = userInfo.getHeadimgurl();
        ((ImageLoaderImpl) imageLoader).bind(awatar, avatarurl, imageOptions);
        TextView textView = activity.findViewById(R.id.textViewVer);
        textView.setText(userInfo.getOpenid());
    }

    @Override
    public final void onStarted() {
        // nothing to do
    }

    @Override
    public final void onCancelled(Callback.CancelledException sender) {
        // nothing to do
    }

    @Override
    public final void onError(Throwable sender, boolean isOnCallback) {
        // nothing to do
    }
}

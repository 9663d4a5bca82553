/*
 * Handles the WeChat user-info reply: parses it into a UserInfo, asks the shop server for the auth
 * state of that openid, and fills the entry screen with the avatar and openid. The auth reply goes
 * to a WxAuthNavigationCallback, which receives this UserInfo so it can pass it on to
 * registration.
 */
package ui.wxlogin;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.xutils.ImageManager;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import org.xutils.common.Callback;

import ug.smart.auth.UserInfo;
import ug.smart.shopurluq.R;
import ug.smart.shopurluq.wxapi.WXEntryActivity;

public final class WxLoginSuccessCallback implements Callback.CommonCallback<String> {
    public final WXEntryActivity activity;

    public WxLoginSuccessCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        Gson jsonParser = new Gson();
        // Gson maps the JSON fields onto UserInfo; fields absent from the reply stay at their
        // defaults.
        UserInfo userInfo = jsonParser.fromJson(result, UserInfo.class);
        RequestParams request = new RequestParams("https://www.store.example/index.php", null, null, null);
        request.addParameter("m", "app");
        request.addParameter("v", "wx_auth");
        // The openid is the only user data sent to the server; the reply decides between the home
        // and registration screens.
        request.addParameter("openid", userInfo.getOpenid());
        activity.httpHelper.get(request, new WxAuthNavigationCallback(activity, userInfo));
        // The views are filled after the auth request is handed to httpHelper, so they are set
        // even though that reply may finish the activity later.
        ImageView awatar = activity.findViewById(R.id.imageViewawatar);
        ImageOptions.Builder imageOptions = new ImageOptions.Builder();
        imageOptions.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        imageOptions.setFadeIn(true);
        imageOptions.setCrop(true);
        // The logo is shown both while the avatar loads and if loading fails.
        imageOptions.setLoadingDrawableId(R.drawable.logo);
        imageOptions.setFailureDrawableId(R.drawable.logo);
        ImageManager imageLoader = x.image();
        String avatarurl = userInfo.getHeadimgurl();
        // CENTER_CROP with crop enabled fills the ImageView without stretching the picture.
        imageLoader.bind(awatar, avatarurl, imageOptions.build());
        TextView textView = activity.findViewById(R.id.textViewVer);
        textView.setText(userInfo.getOpenid());
    }

    @Override
    public final void onFinished() {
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

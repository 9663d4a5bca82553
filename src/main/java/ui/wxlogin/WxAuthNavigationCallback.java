/*
 * Handles the server's reply to the WeChat auth check and moves the user to the next screen. When
 * the JSON field "error" is 0, the first entry of "auth_info" gives a time_end that is shown in a
 * message before HomeActivity opens. Any other error code opens RegActivity with the UserInfo from
 * the login step. The entry activity is finished on both paths.
 */
package ui.wxlogin;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import ug.smart.auth.UserInfo;
import ug.smart.shopurluq.RegActivity;
import ug.smart.shopurluq.home.HomeActivity;
import ug.smart.shopurluq.wxapi.WXEntryActivity;

import util.MessageUtil;

public final class WxAuthNavigationCallback implements Callback.CommonCallback<String> {

    public final WXEntryActivity activity;
    public final UserInfo userInfo;

    public WxAuthNavigationCallback(WXEntryActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws JSONException when "error" is missing, which lands in the catch and
            // leaves the activity open.
            if (jsonObject.getInt("error") == 0) {
                JSONArray authInfoArray = jsonObject.getJSONArray("auth_info");
                // An empty "auth_info" array makes get(0) throw JSONException, handled like
                // malformed JSON.
                JSONObject authInfo = (JSONObject) authInfoArray.get(0);
                String timeEnd = authInfo.getString("time_end");
                // time_end is substituted as the %1$s argument of the message.
                MessageUtil.show(
                        activity,
                        String.format("\u064a\u06d5\u0646\u06d5 %1$s \u0643\u06c8\u0646 \u0626\u0634\u0644\u0649\u062a\u0649\u0634 \u06cb\u0627\u0642\u062a\u0649\u06ad\u0649\u0632 \u0628\u0627\u0631", timeEnd));
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            } else {
                Intent intent = new Intent(activity, RegActivity.class);
                // The registration screen receives the already parsed user profile, so it does not
                // fetch it again.
                intent.putExtra("userInfo", userInfo);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException e) {
            // Malformed replies are only logged; no screen change happens.
            e.printStackTrace();
        }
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

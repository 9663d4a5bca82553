/*
 * Handles callbacks from the WeChat OpenSDK and turns a successful WeChat login into a user-info
 * request. onCreate shows the layout, initialises xUtils, binds txtYear, then gives the launching
 * intent to an IWXAPI, which calls back onReq or onResp on this activity. For a SendAuth response
 * with ERR_OK, onResp exchanges the returned code for an access token over HTTP and parses it with
 * Gson. It then requests the user info with that token and openid, and hands that response to
 * WxLoginSuccessCallback. Other response types are read but not acted on.
 */
package ug.smart.shopurluq.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.Gson;

import app.core.FontHelper;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import ui.wxlogin.WxLoginSuccessCallback;

import ug.smart.auth.AccessToken;
import ug.smart.shopurluq.R;
import ug.smart.widgets.StrokeTextView;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public HttpManager httpHelper;
    public IWXAPI api;
    @BindView(R.id.img_year)
    public StrokeTextView txtYear;

    public WXEntryActivity() {
        httpHelper = x.http();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        x.Ext.init(getApplication());
        // ButterKnife.bind fills txtYear through WXEntryActivity_ViewBinding. It must come after
        // setContentView so the view exists, and before the two txtYear calls, which would
        // otherwise hit a null field.
        ButterKnife.bind(this);
        txtYear.setText("2024");
        txtYear.setTypeface(FontHelper.getTypeface(this));

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent reads the intent WeChat started this activity with and calls onReq or
        // onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only login (SendAuth) and mini-program launch responses are told apart; any other
        // response type passes through with nothing done.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;

            // For any other errCode, such as a cancel or a denial, no request is made and the
            // activity shows only its layout.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //获取Access Token
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token";

                // The code from the SendAuth response is sent together with the app id, the secret
                // and the fixed grant_type to get the token.
                RequestParams request = new RequestParams(url, null, null, null);
                request.addParameter("appid", "YOUR_WECHAT_APP_ID");
                request.addParameter("secret", "YOUR_WECHAT_APP_SECRET");
                request.addParameter("code", resp.code);
                request.addParameter("grant_type", "authorization_code");
                HttpManager httpService = x.http();
                httpService.get(request, new Callback.CommonCallback<String>() {


                    // Runs when the token request returns a body: the JSON is mapped onto
                    // AccessToken, and its access_token and openid become the parameters of the
                    // second request.
                    @Override
                    public void onSuccess(String json) {
                        Gson parser = new Gson();
                        AccessToken token = parser.fromJson(json, AccessToken.class);
                        // 用 Access Token 获取用户信息
                        RequestParams infoRequest = new RequestParams("https://api.weixin.qq.com/sns/userinfo", null, null, null);
                        infoRequest.addParameter("access_token", token.getAccess_token());
                        infoRequest.addParameter("openid", token.getOpenid());
                        HttpManager infoService = x.http();
                        // The user-info response goes to WxLoginSuccessCallback with this activity
                        // as its argument; this class never reads that body itself.
                        infoService.get(infoRequest, new WxLoginSuccessCallback(WXEntryActivity.this));
                    }

                    // Completion, cancellation and errors of the token request have no handling,
                    // so after a failure no user-info request follows.
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }


                });

            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
        }
    }
}

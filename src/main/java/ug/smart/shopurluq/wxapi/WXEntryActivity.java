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

import f3.JsonParser;

import h5.HttpClient;
import h5.TypefaceProvider;

import ui.wxlogin.WxLoginSuccessCallback;

import l4.AppFramework;
import l4.HttpService;

import n4.RequestCallback;

import ug.smart.auth.AccessToken;
import ug.smart.shopurluq.R;
import ug.smart.widgets.StrokeTextView;

import v4.HttpRequest;
import v4.HttpServiceImpl;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public HttpClient httpHelper;
    public IWXAPI api;
    @BindView(R.id.img_year)
    public StrokeTextView txtYear;

    public WXEntryActivity() {
        httpHelper = new HttpClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        AppFramework.Setup.init(getApplication());
        ButterKnife.bind(this);
        txtYear.setText("2024");
        txtYear.setTypeface(TypefaceProvider.getTypeface(this));

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;

            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //获取Access Token
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token";

                HttpRequest request = new HttpRequest(url, null, null, null);
                request.addParam("appid", "YOUR_WECHAT_APP_ID");
                request.addParam("secret", "YOUR_WECHAT_APP_SECRET");
                request.addParam("code", resp.code);
                request.addParam("grant_type", "authorization_code");
                HttpService httpService = AppFramework.getHttpService();
                ((HttpServiceImpl) httpService).request(2, request, new RequestCallback() {


                    @Override
                    public void onSuccess(Object obj) {
                        String json = ((String) obj);
                        JsonParser parser = new JsonParser();
                        AccessToken token = parser.fromJson(json, AccessToken.class);
                        // 用 Access Token 获取用户信息
                        HttpRequest infoRequest = new HttpRequest("https://api.weixin.qq.com/sns/userinfo", null, null, null);
                        infoRequest.addParam("access_token", token.getAccess_token());
                        infoRequest.addParam("openid", token.getOpenid());
                        HttpService infoService = AppFramework.getHttpService();
                        ((HttpServiceImpl) infoService).request(2, infoRequest, new WxLoginSuccessCallback(WXEntryActivity.this));
                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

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

/*
 * Handles the server's reply to a payment-order request. A JSON reply without a retcode key
 * becomes a WeChat Open SDK PayReq, which is sent through the activity's wxApi. A reply that has
 * retcode is reported as an error using its retmsg. A failed request only logs and shows a short
 * toast, and finishing or cancelling does nothing.
 */
package app.core;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import ug.smart.shopurluq.AlipayActivity;

import util.MessageUtil;

public final class AlipayResultCallback implements CommonCallback<String> {
  public final AlipayActivity activity;

  public AlipayResultCallback(AlipayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished() {

  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject jsonObject=new JSONObject(result);
      // The presence of retcode alone marks an error reply, whatever its value.
      if (!jsonObject.has("retcode")) {
        PayReq req = new PayReq();
        // Each getString throws JSONException when its key is absent, so a reply missing any of
        // these seven fields sends no request and shows no message; only the printed stack trace
        // remains.
        req.appId = jsonObject.getString("appid");
        req.partnerId = jsonObject.getString("partnerid");
        req.prepayId = jsonObject.getString("prepayid");
        req.nonceStr = jsonObject.getString("noncestr");
        req.timeStamp = jsonObject.getString("timestamp");
        req.packageValue = jsonObject.getString("package");
        req.sign = jsonObject.getString("sign");
        req.extData = "app data";
        // The message is shown before sendReq, so the user sees it even if the request then fails
        // to start.
        MessageUtil.show(activity.getApplicationContext(), "زاكاز تالونىغا ئەرىشىش مۇۋەپپەقىيەتلىك بولدى! پۇل تۆلەش بېتىگە ئاتلاپ ئۆتۈشنى ساقلاڭ~");
        activity.wxApi.sendReq(req);
      } else {
        Log.d("PAY_GET", "返回错误" + jsonObject.getString("retmsg"));
        Toast.makeText(activity, "返回错误" + jsonObject.getString("retmsg"), Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {
    Log.d("PAY_GET", "服务器请求错误");
    Toast.makeText(activity, "服务器请求错误", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancelled(CancelledException cex) {

  }
}

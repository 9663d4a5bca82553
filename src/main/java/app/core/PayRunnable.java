/*
 * Runs on a worker thread. It performs the Alipay SDK payment for one order string with
 * PayTask.payV2, then hands the result map to the activity's handler.
 */
package app.core;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class PayRunnable implements Runnable {
  public final PayOrderCallback callback;
  public final String orderInfo;

  public PayRunnable(PayOrderCallback callback, String orderInfo) {
    this.callback = callback;
    this.orderInfo = orderInfo;
  }

  @Override
  public void run() {
    PayTask alipay = new PayTask(callback.activity);
    // 调用支付接口
    Map<String, String> result = alipay.payV2(orderInfo, true);
    Message msg = new Message();
    // what = 1 tags the message for the handler, and obj carries the result map unchanged.
    msg.what = 1;
    msg.obj = result;
    callback.activity.handler.sendMessage(msg);
  }
};

/*
 * Receives the order string from the server and starts the Alipay payment on a new thread through
 * PayRunnable, which posts the result back to the activity's handler. Errors, cancellation and
 * completion are ignored.
 */
package app.core;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import ug.smart.shopurluq.AlipayActivity;

public final class PayOrderCallback implements CommonCallback<String> {
  public final AlipayActivity activity;

  public PayOrderCallback(AlipayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished() {

  }

  @Override
  public void onSuccess(String orderInfo) {   // 订单信息
    // payV2 blocks until the payment flow returns, so it runs on its own thread rather than the
    // thread delivering this callback.
    Runnable payRunnable = new PayRunnable(this, orderInfo);
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {

  }

  @Override
  public void onCancelled(CancelledException cex) {

  }
}

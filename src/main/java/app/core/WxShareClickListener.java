/*
 * Shares a screenshot to WeChat Moments: it merges captures of the ExamActivity and the dialog,
 * builds an image message with a small thumbnail, sends it, then dismisses the dialog.
 */
package app.core;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import ug.smart.shopurluq.ExamActivity;

/**
 * 将截图分享到微信朋友圈
 */
public final class WxShareClickListener implements View.OnClickListener {
    public final ExamActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        // The dialog is captured while still showing; dismiss comes last, at the end.
        Bitmap activityBitmap = ExamActivity.captureActivity(activity);
        Bitmap dialogBitmap = ExamActivity.captureDialog(dialog);
        Bitmap mergedBitmap = ExamActivity.mergeBitmaps(activity, activityBitmap, dialogBitmap);//微信分享的图片
        // A new API object is created on each click and stored on the activity.
        activity.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXImageObject wxImageObject = new WXImageObject(mergedBitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxImageObject);
        wxMediaMessage.title = "ئۈلگە شوپۇرلۇق ئىمتىھان سىستېمىسى";
        // The 40×40 thumbnail must be made before mergedBitmap is recycled, since a recycled
        // bitmap cannot be read.
        Bitmap T_mergedBitmap = Bitmap.createScaledBitmap(mergedBitmap, 40, 40, true);
        mergedBitmap.recycle();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        T_mergedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        T_mergedBitmap.recycle();
        byte[] T_img_data = byteArrayOutputStream.toByteArray();

        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        wxMediaMessage.thumbData = T_img_data;
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The current time in milliseconds tags the request so a response can be matched to it.
        req.transaction = String.valueOf(System.currentTimeMillis());

        req.message = wxMediaMessage;
        // WXSceneTimeline posts to Moments rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        activity.wxApi.sendReq(req);
        dialog.dismiss();
    }

    public WxShareClickListener(ExamActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}

/*
 * Long-press handler that shows a dialog holding a QR code built from the current user's openid.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;

import qrcode.QrCodeUtil;
import ug.smart.shopurluq.R;
import ug.smart.shopurluq.RegActivity;

public final class QrCodeLongClickListener implements
        View.OnLongClickListener {
    public final RegActivity activity;

    public QrCodeLongClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // A new Dialog is built on each long press.
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.qr_dialog);
        final ImageView iVQR = (ImageView) dialog.findViewById(R.id.iVQR);
        try {
            iVQR.setImageBitmap(QrCodeUtil.createQrBitmap(activity.userInfo.getOpenid()));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        dialog.show();
        // Returning false leaves the long press unconsumed, so the view may still deliver a normal
        // click when the finger lifts.
        return false;
    }
}

/*
 * Click handler that puts the openid from the activity's userInfo on the clipboard as plain text,
 * then shows a short message.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import ug.smart.shopurluq.RegActivity;

import util.MessageUtil;

/**
 * Copies the user's openid to the clipboard.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final RegActivity activity;

    public CopyClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // activity.userInfo must already be set when the click arrives, or this line fails; the
        // clip's label is "openid".
        clipboard.setPrimaryClip(ClipData.newPlainText("openid", activity.userInfo.getOpenid()));
        MessageUtil.show(activity, "كۆچۈرۈلدى");
    }
}

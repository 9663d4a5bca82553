package app.core;

import android.content.Intent;
import android.view.View;

import ug.smart.shopurluq.BankCardActivity;
import ug.smart.shopurluq.RegActivity;

public final class OpenBankCardListener implements View.OnClickListener {
    public final RegActivity activity;

    public OpenBankCardListener(RegActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens BankCardActivity with the user and closes RegActivity; BankCardActivity's Back opens it
     * again for that user.
     */
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent().setClass(activity, BankCardActivity.class).putExtra("userInfo", activity.userInfo));
        activity.finish();
    }
}

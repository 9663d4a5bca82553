/*
 * Shows the user's open id together with buttons for buying, payment, copying, agents and exiting,
 * each wired to a listener class that receives this activity. It then opens an agreement dialog on
 * top of that content. The dialog's agree button is handed to a countdown timer that starts at
 * once, and the same button and timer go to a listener on the dialog's scroll view for when it
 * reaches the bottom. Agree dismisses the dialog, while its other buttons get an exercise listener
 * and a RegFinishListener.
 */
package ug.smart.shopurluq;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import app.core.CountdownButtonTimer;
import app.core.DialogDismissListener;
import app.core.RegFinishListener;
import app.core.CountdownScrollListener;
import app.core.OpenBuyBookListener;
import app.core.ExitAppListener;
import app.core.OpenAlipayListener;
import app.core.OpenBankCardListener;
import app.core.CopyClickListener;
import app.core.OpenAgentListener;
import app.core.QrCodeLongClickListener;
import app.core.OpenExerciseListener;

import org.xutils.x;

import ug.qutyar.uywidgets.BottomScrollView;
import ug.qutyar.uywidgets.UyButton;
import ug.smart.auth.UserInfo;

public class RegActivity extends Activity {
    public UserInfo userInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        // Initialises the xUtils library with the application before any of it is used.
        x.Ext.init(getApplication());
        TextView textID =(TextView)findViewById(R.id.tvID);
        // The launching intent must carry a serializable UserInfo under "userInfo"; without it,
        // getOpenid on the next line throws a NullPointerException.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        textID.setText(userInfo.getOpenid());
        Button btn_buy = (Button) findViewById(R.id.btnzhifu);
        Button btn_agent = (Button) findViewById(R.id.btn_agent);
        Button btn_Copy = (Button) findViewById(R.id.btn_Copy);
        Button btn_reg_exit = (Button) findViewById(R.id.btn_reg_exit);
        Button btnBuy = (Button) findViewById(R.id.btnbuy);
        btnBuy.setOnClickListener(new OpenBuyBookListener(this));
        btn_reg_exit.setOnClickListener(new ExitAppListener(this));
        Button weixinpayBtn = (Button) findViewById(R.id.btn_bank_card);
        btn_buy.setOnClickListener(new OpenAlipayListener(this));
        weixinpayBtn.setOnClickListener(new OpenBankCardListener(this));
        btn_Copy.setOnClickListener(new CopyClickListener(this));
        btn_agent.setOnClickListener(new OpenAgentListener(this));
        // A long press on the id text, not a click, goes to the QR-code listener.
        textID.setOnLongClickListener(new QrCodeLongClickListener(this));
        //消息提示
        final Dialog dialog = new Dialog(this,R.style.Kelishim);
        dialog.setContentView(R.layout.kelishim);
        BottomScrollView bottomScrollView = (BottomScrollView)dialog.findViewById(R.id.BottomScrollView1);
        final UyButton agreeButton = (UyButton)dialog.findViewById(R.id.UyButton2);
        final UyButton done_btn = (UyButton)dialog.findViewById(R.id.UyButton1);
        Button testBtn = (Button)dialog.findViewById(R.id.UyButtonTest);
        testBtn.setOnClickListener(new OpenExerciseListener(this));
        // Started before the dialog is shown, so the countdown runs from the moment the screen is
        // created.
        CountDownTimer timer = new CountdownButtonTimer(agreeButton);
        timer.start();//倒计时开始
        agreeButton.setOnClickListener(new DialogDismissListener(dialog));
        done_btn.setOnClickListener( new RegFinishListener(this));
        // The scroll listener receives both the agree button and the already running timer.
        bottomScrollView.setOnScrollToBottomListener(new CountdownScrollListener(agreeButton, timer));
        dialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

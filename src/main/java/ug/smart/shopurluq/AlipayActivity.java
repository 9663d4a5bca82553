/*
 * Runs the payment screen, where the user picks a language and a payment method and gives a phone
 * number before an order is requested from the server. onCreate reads the UserInfo extra, shows
 * its openid and wires the language group so that it swaps six texts between the Chinese and the
 * default string resources. The pay button opens a phone dialog. A valid number there calls
 * payAlipay or payWeChat, which send a GET request with the openid and the phone number and pass
 * the response to a callback built around this activity. PayResultHandler turns a result map into
 * extras for AliPayEntryActivity, and Back returns to RegActivity with the same user.
 */
package ug.smart.shopurluq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.AlipayResultCallback;
import app.core.DialogHideListener;
import app.core.FontHelper;
import app.core.PayOrderCallback;

import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

import util.MessageUtil;

import java.util.Map;
import java.util.regex.Pattern;

import ug.smart.auth.UserInfo;
import ug.smart.shopurluq.alipay.AliPayEntryActivity;
import ug.smart.shopurluq.alipay.PayResult;

public class AlipayActivity extends Activity {



    public static final int STATUS_NONE = 0;
    public Button payButton;
    /**
     * Created in onCreate. The API level it reports decides whether the WeChat path in the dialog
     * may run.
     */
    public IWXAPI wxApi;
    public UserInfo userInfo;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so its
     * messages are handled on the main thread.
     */
    public PayResultHandler handler=new PayResultHandler();
    public RadioGroup payTypeGroup;
    public RadioGroup languageGroup;
    public TextView deviceIdText;
    public TextView titleText;
    public TextView appTitleText;
    public TextView copyRightText;
    public TextView contextText;
    /**
     * Stays null if the openid line in onCreate throws first. The number prefill in the dialog
     * catches the resulting exception.
     */
    public TelephonyManager telephonyManager;

    @SuppressLint("HardwareIds")
    @SuppressWarnings("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);

        // Initializes xUtils with the application so that x.http() in the pay methods returns a
        // working HTTP manager.
        x.Ext.init(getApplication());
        // Null when the starting intent has no "userInfo" extra. The openid line below then
        // throws, and the catch shows a message instead of letting the screen crash.
        userInfo=(UserInfo) getIntent().getSerializableExtra("userInfo");

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // 获取对象

        payTypeGroup=findViewById(R.id.type);

        languageGroup=findViewById(R.id.language);

        deviceIdText =findViewById(R.id.deviceID);
        titleText=findViewById(R.id.textTitle);
        appTitleText =findViewById(R.id.txtAppTitle);
        copyRightText=findViewById(R.id.txtCopyRight);
        contextText=findViewById(R.id.textContext);
        TextView tvOpenId =findViewById(R.id.tvID);
        TextView tvOrderId =findViewById(R.id.tvOrderID);
        LinearLayout llOrderId =findViewById(R.id.LLOrderID);
        payButton = findViewById(R.id.btn_alipay_ok);

        try {


            tvOpenId.setText(userInfo.getOpenid());


            telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            String deviceID = telephonyManager.getDeviceId();
            String subscriberId = telephonyManager.getSimSerialNumber();

        } catch (Exception e) {
            MessageUtil.show(getApplicationContext(), "ئۇچۇرغا ئېرىشەلمىدى.");
        }

        // Switches on the id of the newly checked button. Both branches set the same six views,
        // the Chinese one from the _zh resources and the Uyghur one from the plain resources. Any
        // other id changes nothing.
        languageGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioChinese:
                    payButton.setText(getString(R.string.pay_zh));
                    deviceIdText.setText(getString(R.string.pay_id_text_zh));
                    titleText.setText(getString(R.string.alipay_msg_zh));
                    copyRightText.setText(getString(R.string.copy_right_zh));
                    contextText.setText(getString(R.string.AlipayArqiliq_zh));
                    appTitleText.setText(getString(R.string.app_name_zh));
                    break;
                case R.id.radioUyghur:
                    payButton.setText(getString(R.string.pay));
                    deviceIdText.setText(getString(R.string.pay_id_text));
                    titleText.setText(getString(R.string.alipay_msg));
                    copyRightText.setText(getString(R.string.copy_right));
                    contextText.setText(getString(R.string.AlipayArqiliq));
                    appTitleText.setText(getString(R.string.app_name));
                    break;
            }
        });

        // The payment type is read at click time. If neither alipay nor wxpay is checked, the
        // click does nothing.
        payButton.setOnClickListener(v -> {
            if (payTypeGroup.getCheckedRadioButtonId() == R.id.alipay) {
                showPhoneDialog(true);

            } else if(payTypeGroup.getCheckedRadioButtonId() == R.id.wxpay) {
                showPhoneDialog(false);
            }
        });



    }
    /**
     * Builds the phone dialog, and isAlipay picks which pay method runs once a valid number is
     * confirmed. The width is the display width minus 40 px, so a 1080 px screen gives 1040.
     */
    public void showPhoneDialog(boolean isAlipay)
    {
        final Dialog dialog = new Dialog(AlipayActivity.this,R.style.MyDialog);
        dialog.setContentView(R.layout.search_dialog);

        WindowManager windowManager = getSystemService(WindowManager.class);
        Display d = windowManager.getDefaultDisplay();
        int width = d.getWidth();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = width -40;
        dialog.show();
        final EditText editText = dialog.findViewById(R.id.EdittextSearch);

        Typeface uyTypeFace=FontHelper.getTypeface(AlipayActivity.this);
        editText.setTypeface(uyTypeFace);

        TextView innerTextTitle = dialog.findViewById(R.id.textTitle);
        Button innerButtonOk = dialog.findViewById(R.id.btnok);
        Button innerButtonNo = dialog.findViewById(R.id.btnno);


        editText.setHint("يانفون نومۇرىڭىزنى كىرگۈزۈڭ!");

        // Strips "+86" so that "+8613800001111" becomes "13800001111", which passes the check
        // below. A null number or a null telephonyManager throws here and is caught, which leaves
        // the field empty.
        try {
            editText.setText(telephonyManager.getLine1Number().replace("+86",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        innerTextTitle.setText("يانفون نومۇرىڭىزنى كىرگۈزۈڭ!\nئەسكەرتىش : كىرگۈزگەن يانفون نومۇرىڭىز پەقەت ھەق تاپشۇرۇش تاماملانغاندىن كېيىن سىزگە قىسقا ئۇچۇر ئارقىلىق ئىجازەت نومۇرىنى ئەۋەتىش ئۈچۈنلا پايدىلىنىدۇ.");
        innerButtonOk.setText("ھەق تاپشۇرۇش");
        innerButtonNo.setOnClickListener(new DialogHideListener(dialog));

        innerButtonOk.setOnClickListener(view -> {
            // Accepts exactly 11 digits starting with 1. "13800001111" passes, while "1380000111"
            // (10 digits) and "+8613800001111" fail. Because of the anchors, find() acts as a full
            // match.
            final String regex = "^[1][0-9]{10}$";
            Pattern pattern = Pattern.compile(regex);
            Boolean isTelephone = pattern.matcher(editText.getText().toString()).find();

            if (isTelephone) {
                if(isAlipay)
                {
                    payAlipay(editText.getText().toString());
                }
                else if ((wxApi.getWXAppSupportAPI() >= 570425345)) {
                    payWeChat(editText.getText().toString());
                } else {
                    MessageUtil.show(getApplicationContext(), "خاتالىق كۆرۈلدى، يانفونىڭىزدىكى ئۈندىدارنىڭ نەشرى تۆۋەن ياكى يانفونىڭىزغا ئۈندىدار قاچىلانمىغان بولۇشى مۇمكىن.");
                }
                // The dialog is dismissed after either pay branch. An invalid number leaves it open.
                dialog.dismiss();

            } else {
                MessageUtil.show(getApplicationContext(), "توغرا بولغان يانفون نومۇرنى كىرگۈزۈڭ!");
            }
        });

    }
    /**
     * Sends a GET with m, v, the user's openid as machine_code and the phone as tel. The response
     * goes to a PayOrderCallback given this activity. userInfo must be non-null.
     */
    private void payAlipay(String phoneNumber) {
        HttpManager httpClient = x.http();
        String url = "https://www.service.example/index.php";
        RequestParams request = new RequestParams(url, null, null, null);
        request.addParameter("m", "app");
        request.addParameter("v", "alipay_pay_app");
        request.addParameter("machine_code",userInfo.getOpenid());
        request.addParameter("tel", phoneNumber);
        httpClient.get(request, new PayOrderCallback(AlipayActivity.this));
    }
    /**
     * Builds the same request as payAlipay except that v selects the WeChat order. It first shows
     * a progress message, then passes the response to an AlipayResultCallback built with this
     * activity.
     */
    private void payWeChat(String phoneNumber) {
        MessageUtil.show(getApplicationContext(), "زاكاز تالونىغا ئېرىشىۋاتىدۇ...");
        HttpManager httpClient = x.http();
        String url = "https://www.service.example/index.php";
        RequestParams request = new RequestParams(url, null, null, null);
        request.addParameter("m", "app");
        request.addParameter("v", "wx_pay_app");
        request.addParameter("machine_code",userInfo.getOpenid());
        request.addParameter("tel", phoneNumber);

        httpClient.get(request, new AlipayResultCallback(AlipayActivity.this));
    }

    // Hands the Alipay result over to AliPayEntryActivity and closes this screen
    public class PayResultHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            // msg.obj must be a Map<String, String>. Any other object throws ClassCastException
            // here.
            Map<String, String> result = (Map<String, String>) msg.obj;
            PayResult payResult = new PayResult(result);
            Intent intent = new Intent(AlipayActivity.this,AliPayEntryActivity.class);
            // With CLEAR_TOP, if AliPayEntryActivity is already in the task, the activities above
            // it are closed and that instance receives the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("resultStatus", payResult.getResultStatus());
            intent.putExtra("resultInfo", payResult.getResult());
            startActivity(intent);
            finish();
        }
    }
    @Override
    public void onDestroy() {
        AlipayActivity.this.finish();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles Back itself by opening RegActivity with the same userInfo and finishing this
        // screen. It returns true so the default Back handling is skipped, and other keys fall
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent().setClass(AlipayActivity.this, RegActivity.class)
                    .putExtra("userInfo",userInfo);
            startActivity(intent);
            AlipayActivity.this.finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }







}

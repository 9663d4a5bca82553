/*
 * Drives AlipayActivity. Pressing pay opens a phone dialog, and a valid number closes it and
 * starts payment by Alipay or, when that radio is checked, by WeChat Pay. The Alipay result comes
 * back as a started intent that AliPayEntryActivity shows. WeChat's answer is passed straight to
 * WXPayEntryActivity.onResp. PayTask.answerPaidForTest decides whether Alipay reports payment, and
 * the WeChat shadow records requests and whether WeChat counts as installed. The user's openid
 * travels in the "userInfo" extra and comes back with the back key.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;
import testing.WeChat;
import ug.smart.auth.UserInfo;
import ug.smart.shopurluq.alipay.AliPayEntryActivity;
import ug.smart.shopurluq.wxapi.WXPayEntryActivity;

/**
 * Payment by Alipay or WeChat Pay, and the screens that show its result.
 */
@Config(shadows = WeChat.class)
public class PaymentTest extends AppTest {
    /**
     * Toast text for a rejected phone number.
     */
    static final String WRONG_PHONE = "توغرا بولغان يانفون نومۇرنى كىرگۈزۈڭ!";

    @After
    public void unpaidAgain() {
        // Sets payment back to unpaid after each test, so no test begins already paid.
        PayTask.answerPaidForTest(false);
    }

    static AlipayActivity pay() {
        UserInfo user = new Gson().fromJson("{\"openid\":\"o-pay-1\"}", UserInfo.class);
        return start(AlipayActivity.class, new Intent().putExtra("userInfo", user));
    }

    /** Presses pay and enters the phone number; true when the dialog took it. */
    static boolean phone(AlipayActivity screen, String number) {
        screen.payButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EdittextSearch)).setText(number);
        dialog.findViewById(R.id.btnok).performClick();
        // A rejected number leaves the dialog showing, so the result is false.
        return !dialog.isShowing();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void alipayFailsUnlessPaidAndShowsAYearOfValidity() throws Exception {
        AlipayActivity screen = pay();
        assertTrue(phone(screen, "13812345678"));
        AlipayActivity paying = screen;
        // Payment runs asynchronously, so this waits until the result intent is queued. `paying`
        // is a separate copy because screen is reassigned below, and a lambda needs an effectively
        // final variable.
        runUntil(() -> shadowOf(paying).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        // When unpaid, the status is "6001" and the pay screen finishes.
        assertEquals("6001", result.getStringExtra("resultStatus"));
        assertTrue(screen.isFinishing());
        AliPayEntryActivity failed = start(AliPayEntryActivity.class, result);
        assertEquals("پۇل تۆلەش مەغلۇپ بولدى، باشقۇرغۇچى بىلەن ئالاقىلىشىڭ.", text(failed, R.id.textViewResult));

        PayTask.answerPaidForTest(true);
        AlipayActivity again = pay();
        phone(again, "13812345678");
        runUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        screen = again;
        AliPayEntryActivity paid = start(AliPayEntryActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(paid.getString(R.string.PaysuccessText), text(paid, R.id.textViewResult));
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        // Validity ends one year after today, written with this date pattern.
        assertTrue(text(paid, R.id.textViewQixian).contains(new SimpleDateFormat("yyyy-يىلى MM-ئاينىڭ dd-كۈنى").format(nextYear.getTime())));
        paid.btn_open_app.performClick();
        // The open app button leads to SelectActivity.
        assertEquals(SelectActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneNumberMustBeElevenDigitsStartingWithOne() {
        AlipayActivity screen = pay();
        // An empty string, ten digits, twelve digits, a leading 2 and a letter are each rejected
        // with the same toast. The input is the assertion message, so a failure shows which one
        // slipped through.
        for (String wrong : new String[]{"", "1381234567", "138123456789", "23812345678", "1381234567a"}) {
            ShadowToast.reset();
            assertEquals(wrong, false, phone(screen, wrong));
            assertEquals(WRONG_PHONE, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void weChatPayHandsTheServersOrderToWeChat() throws Exception {
        WeChat.reset();
        AlipayActivity screen = pay();
        screen.payTypeGroup.check(R.id.wxpay);
        // When WeChat is not installed, no order is sent and an error toast shows instead.
        phone(screen, "13812345678");
        assertEquals("خاتالىق كۆرۈلدى، يانفونىڭىزدىكى ئۈندىدارنىڭ نەشرى تۆۋەن ياكى يانفونىڭىزغا ئۈندىدار قاچىلانمىغان بولۇشى مۇمكىن.",
                ShadowToast.getTextOfLatestToast());

        WeChat.installed = true;
        phone(screen, "13812345678");
        // The order reaches WeChat asynchronously, so the test waits for the first request.
        runUntil(() -> !WeChat.sent.isEmpty());
        PayReq req = (PayReq) WeChat.sent.get(0);
        assertEquals("1900000109", req.partnerId);
        // The request carries the server's partner id and prepay id and the fixed package value.
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);
    }

    @Test
    public void languageSwitchAndBack() {
        AlipayActivity screen = pay();
        screen.languageGroup.check(R.id.radioChinese);
        // Choosing Chinese swaps the pay button and title to the _zh strings, and choosing Uyghur
        // swaps them back.
        assertEquals(screen.getString(R.string.pay_zh), screen.payButton.getText().toString());
        assertEquals(screen.getString(R.string.app_name_zh), screen.appTitleText.getText().toString());
        screen.languageGroup.check(R.id.radioUyghur);
        assertEquals(screen.getString(R.string.pay), screen.payButton.getText().toString());

        // Back starts RegActivity with the same user.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("o-pay-1", ((UserInfo) back.getSerializableExtra("userInfo")).getOpenid());
    }

    static WXPayEntryActivity weChatResult(int errCode) {
        WXPayEntryActivity screen = start(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Calls onResp directly with the given code in place of a real WeChat reply.
        screen.onResp(resp);
        return screen;
    }

    @Test
    public void weChatPayResults() {
        WXPayEntryActivity paid = weChatResult(0);
        assertEquals(paid.getString(R.string.PaysuccessText), text(paid, R.id.textViewResult));
        // Code 0 shows success and a one-year validity. Codes -2 and -1 each show their own
        // message, and the button on the -2 screen finishes it.
        assertTrue(text(paid, R.id.textViewQixian).startsWith("مەزكۇر ئەپنىڭ ئىشلىتىش ۋاقتى 1 يىل"));
        WXPayEntryActivity cancelled = weChatResult(-2);
        assertEquals("پۇل تۆلەش مەغلۇپ بولدى.", text(cancelled, R.id.textViewResult));
        cancelled.openAppButton.performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals("پۇل تۆلەش نەتىجىسى ناملۇم، باشقۇرغۇچى بىلەن ئالاقىلىشىڭ.", text(weChatResult(-1), R.id.textViewResult));
    }
}

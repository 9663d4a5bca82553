/*
 * Checks the registration screen for a user who has not paid. The agreement dialog's agree button
 * unlocks after a countdown or once its text is scrolled to the end. The screen's id display, QR
 * code, copy button and agent, guide and payment buttons are also covered. register builds a
 * UserInfo that holds only an openid from JSON with Gson and passes it as the userInfo extra. Each
 * button's effect is read from the next activity the screen started, or from whether the screen is
 * finishing.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;
import ug.qutyar.uywidgets.BottomScrollView;
import ug.smart.agent.AgentActivity;
import ug.smart.auth.UserInfo;

/**
 * The registration screen of a user who has not paid.
 */
public class RegistrationTest extends AppTest {
    /**
     * Expected caption of the unlocked button. It is shaped with ArabicShaper, so shaped text is
     * compared with shaped text.
     */
    static final String AGREE = app.ui.ArabicShaper.shapeArabic("قوشۇلىمەن");

    static RegActivity register() {
        UserInfo user = new Gson().fromJson("{\"openid\":\"o-reg-1\"}", UserInfo.class);
        return start(RegActivity.class, new Intent().putExtra("userInfo", user));
    }

    /**
     * Class name of the next activity the screen started. If the screen started none,
     * getNextStartedActivity returns null and the call throws.
     */
    static String opened(RegActivity reg) {
        return shadowOf(reg).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreementUnlocksAfterTenSecondsOrAtTheBottom() throws Exception {
        RegActivity reg = register();
        Dialog agreement = ShadowDialog.getLatestDialog();
        Button agree = agreement.findViewById(R.id.UyButton2);
        assertFalse(agree.isEnabled());
        // After the first tick the caption shows 9 seconds left, and one second later it shows 8.
        // In all, 20 + 1000 + 9000 = 10020 of run time passes the ten seconds of the test name, so
        // the button is enabled with its plain caption.
        run(20);
        assertEquals(app.ui.ArabicShaper.shapeArabic("(9S)قوشۇلىمەن"), agree.getText().toString());
        run(1000);
        assertEquals(app.ui.ArabicShaper.shapeArabic("(8S)قوشۇلىمەن"), agree.getText().toString());
        assertFalse(agree.isEnabled());
        run(9000);
        assertTrue(agree.isEnabled());
        assertEquals(AGREE, agree.getText().toString());
        agree.performClick();
        assertFalse(agreement.isShowing());

        reg = register();
        agreement = ShadowDialog.getLatestDialog();
        agree = agreement.findViewById(R.id.UyButton2);
        BottomScrollView text = agreement.findViewById(R.id.BottomScrollView1);
        // With clampedY true, scrollY 0 is the top and does not unlock the button. At 400 the text
        // counts as read to the end and the button is enabled.
        text.onOverScrolled(0, 0, false, true);
        assertFalse(agree.isEnabled());
        text.onOverScrolled(0, 400, false, true);
        assertTrue(agree.isEnabled());
        // Unlocking by scrolling also removes the countdown from the caption.
        run(2000);
        assertEquals(AGREE, agree.getText().toString());
        // not agreeing closes the screen
        agreement.findViewById(R.id.UyButton1).performClick();
        assertTrue(reg.isFinishing());
    }

    @Test
    public void openidItsQrCodeCopyAndTheButtons() {
        RegActivity reg = register();
        ShadowDialog.getLatestDialog().dismiss();
        TextView id = reg.findViewById(R.id.tvID);
        assertEquals("o-reg-1", id.getText().toString());
        // A long press on the id opens a dialog with the openid's QR code, drawn QrCodeUtil.SIZE
        // pixels wide.
        id.performLongClick();
        Bitmap qr = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iVQR)).getDrawable()).getBitmap();
        assertEquals(qrcode.QrCodeUtil.SIZE, qr.getWidth());

        reg.findViewById(R.id.btn_Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) reg.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("o-reg-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        reg.findViewById(R.id.btn_agent).performClick();
        assertEquals(AgentActivity.class.getName(), opened(reg));
        // btnbuy opens a guide with BuyorUse set to Buy. btnzhifu passes the same UserInfo on to
        // AlipayActivity and closes this screen.
        reg.findViewById(R.id.btnbuy).performClick();
        Intent guide = shadowOf(reg).getNextStartedActivity();
        assertEquals("Buy", guide.getStringExtra("BuyorUse"));
        reg.findViewById(R.id.btnzhifu).performClick();
        Intent pay = shadowOf(reg).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o-reg-1", ((UserInfo) pay.getSerializableExtra("userInfo")).getOpenid());
        assertTrue(reg.isFinishing());

        // A fresh screen is needed for each remaining button, because the payment button finished
        // the previous one.
        reg = register();
        reg.findViewById(R.id.btn_bank_card).performClick();
        assertEquals(BankCardActivity.class.getName(), opened(reg));
        reg = register();
        reg.findViewById(R.id.btn_reg_exit).performClick();
        assertTrue(reg.isFinishing());
    }
}

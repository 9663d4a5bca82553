/*
 * Feeds WXEntryActivity the SendAuth answer WeChat would deliver, with WeChat's classes shadowed,
 * and follows the screen it starts next. signIn builds a successful answer that carries a code,
 * and returns once another screen has been started; the replacement server answers the requests
 * made on the way. The server derives the openid from the code alone, so one code signs in the
 * same user twice: once before markPaid and once after.
 */
package ug.smart.shopurluq.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;
import testing.Server;
import testing.WeChat;
import ug.smart.auth.UserInfo;
import ug.smart.shopurluq.R;
import ug.smart.shopurluq.RegActivity;
import ug.smart.shopurluq.home.HomeActivity;

/**
 * WeChat's answer to the sign-in request, the user's token and info from WeChat, and the
 * app server's word on whether the user has paid.
 */
@Config(shadows = WeChat.class)
public class SignInTest extends AppTest {

    /** WeChat hands the app its answer to the sign-in request. */
    static WXEntryActivity signIn(String code) throws InterruptedException {
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        // Returns once the entry screen has started another screen. peek leaves that intent in
        // place for the test to read.
        runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);
        return entry;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpaidUserGoesToRegistrationAndPaidUserHome() throws Exception {
        WXEntryActivity entry = signIn("code-1");
        // The server builds every openid as "o" plus a digest of the code, so it starts with o,
        // and the same code gives the same openid on every sign-in.
        String openid = ((TextView) entry.findViewById(R.id.textViewVer)).getText().toString();
        assertTrue(openid.startsWith("o"));
        // The avatar is a PNG that the server draws; native graphics mode lets the view decode it.
        runUntilLoaded((ImageView) entry.findViewById(R.id.imageViewawatar));
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(RegActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(openid, ((UserInfo) next.getSerializableExtra("userInfo")).getOpenid());
        // The entry screen finishes itself after handing on to the next screen.
        assertTrue(entry.isFinishing());

        // Marking this openid paid affects the second sign-in only because code-1 yields the same
        // openid again.
        Server.markPaid(openid);
        entry = signIn("code-1");
        assertEquals(HomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // the days left of the year paid today
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusYears(1));
        assertEquals("يەنە " + days + " كۈن ئشلىتىش ۋاقتىڭىز بار", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSignInStaysOnTheScreen() throws Exception {
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        run(300);
        // A cancelled answer starts nothing: 300 ms later no next screen has been started.
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
        assertEquals("2024", entry.txtYear.getText().toString());
    }
}

/*
 * Builds a handed-in exam through ExamTest's helpers, then presses the save or share icon on its
 * result dialog. Native graphics mode makes Robolectric render real bitmaps, so the saved PNG and
 * the shared thumbnail decode to real sizes. The WeChat shadow records what is sent. Both actions
 * close the dialog.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;
import testing.WeChat;

/**
 * The exam result saved as a picture, and shared to WeChat Moments.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WeChat.class)
public class ExamResultTest extends AppTest {

    static Dialog result() throws InterruptedException {
        // Random checking is off and all ten answers are right from index 0; after the hand-in,
        // run(100) is called before the result dialog is returned.
        ExamActivity exam = ExamTest.exam(false);
        ExamTest.answerAll(exam, 0);
        Dialog dialog = ExamTest.handIn(exam);
        run(100);
        return dialog;
    }

    @Test
    public void savesTheResultAsAPicture() throws Exception {
        // Saving needs external storage to be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog dialog = result();
        dialog.findViewById(R.id.iV_save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "NovabyteApps/Screenshots").listFiles();
        assertEquals(1, saved.length);
        // The name holds the date and time as eight digits, a dash and six digits.
        assertTrue(saved[0].getName().matches("Screenshot_\\d{8}-\\d{6}\\.png"));
        byte[] png = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
        // The toast gives the full saved path after a right-to-left mark.
        assertEquals("\u200f" + saved[0] + " ساقلاندى", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sharesTheResultToMoments() throws Exception {
        // Clears requests sent by earlier tests, so sent.get(0) is this share.
        WeChat.reset();
        Dialog dialog = result();
        dialog.findViewById(R.id.iV_share).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WeChat.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The thumbnail is scaled to 40 pixels wide.
        assertEquals(40, thumb.getWidth());
        assertFalse(dialog.isShowing());
    }
}

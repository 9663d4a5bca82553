/*
 * Checks that tapping the yes or no area of ConfirmDialog calls the matching listener method
 * exactly once and closes the dialog. Each test shows the dialog on a fresh activity and records
 * the callbacks as text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Holds the callbacks in order, so a second or wrong callback shows up in the compared string.
     */
    private final StringBuilder calls = new StringBuilder();

    private ConfirmDialog show() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                calls.append("yes;");
            }

            @Override
            public void onCancel() {
                calls.append("no;");
            }
        });
        // Labels and message are set before show(), as a caller would set them.
        dialog.setButtons("ha", "yaq");
        dialog.setMessage("sorash");
        dialog.show();
        return dialog;
    }

    @Test
    public void yesAreaConfirmsAndDismisses() {
        ConfirmDialog dialog = show();
        assertTrue(dialog.isShowing());
        // The click goes to the surrounding layout, not to a button, so the whole area has to
        // react.
        dialog.yesLayout.performClick();
        // Runs anything the click posted to the main thread before the state is checked.
        ShadowLooper.idleMainLooper();
        // Only "yes;": dismissing the dialog must not also fire onCancel.
        assertEquals("yes;", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noAreaCancelsAndDismisses() {
        ConfirmDialog dialog = show();
        dialog.noLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("no;", calls.toString());
        assertFalse(dialog.isShowing());
    }
}

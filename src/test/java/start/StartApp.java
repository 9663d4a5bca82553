/*
 * Drives the app as a user would: it starts the replacement server, resolves the launcher activity
 * from the manifest and builds it, then grants any pending permission request. It then lets about
 * six seconds pass while following each activity that the current one starts. Finally it prints
 * the visible texts, any open dialog and the last toast, and renders the screen, with the dialog
 * drawn centred on top, into target/start.png.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Server;

/**
 * The start command (README): starts the replacement server, launches the launcher activity the
 * manifest names, allows the permission request as a user would, lets the app run a few seconds,
 * then prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Server.start();
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the activity that answers MAIN/LAUNCHER in this package,
        // the same lookup a home screen makes.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // Gives the intent an explicit component so the built activity receives the intent it
        // would get when launched.
        launcher.setClassName(app, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        System.out.println("started " + info.activityInfo.name);

        // A permission request is looked up as a fragment tagged with the activity's class name,
        // and its arguments carry the permission list and request code.
        Fragment request = activity.getFragmentManager().findFragmentByTag(activity.getClass().getName());
        if (request != null) {
            ArrayList<String> permissions = request.getArguments().getStringArrayList("permission_group");
            System.out.println("permission request " + permissions + ": allowed");
            shadowOf(app).grantPermissions(permissions.toArray(new String[0]));
            // The int array starts zero-filled and 0 is PERMISSION_GRANTED, so every permission is
            // reported as allowed after the shadow has granted them.
            request.onRequestPermissionsResult(request.getArguments().getInt("request_code"),
                    permissions.toArray(new String[0]), new int[permissions.size()]);
        }
        // 60 rounds of 100 ms of looper time and 100 ms of real sleep, about six seconds in which
        // background threads can finish and post their results.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("opens " + next.getComponent().getClassName());
                // The newly started screen replaces the current one, so later rounds watch what it
                // starts in turn.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }

        System.out.println("screen " + activity.getClass().getName() + ":");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("message: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view after setup has laid it out. Native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Moves the canvas so the dialog's window is centred over the screen before it is
            // drawn.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // A relative path, resolved against the working directory of the test run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture " + png.getAbsolutePath());
    }

    /**
     * Prints, depth first, the non-empty text of every shown TextView. A hidden view is skipped
     * together with all of its children.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

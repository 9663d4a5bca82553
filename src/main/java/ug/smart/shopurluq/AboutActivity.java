/*
 * Shows the about layout and writes the installed versionName into textViewVer when the screen is
 * created.
 */
package ug.smart.shopurluq;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen: the app's name and version.
 */
public class AboutActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById runs, or no textViewVer is found.
        setContentView(R.layout.about);
        ((TextView) findViewById(R.id.textViewVer)).setText(getVersionName(this));
    }

    /**
     * The versionName of the installed app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package manager cannot find this app's own package; the screen
            // then shows no version.
            return "";
        }
    }
}

/*
 * Font helpers: reads the saved text size from preferences and lazily loads one Typeface from
 * assets, cached in a static field for all later callers.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;

import java.io.File;

public final class FontHelper {
    public static Typeface typeface;
    public static int getTextSize(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("SaveSetting", Context.MODE_PRIVATE);
        // Falls back to 16 when "config_textsize" was never saved.
        return sharedPreferences.getInt("config_textsize", 16);
    }
    public static Typeface getTypeface(final Context context){
        // Loaded once; later calls return the cached Typeface whatever context they pass.
        if (typeface == null) {
            int currentApiVersion = 0;
            try {
                // SDK is a string; if it does not parse, the level stays 0 and the fallback font
                // is chosen.
                currentApiVersion = Integer.valueOf(Build.VERSION.SDK);
            } catch (NumberFormatException e) {
            }
            final String fontDir = "fonts" + File.separator + "UKIJTuT.ttf";
            // E.g. SDK "16" loads UKIJTuT.ttf; "15" or lower loads DroidNaskh-Regular.ttf.
            if (currentApiVersion > 15) {
                typeface = Typeface.createFromAsset(context.getAssets(), fontDir);
            } else {
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts" + File.separator + "DroidNaskh-Regular.ttf");
            }
        }
        return typeface;
    }
}

/*
 * Supplies the app typeface, built once from assets and then cached in a static field, and the
 * user's text size from shared preferences.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;

import java.io.File;

public final class FontLoader {

	public static Typeface typeface = null;
	public static Typeface getTypeface(Context context) {
		
		if (typeface == null) {
			
			int sdkVer = 0;
			// sdkVer stays 0 if the SDK string does not parse, which selects DroidNaskh-Regular.
			try {
				sdkVer = Integer.valueOf(Build.VERSION.SDK);
			}
			catch (NumberFormatException exp) {}
			
			if(sdkVer > 15) {
				typeface = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + "UKIJTuT.ttf");
			}
			else {
				typeface = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + "DroidNaskh-Regular.ttf");
			}
		}
		
		return typeface;
	}
	
	
	public static int getTextSize(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences("SaveSetting", Activity.MODE_PRIVATE); 
        // Falls back to 16 when no size has been saved.
        int configSize = sp.getInt("config_textsize", 16);
		return configSize;
	}
}

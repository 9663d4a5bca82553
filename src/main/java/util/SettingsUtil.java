/*
 * Reads the int saved under "car_type" in the private "SaveSetting" file, or defaultValue when it
 * is absent; CarType.attributeAt turns that position into a string.
 */
package util;

import android.content.Context;

/**
 * Reads the settings that the screens save in the "SaveSetting" preferences.
 */
public final class SettingsUtil {
    /**
     * The car type position that the home screen's grid saved under "car_type".
     */
    public static int getCarType(Context context, int defaultValue) {
        return context.getSharedPreferences("SaveSetting", Context.MODE_PRIVATE).getInt("car_type", defaultValue);
    }
}

/*
 * Wraps one SharedPreferences file named after the package; init opens it once, and the static
 * string calls then share it. Until init runs, sSharedPrefs is null.
 */
package bubbles.sling;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferncesManager {

    private static SharedPreferences sSharedPrefs;
    public static final String KEY_GAID = "key_gaid";

    public static void init(Context context) {
        // Later init calls are ignored, even with another context.
        if (sSharedPrefs == null) {
            sSharedPrefs = context.getSharedPreferences(getSharedPreferncesFileName(context), Context.MODE_PRIVATE);
        }
    }

    private static String getSharedPreferncesFileName(Context context) {
        return context.getPackageName().concat(".shared_preferences");
    }

    /**
     * When synchronous, returns commit's success flag; otherwise it applies in the background and
     * returns null.
     */
    public static Boolean saveString(String key, String value, boolean synchronously) {
        if (synchronously) {
            return sSharedPrefs.edit().putString(key, value).commit();
        } else {
            sSharedPrefs.edit().putString(key, value).apply();
        }

        return null;
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return sSharedPrefs.getString(key, null);
    }

}

// Stand-in for the native game (C++ on an engine, not rebuilt): a Robolectric shadow that receives
// VideoAds' two native callbacks and records them, with the thread they arrived on.
package nativegame;

import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import bubbles.sling.VideoAds;

@Implements(VideoAds.class)
public class NativeGame {
    /** Each call as written in Java, e.g. "callBackVideoFinished(zone1, false)". */
    public static final List<String> calls = new ArrayList<>();
    public static int callsOffUiThread;

    @Implementation
    protected static void callBackVideoAvailable(boolean available) {
        record("callBackVideoAvailable(" + available + ")");
    }

    @Implementation
    protected static void callBackVideoFinished(String zone, boolean isSkipped) {
        record("callBackVideoFinished(" + zone + ", " + isSkipped + ")");
    }

    private static void record(String call) {
        calls.add(call);
        if (Looper.myLooper() != Looper.getMainLooper())
            callsOffUiThread++;
    }

    public static void reset() {
        calls.clear();
        callsOffUiThread = 0;
    }
}

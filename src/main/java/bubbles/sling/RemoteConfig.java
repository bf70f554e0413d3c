/*
 * Fetches Firebase Remote Config on construction. If the fetch succeeds and the current time falls
 * inside a configured window, it puts the user into an experiment group, records that group as an
 * analytics user property and swaps the activity's banner. The fetch completes asynchronously; its
 * listener, bound to the activity, activates the fetched values before reading them. Results live
 * in static fields read through the underscore getters, so callers see -1 for the group until a
 * successful fetch matches one.
 */
package bubbles.sling;

import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {

    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * -1 means no group; 0, 1 and 2 are set for the control group, group A and group B.
     */
    private static int TestGroupNum = -1;
    /**
     * Only the initializer sets this and videoPopupPlaces in this class, so the getters always
     * return these values.
     */
    private static int RCStartPresentMove = 4;
    private static String videoPopupPlaces = "2/4/" ;


    public static int _TestGroupNum() {
        return TestGroupNum;
    }

    public static int _getStartPresentMove() {
        return RCStartPresentMove;
    }

    public static String _getVideoPopupPlaces() {
        return  videoPopupPlaces;
    }

    RemoteConfig() {
        RemoteConfigSetup();
    }

    public void RemoteConfigSetup() {

        String token = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token exists, never its value.
        Log.d("ALOG! Token is ", token == null ? "null" : "present");
        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Developer mode is on only when the app is built debuggable.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled((BubbleShooterOriginal._activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        Map<String, Object> defaultConfigMap = new HashMap<>();
        defaultConfigMap.put("interstitial_win_lose_test", "");
        // Defaults apply to a key until a fetched value for it is activated.
        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);

        long cacheExpiration = 1800; // 30 minutes in seconds.
        // In developer mode a cache expiration of 0 sends every fetch to the server instead of
        // reusing values cached within the last 1800 seconds.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // Passing the activity ties the listener to it, so the listener is removed once the
        // activity stops.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(BubbleShooterOriginal._activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("ALOG! FIREBASE", "Fetch Succeeded");

                            // Once the config is successfully fetched it must be activated before newly
                            // fetched values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                            // Runs after activation so the reads below see the newly fetched
                            // values.
                            activatePulledUpdates();
                        } else {
                            Log.d("ALOG! FIREBASE", "Fetch Failed!");
                        }

                    }

                });
    }

    private void activatePulledUpdates() {
        String pulledString;

        // Remote Config returns an empty string for an unknown key, which matches no group below
        // and leaves TestGroupNum unchanged.
        pulledString = mFirebaseRemoteConfig.getString("user_propery");
        Log.d("ALOG!: FIREBASE ", "pulledString = " + pulledString);

        // A missing key reads as 0; if both bounds are 0 the window is [0, 0] and no current time
        // falls inside it.
        long remoteConfiguredTimeStampStart = mFirebaseRemoteConfig.getLong("_1198_timestamp_start");
        long remoteConfiguredTimeStampEnd = mFirebaseRemoteConfig.getLong("_1198_timestamp_end");

        // Milliseconds divided by 1000 gives seconds, matching the bounds, which are compared
        // inclusively at both ends.
        long currTime = new Date().getTime() / 1000; // Convert to Unix timestamp

        Log.d("ALOG!: FIREBASE ", "currTime = " + currTime);
        if (currTime >= remoteConfiguredTimeStampStart && currTime <= remoteConfiguredTimeStampEnd) {
            // Matching uses contains and the order below, so a value holding several names takes
            // the first. A value matching none leaves TestGroupNum unchanged.
            if (pulledString.contains("control")) {
                TestGroupNum = 0;

                // The swap runs later on the UI thread, after this method has already set the
                // group.
                switchBannerUnit("YOUR_CONTROL_BANNER_AD_UNIT_ID");

                FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity).setUserProperty("experimentGroup", pulledString);
            } else if (pulledString.contains("testGroupA")) {
                TestGroupNum = 1;

                switchBannerUnit("YOUR_TEST_GROUP_A_BANNER_AD_UNIT_ID");
                FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity).setUserProperty("experimentGroup", pulledString);
            } else if (pulledString.contains("testGroupB")) {
                TestGroupNum = 2;

                switchBannerUnit("YOUR_TEST_GROUP_B_BANNER_AD_UNIT_ID");
                FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity).setUserProperty("experimentGroup", pulledString);
            }
        }
    }

    private static void _switchInterUnit(String adUnit) {
        switchInterUnit(adUnit);
    }

    /**
     * Posts to the UI thread and, if the unit differs, replaces the interstitial with a new one
     * for that unit, requests a load, and shows the ad as soon as it has loaded.
     */
    private static void switchInterUnit(final String adUnit) {
        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An equal unit id leaves the current ad untouched, so repeated calls do not
                // reload it.
                if (!adUnit.equals(BubbleShooterOriginal._activity.interstitial.getAdUnitId())) {
                    BubbleShooterOriginal._activity.interstitial = null;
                    BubbleShooterOriginal._activity.interstitial = new InterstitialAd(BubbleShooterOriginal._activity);
                    BubbleShooterOriginal._activity.interstitial.setAdUnitId(adUnit);
                    Log.i("ALOG! IsetAdUnit = ", adUnit);
                    BubbleShooterOriginal._activity._loadFullScreenAdPopup();

                    BubbleShooterOriginal._activity.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            BubbleShooterOriginal._activity._showFullScreenAdPopup();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts to the UI thread and replaces the banner only when its ad view's unit id differs from
     * adUnit.
     */
    private void switchBannerUnit(final String adUnit) {
        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!adUnit.equals(BubbleShooterOriginal._activity.banner.getAdView().getAdUnitId())) {
                    BubbleShooterOriginal._activity.banner = null;
                    BubbleShooterOriginal._activity.banner = new Banner(BubbleShooterOriginal._activity, adUnit);
                    Log.i("ALOG! BsetAdUnit = ", adUnit);
                }
            }
        });
    }
}

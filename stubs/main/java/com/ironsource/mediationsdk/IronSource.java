// Plain stand-in for the IronSource SDK (an ad service, not rebuilt). It keeps what it was given,
// so that the ad network's events can be delivered to the registered listener; it has no videos.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.List;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO }

    private static String userId;
    private static List<AD_UNIT> initializedAdUnits;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean rewardedVideoAvailable;
    private static String shownPlacement;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initializedAdUnits = Arrays.asList(adUnits);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo(String placementName) {
        shownPlacement = placementName;
    }

    /** Stand-in only: the ad network reports a change of availability to the listener. */
    public static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
        if (rewardedVideoListener != null)
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
    }

    /** Stand-in only: what the SDK was given, to be read back. */
    public static String getUserId() {
        return userId;
    }

    public static List<AD_UNIT> getInitializedAdUnits() {
        return initializedAdUnits;
    }

    public static RewardedVideoListener getRewardedVideoListener() {
        return rewardedVideoListener;
    }

    public static String getShownPlacement() {
        return shownPlacement;
    }
}

package bubbles.sling;

import android.provider.Settings;

import com.ilyon.crosspromotion.CrossPromotion;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Passes IronSource rewarded-video events to native callbacks. Zone and isSkiped are shared
 * statics, so only one video at a time is tracked.
 */
public class VideoAds  implements RewardedVideoListener {
    private  static String Zone = "";
    private static boolean isSkiped = true;
    private boolean monitizationEnable = true;

    public VideoAds() {
        // Init runs later on the UI thread, while the listener below is registered right away on
        // the calling thread.
        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String mUserId = Settings.Secure.getString(BubbleShooterOriginal._activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String mAppKey = "YOUR_IRONSOURCE_APP_KEY";

                IronSource.setUserId(mUserId);
                IronSource.init(BubbleShooterOriginal._activity, mAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);

            }
        });

            //Rewarded Video Listener
            IronSource.setRewardedVideoListener(this);
        }

        public static boolean canShow () {
            // After calling the init function, you can use the isRewardedVideoAvailable() method to check if the rewarded video ad unit has available video.
            return IronSource.isRewardedVideoAvailable();
        }

        public static void Show (String zone){
            // Starts as skipped. Only the reward event clears it, so a video closed without reward
            // reports skipped.
            isSkiped = true;
            Zone = zone;
            CrossPromotion.nativeOpened();
            IronSource.showRewardedVideo(zone);

        }
        public static void Hide () {

    }

        /**
         * The isSkiped parameter shadows the static field, so the native callback gets the value
         * passed in.
         */
        public void CallBackVideoFinished (final String zone, final boolean isSkiped){
            BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBackVideoFinished(zone, isSkiped);
                }
            });
        }



    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // When the reward event comes before close, close sees false and does not report again.
        // Each show then gets one finished callback.
        isSkiped = false;
        CallBackVideoFinished(Zone, isSkiped);
    }

    /*If you try to show rewarded video and it fails, you will get this event and
       the method will get as a param ironSourceError object which will contain the error code and description.*/
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

    }

    /*Invoked when the end user clicked the ad.*/
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (isSkiped)
            CallBackVideoFinished(Zone, isSkiped);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAvailabilityChanged(final boolean available) {
        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (monitizationEnable)
                    callBackVideoAvailable(available);
            }
        });
    }

    /*Invoked when the user started to view the ad unit*/

    @Override
    public void onRewardedVideoAdStarted() {

    }

    /*Invoked when the user completed the video and should get a reward*/
    @Override
    public void onRewardedVideoAdEnded() {

    }

    //native
    public static native void callBackVideoAvailable(boolean available);
    /**
     * Implemented in native code. Here it is always called on the UI thread.
     */
    public static native void callBackVideoFinished(String zone, boolean isSkipped);
}

package bubbles.sling;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nativegame.DeviceSoundPool;

/**
 * The start command, not part of the test suite: launches the app as Android does, with Google
 * Play services on the device, and prints what came up. Run it with
 * mvn test -Dtest=StartApp [-Dremoteconfig.values=FILE].
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BubbleShooterOriginal activity = Launch.app();
        InterstitialAd interstitial = activity.interstitial;
        int group = RemoteConfig._TestGroupNum();
        System.out.println("banner unit: " + activity.banner.getAdView().getAdUnitId());
        System.out.println("interstitial unit: " + interstitial.getAdUnitId() + (interstitial.isLoaded() ? " (loaded)" : ""));
        System.out.println("sound files loaded: " + DeviceSoundPool.soundsLoaded + " of " + String.join(", ", activity.getAssets().list("sounds_ogg")));
        System.out.println("Remote Config: " + (group == -1 ? "no experiment group (fetch failed or outside the window)"
                : "experiment group " + group + ", experimentGroup = " + FirebaseAnalytics.getInstance(activity).getUserProperty("experimentGroup")));
    }
}

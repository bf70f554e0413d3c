/*
 * Launches the app as Android would through Launch.app() and checks that onCreate left behind each
 * object the native game calls: the static activity, an attached and loaded banner, a loaded
 * interstitial, every sound asset loaded, VideoAds as the rewarded-video listener, working
 * preferences and no Remote Config group.
 */
package bubbles.sling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nativegame.DeviceSoundPool;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchingTheAppCreatesWhatTheGameCalls() throws Exception {
        BubbleShooterOriginal activity = Launch.app();

        assertSame(activity, BubbleShooterOriginal._activity);
        AdView bannerView = activity.banner.getAdView();
        assertEquals(BubbleShooterOriginal.BANNER_AD_UNIT_ID, bannerView.getAdUnitId());
        assertSame(activity.findViewById(android.R.id.content), bannerView.getParent());
        // True only because Launch.app idles the main looper, where the banner's posted load
        // completes.
        assertTrue(bannerView.isLoaded());
        assertEquals(BubbleShooterOriginal.INTERSTITIAL_AD_UNIT_ID, activity.interstitial.getAdUnitId());
        assertTrue(activity.interstitial.isLoaded());
        // Every file listed under sounds_ogg must have loaded, not just some.
        assertEquals(activity.getAssets().list("sounds_ogg").length, DeviceSoundPool.soundsLoaded);
        assertTrue(IronSource.getRewardedVideoListener() instanceof VideoAds);
        assertEquals(Boolean.TRUE, SharedPreferncesManager.saveString("started", "yes", true));
        // No values file is named here, so the fetch fails and no group is assigned, which reads
        // as -1.
        assertEquals(-1, RemoteConfig._TestGroupNum());
    }
}

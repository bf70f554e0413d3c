/*
 * Tests VideoAds against an IronSource SDK whose rewarded-video listener the test drives directly.
 * Events are raised on a separate thread, as an ad network would; the tests check that each closed
 * video reports to NativeGame once, skipped false when rewarded and true when not, and that
 * NativeGame receives no call off the UI thread.
 */
package bubbles.sling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.ilyon.crosspromotion.CrossPromotion;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import nativegame.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {

    /** The ad network's events arrive on its own thread; the game's callbacks run once the UI thread gets to them. */
    private static void fromNetwork(Runnable events) throws Exception {
        Thread network = new Thread(events);
        network.start();
        // join ensures every event has been raised before idling; idle then runs whatever the
        // listener posted to the UI thread.
        network.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRewardedVideoReportsWatchedOnce() throws Exception {
        // Set before launch because the IronSource user id is taken from ANDROID_ID during setup.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Launch.app();
        assertEquals("device-1", IronSource.getUserId());
        // Only rewarded video is initialised, no other ad unit.
        assertEquals(Collections.singletonList(IronSource.AD_UNIT.REWARDED_VIDEO), IronSource.getInitializedAdUnits());

        // Read first because the count is static and may carry over from earlier tests; Show must
        // raise it by exactly one.
        int opened = CrossPromotion.getAdsOpened();
        VideoAds.Show("zone1");
        assertEquals("zone1", IronSource.getShownPlacement());
        assertEquals(opened + 1, CrossPromotion.getAdsOpened());
        final RewardedVideoListener listener = IronSource.getRewardedVideoListener();
        // Reward then close yields one finished call, so the reward alone reports nothing and the
        // close reports the video as not skipped.
        fromNetwork(() -> {
            listener.onRewardedVideoAdRewarded(new Placement());
            listener.onRewardedVideoAdClosed();
        });
        // The placement name passed to Show reaches the game's callback.
        assertEquals(Collections.singletonList("callBackVideoFinished(zone1, false)"), NativeGame.calls);
        assertEquals(0, NativeGame.callsOffUiThread);
    }

    @Test
    public void aVideoClosedWithoutRewardReportsSkippedOnce() throws Exception {
        Launch.app();
        VideoAds.Show("zone2");
        fromNetwork(() -> IronSource.getRewardedVideoListener().onRewardedVideoAdClosed());
        assertEquals(Collections.singletonList("callBackVideoFinished(zone2, true)"), NativeGame.calls);
    }

    @Test
    public void availabilityReachesTheGameOnTheUiThread() throws Exception {
        Launch.app();
        // Each availability change is forwarded to the game and also answered by canShow.
        fromNetwork(() -> IronSource.setRewardedVideoAvailable(true));
        assertTrue(VideoAds.canShow());
        fromNetwork(() -> IronSource.setRewardedVideoAvailable(false));
        assertFalse(VideoAds.canShow());
        assertEquals(Arrays.asList("callBackVideoAvailable(true)", "callBackVideoAvailable(false)"), NativeGame.calls);
        assertEquals(0, NativeGame.callsOffUiThread);
    }
}

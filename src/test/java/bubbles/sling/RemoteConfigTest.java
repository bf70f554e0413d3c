/*
 * Drives RemoteConfig by writing the values its fetch reads into a properties file named by the
 * remoteconfig.values system property, then launching. It checks group assignment inside and
 * outside the experiment's time window, the banner unit and Analytics user property chosen per
 * group, and how the interstitial behaves when its unit is switched. The property is cleared after
 * every test so later tests fetch nothing.
 */
package bubbles.sling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** Serves these Remote Config values, with the experiment's window from now + startSeconds to now + endSeconds. */
    private static void serve(String group, long startSeconds, long endSeconds) throws Exception {
        // Seconds since the epoch, the unit of the timestamp keys written below.
        long now = new Date().getTime() / 1000;
        File values = File.createTempFile("remote-config", ".properties");
        // Removed only when the JVM exits; each serve writes a fresh file rather than reusing one.
        values.deleteOnExit();
        // With serve(group, -60, 3600) the window opened a minute ago and closes in an hour, so
        // the launch falls inside it.
        Files.write(values.toPath(), ("user_propery=" + group + "\n_1198_timestamp_start=" + (now + startSeconds)
                + "\n_1198_timestamp_end=" + (now + endSeconds) + "\n").getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY, values.getPath());
    }

    @After
    public void stopServing() {
        // Without this the property would stay set for later tests in the same JVM and give them a
        // group.
        System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY);
    }

    @Test
    public void eachGroupInsideTheWindowGetsItsNumberBannerAndUserProperty() throws Exception {
        String[] groups = {"control", "testGroupA", "testGroupB"};
        String[] units = {"YOUR_CONTROL_BANNER_AD_UNIT_ID", "YOUR_TEST_GROUP_A_BANNER_AD_UNIT_ID", "YOUR_TEST_GROUP_B_BANNER_AD_UNIT_ID"};
        // Each pass relaunches, and Launch resets TestGroupNum to -1 first, so one group's result
        // cannot carry into the next.
        for (int group = 0; group < 3; group++) {
            serve(groups[group], -60, 3600);
            BubbleShooterOriginal activity = Launch.app();

            assertEquals(group, RemoteConfig._TestGroupNum());
            assertEquals(units[group], activity.banner.getAdView().getAdUnitId());
            ViewGroup content = activity.findViewById(android.R.id.content);
            // One child proves the group's banner replaced the default one instead of being added
            // beside it.
            assertEquals(1, content.getChildCount());
            assertSame(activity.banner.getAdView(), content.getChildAt(0));
            assertEquals(groups[group], FirebaseAnalytics.getInstance(activity).getUserProperty("experimentGroup"));
        }
    }

    @Test
    public void outsideTheWindowOrWithoutAFetchNoGroupIsAssigned() throws Exception {
        // The window closed an hour ago (-7200 to -3600 s), so the fetch succeeds but no group
        // applies.
        serve("testGroupA", -7200, -3600);
        BubbleShooterOriginal activity = Launch.app();
        assertEquals(-1, RemoteConfig._TestGroupNum());
        assertEquals(BubbleShooterOriginal.BANNER_AD_UNIT_ID, activity.banner.getAdView().getAdUnitId());

        // A path with no file makes the fetch fail, as on a device that is offline.
        System.setProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY, "missing.properties");
        activity = Launch.app();
        assertEquals(-1, RemoteConfig._TestGroupNum());
        assertEquals(BubbleShooterOriginal.BANNER_AD_UNIT_ID, activity.banner.getAdView().getAdUnitId());
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndASwitchedUnitShowsOnceLoaded() throws Exception {
        BubbleShooterOriginal activity = Launch.app();
        InterstitialAd first = activity.interstitial;
        activity._showFullScreenAdPopup();
        activity._showFullScreenAdPopup();
        // Two shows after one load count once, because showing uses up the loaded ad.
        assertEquals(1, first.getTimesShown());
        activity._loadFullScreenAdPopup();
        // The reload completes only when the main looper runs its posted task.
        shadowOf(Looper.getMainLooper()).idle();
        activity._showFullScreenAdPopup();
        assertEquals(2, first.getTimesShown());

        // _switchInterUnit is private and static, so it is reached by reflection and invoked with
        // a null receiver.
        Method switchInterUnit = RemoteConfig.class.getDeclaredMethod("_switchInterUnit", String.class);
        switchInterUnit.setAccessible(true);
        switchInterUnit.invoke(null, BubbleShooterOriginal.INTERSTITIAL_AD_UNIT_ID);
        // Switching to the unit already in use keeps the same InterstitialAd.
        assertSame(first, activity.interstitial);

        switchInterUnit.invoke(null, "other unit");
        InterstitialAd switched = activity.interstitial;
        assertNotSame(first, switched);
        assertEquals("other unit", switched.getAdUnitId());
        // The new ad is not shown at the switch itself; it shows once its load completes on the
        // main looper.
        assertEquals(0, switched.getTimesShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, switched.getTimesShown());
    }
}

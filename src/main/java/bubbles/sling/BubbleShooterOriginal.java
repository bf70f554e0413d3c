/*
 * Sets up, in onCreate, every Java object the native game reaches: the static activity handle,
 * preferences, sounds, a banner, an interstitial whose load starts at once, Remote Config and
 * rewarded video. The interstitial is then driven through the two underscore methods, load first
 * and show after.
 */
package bubbles.sling;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's Activity. It creates the Java side that the native game calls through JNI: sounds,
 * Remote Config, rewarded video, the banner and the interstitial.
 */
public class BubbleShooterOriginal extends Activity {
    public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * Overwritten by each onCreate, so it refers to the most recently created instance.
     */
    public static BubbleShooterOriginal _activity;

    public InterstitialAd interstitial;
    public Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;

        SharedPreferncesManager.init(this);
        new NativeSound(this);

        banner = new Banner(this, BANNER_AD_UNIT_ID);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        _loadFullScreenAdPopup();

        // Runs only after the banner and interstitial fields are set; the Remote Config tests see
        // it replace both.
        new RemoteConfig();
        new VideoAds();
    }

    /**
     * Checks only that the package is installed; NameNotFoundException is the sole sign of
     * absence.
     */
    public boolean isGooglePlayServicesAvailable() {
        try {
            getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void _loadFullScreenAdPopup() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing when no load has finished; after a show, another _loadFullScreenAdPopup is
     * needed before the next one.
     */
    public void _showFullScreenAdPopup() {
        if (interstitial.isLoaded())
            interstitial.show();
    }
}

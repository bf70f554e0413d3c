/*
 * Creates a bottom-centred banner AdView, swaps it into the activity's content frame for any view
 * carrying the same tag, and starts its load. The constructor does all the work; getAdView only
 * exposes the view.
 */
package bubbles.sling;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner ad at the bottom of the activity's window. A new Banner takes the place of the one
 * shown before it.
 */
public class Banner {
    private static final String TAG = "banner";

    private final AdView adView;

    public Banner(Activity activity, String adUnit) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnit);
        // The tag is what a later Banner searches for; findViewWithTag compares tags with equals,
        // so any view under the content frame tagged "banner" is treated as the old banner.
        adView.setTag(TAG);

        ViewGroup content = activity.findViewById(android.R.id.content);
        View previous = content.findViewWithTag(TAG);
        if (previous != null)
            content.removeView(previous);
        // The gravity only works because these are FrameLayout params; added last, the banner
        // draws above earlier children.
        content.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        adView.loadAd(new AdRequest.Builder().build());
    }

    public AdView getAdView() {
        return adView;
    }
}

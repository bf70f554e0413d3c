// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): a blank view whose load
// completes later on the main thread, as the real SDK's does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The blank ad has no size to keep. */
    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** Stand-in only: whether a blank ad has been loaded. */
    public boolean isLoaded() {
        return loaded;
    }
}

// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): a load completes
// later on the main thread with a blank ad reported to the AdListener; show() draws nothing but
// is counted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private int timesShown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once; it must be loaded again before the next show. */
    public void show() {
        if (loaded) {
            loaded = false;
            timesShown++;
        }
    }

    /** Stand-in only: how many ads were shown. */
    public int getTimesShown() {
        return timesShown;
    }
}

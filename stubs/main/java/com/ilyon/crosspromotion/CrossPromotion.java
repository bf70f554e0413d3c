// Plain stand-in for the maker's cross-promotion library: counts the full-screen ads it is told of.
package com.ilyon.crosspromotion;

public class CrossPromotion {
    private static int adsOpened;

    public static void nativeOpened() {
        adsOpened++;
    }

    /** Stand-in only: how many full-screen ads were reported opened. */
    public static int getAdsOpened() {
        return adsOpened;
    }
}

// A stand-in for IronSource's ISBannerSize, written from its callers: the banner size to ask for.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}

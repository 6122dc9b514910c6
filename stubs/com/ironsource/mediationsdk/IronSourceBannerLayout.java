// A stand-in for IronSource's IronSourceBannerLayout, written from its callers: a plain FrameLayout that shows no ad.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {
    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }
}

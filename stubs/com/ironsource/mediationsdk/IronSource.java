// A stand-in for the IronSource ads SDK, written from its callers: records init, gives plain banners, and has interstitial and rewarded ads ready once loaded that, when shown, call the listener's opened, (rewarded) and closed on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER, REWARDED_VIDEO }

    private static final Set<AD_UNIT> initializedAdUnits = EnumSet.noneOf(AD_UNIT.class);
    private static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;

    private IronSource() {
    }

    /** Callbacks come later on the main thread, as from an ad network. */
    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A rewarded video is loaded as soon as its unit is initialised. */
    public static synchronized void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        boolean rewardedBefore = initializedAdUnits.contains(AD_UNIT.REWARDED_VIDEO);
        initializedAdUnits.addAll(Arrays.asList(adUnits));
        if (!rewardedBefore && initializedAdUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
            later(() -> {
                RewardedVideoListener listener = rewardedVideoListener;
                if (listener != null) {
                    listener.onRewardedVideoAvailabilityChanged(true);
                }
            });
        }
    }

    /**
     * Does nothing here; IronSource turns on its adapters' debug logging with it.
     */
    public static void setAdaptersDebug(boolean enabled) {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    /**
     * Listeners are only kept: this stub reports no impression to them, where IronSource calls
     * them after each ad impression.
     */
    public static synchronized void addImpressionDataListener(ImpressionDataListener listener) {
        if (!impressionDataListeners.contains(listener)) {
            impressionDataListeners.add(listener);
        }
    }

    /**
     * Does nothing here; IronSource is told of the activity's pause with it.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    /**
     * The size is ignored, and no ad is ever placed in the layout.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /** The banner stays an empty layout. */
    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
    }

    public static synchronized void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static synchronized void removeInterstitialListener() {
        interstitialListener = null;
    }

    /** Ready once loaded; loading fails while the interstitial unit is not initialised. */
    public static void loadInterstitial() {
        later(() -> {
            InterstitialListener listener;
            boolean loaded;
            synchronized (IronSource.class) {
                loaded = initializedAdUnits.contains(AD_UNIT.INTERSTITIAL);
                interstitialReady = interstitialReady || loaded;
                listener = interstitialListener;
            }
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdLoadFailed(new IronSourceError("Interstitial not initialised"));
            }
        });
    }

    public static synchronized boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** A shown interstitial is used up: the next one must be loaded again. */
    public static void showInterstitial() {
        later(() -> {
            InterstitialListener listener;
            boolean ready;
            synchronized (IronSource.class) {
                ready = interstitialReady;
                interstitialReady = false;
                listener = interstitialListener;
            }
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
                // Closed follows at once, where IronSource calls it only when the user dismisses
                // the ad.
                listener.onInterstitialAdClosed();
            } else {
                listener.onInterstitialAdShowFailed(new IronSourceError("No interstitial loaded"));
            }
        });
    }

    public static synchronized void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static synchronized void removeRewardedVideoListener() {
        rewardedVideoListener = null;
    }

    public static synchronized boolean isRewardedVideoAvailable() {
        // Here this only says whether the unit was initialised, and it never turns false after a
        // show; in IronSource it says whether an ad is loaded.
        return initializedAdUnits.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo() {
        later(() -> {
            RewardedVideoListener listener;
            boolean available;
            synchronized (IronSource.class) {
                available = initializedAdUnits.contains(AD_UNIT.REWARDED_VIDEO);
                listener = rewardedVideoListener;
            }
            if (listener == null) {
                return;
            }
            if (available) {
                listener.onRewardedVideoAdOpened();
                // The reward comes at once with an empty placement, where IronSource rewards only
                // a watched video.
                listener.onRewardedVideoAdRewarded(new Placement());
                listener.onRewardedVideoAdClosed();
            } else {
                listener.onRewardedVideoAdShowFailed(new IronSourceError("No rewarded video loaded"));
            }
        });
    }

    /** For tests: the ad units initialised so far. */
    public static synchronized Set<AD_UNIT> getInitializedAdUnits() {
        return EnumSet.copyOf(initializedAdUnits);
    }

    /** For tests: the listeners, to drive their callbacks. */
    public static synchronized InterstitialListener getInterstitialListener() {
        return interstitialListener;
    }

    public static synchronized RewardedVideoListener getRewardedVideoListener() {
        return rewardedVideoListener;
    }

    public static synchronized List<ImpressionDataListener> getImpressionDataListeners() {
        return new ArrayList<>(impressionDataListeners);
    }

    /** For tests: back to nothing initialised, loaded or listening. */
    public static synchronized void reset() {
        initializedAdUnits.clear();
        impressionDataListeners.clear();
        interstitialListener = null;
        rewardedVideoListener = null;
        interstitialReady = false;
    }
}

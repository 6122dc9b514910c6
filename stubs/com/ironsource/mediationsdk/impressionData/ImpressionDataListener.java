// A stand-in for IronSource's ImpressionDataListener, written from its callers.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}

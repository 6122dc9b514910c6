// A stand-in for Google Play Billing's PurchasesUpdatedListener, written from its callers; the list is empty, never null, when nothing was bought.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

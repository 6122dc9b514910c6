// A stand-in for Google Play Billing's BillingClient, written from its callers: connects at once, answers unpaid (no purchase unless a test adds one), ends every purchase flow as cancelled by the user, and serves product details from a small catalogue.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    /** What the store would hold per product: id, type, title, price in micros, billing period, free trial. */
    private static final String[][] CATALOGUE = {
            {"premium_weekly_subscription", SkuType.SUBS, "Premium", "1990000", "P1W", "P3D"},
            {"puzzles_monthly_subscription", SkuType.SUBS, "Puzzles", "2990000", "P1M", ""},
            {"unlimited_tips", SkuType.INAPP, "Unlimited tips", "2990000", "", ""},
            {"full_settings", SkuType.INAPP, "Full settings", "1990000", "", ""},
            {"no_ads", SkuType.INAPP, "No ads", "2990000", "", ""},
            {"chip_beginner", SkuType.INAPP, "Beginner chips", "990000", "", ""},
            {"chip_competent", SkuType.INAPP, "Competent chips", "990000", "", ""},
            {"chip_skillful", SkuType.INAPP, "Skillful chips", "990000", "", ""},
            {"chip_expert", SkuType.INAPP, "Expert chips", "990000", "", ""},
            {"chip_gemstone", SkuType.INAPP, "Gemstone chips", "990000", "", ""},
            {"chip_animal", SkuType.INAPP, "Animal chips", "990000", "", ""},
            {"chip_smile", SkuType.INAPP, "Smile chips", "990000", "", ""},
            {"chip_flower", SkuType.INAPP, "Flower chips", "990000", "", ""},
            {"chip_fruit", SkuType.INAPP, "Fruit chips", "990000", "", ""},
            {"chip_snowflake", SkuType.INAPP, "Snowflake chips", "990000", "", ""},
    };
    private static final String CURRENCY = "USD";

    /** Purchases by a test's own call to addPurchase; nothing else makes one. */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<BillingClient> connectedClients = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or a call to enablePendingPurchases, which the library's build
         * rejects; with a null listener, purchase updates simply go unheard here.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Calls back at once, on the calling thread and before this returns, where the library
     * connects to Play asynchronously; onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener listener) {
        synchronized (BillingClient.class) {
            ready = true;
            if (!connectedClients.contains(this)) {
                connectedClients.add(this);
            }
        }
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        synchronized (BillingClient.class) {
            ready = false;
            connectedClients.remove(this);
        }
    }

    /** Details of the asked ids of that type that the catalogue holds. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        // Answers on the calling thread before returning, where the library answers
        // asynchronously.
        if (!ready) {
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList());
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String[] product : CATALOGUE) {
            if (product[1].equals(params.getSkuType()) && params.getSkusList().contains(product[0])) {
                details.add(skuDetails(product));
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList());
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (skuType.equals(typeOf(purchase.getSkus().get(0)))) {
                    owned.add(purchase);
                }
            }
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
    }

    /** The flow starts, and the user cancels it: the listener hears USER_CANCELED with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        // The listener hears this before launchBillingFlow returns, where the library calls it
        // only after the purchase screen closes.
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), Collections.emptyList());
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * For tests only: the user buys this product. The purchase is reported to each connected
     * client's listener and answered by later purchase queries.
     */
    public static Purchase addPurchase(String sku) {
        Purchase purchase;
        List<BillingClient> clients;
        try {
            JSONObject json = new JSONObject()
                    .put("productIds", new JSONArray().put(sku))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", "token-" + sku);
            purchase = new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        synchronized (BillingClient.class) {
            purchases.add(purchase);
            clients = new ArrayList<>(connectedClients);
        }
        for (BillingClient client : clients) {
            if (client.purchasesUpdatedListener != null) {
                client.purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        }
        return purchase;
    }

    /** For tests: forgets every purchase. */
    public static synchronized void reset() {
        purchases.clear();
    }

    private static String typeOf(String sku) {
        for (String[] product : CATALOGUE) {
            if (product[0].equals(sku)) {
                return product[1];
            }
        }
        return SkuType.INAPP;
    }

    private static SkuDetails skuDetails(String[] product) {
        long micros = Long.parseLong(product[3]);
        try {
            JSONObject json = new JSONObject()
                    .put("productId", product[0])
                    .put("type", product[1])
                    .put("title", product[2])
                    .put("description", product[2])
                    .put("price", String.format(Locale.US, "$%.2f", micros / 1_000_000.0))
                    .put("price_amount_micros", micros)
                    .put("price_currency_code", CURRENCY);
            if (!product[4].isEmpty()) {
                json.put("subscriptionPeriod", product[4]);
            }
            if (!product[5].isEmpty()) {
                json.put("freeTrialPeriod", product[5]);
            }
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

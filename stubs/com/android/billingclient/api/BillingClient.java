// Stand-in for the Play Billing library 1.x client (no registry serves that version): it talks to
// StoreStandIn instead of the Play store. Only the members that the game calls are here.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, unlike the Play Billing library, which connects to the Play
     * store through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** The stand-in store is always reachable, so the connection is ready at once. */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers with the asked products that the store holds, each with its store price. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String price = StoreStandIn.prices.get(sku);
            if (price != null) {
                found.add(new SkuDetails(sku, price));
            }
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
    }

    /** The player pays only when the store lets the purchase through; otherwise it is cancelled. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The listener is answered before this returns; the library answers only after the store's
        // purchase screen.
        Purchase purchase = StoreStandIn.buy(params.getSkuDetails().getSku());
        if (purchase == null) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.USER_CANCELED;
        }
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        return BillingResponse.OK;
    }

    /** Consumes a purchase once; a token that the store never issued, or already consumed, is not owned. */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int response = StoreStandIn.owned.remove(purchaseToken) ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        consumeListener.onConsumeResponse(response, purchaseToken);
    }
}

// Stand-in for the Play store behind the BillingClient stand-in. It holds no products and answers
// every purchase unpaid, unless a test's own call adds a product or lets the next purchase through.
package com.android.billingclient.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StoreStandIn {
    static final Map<String, String> prices = new HashMap<>();
    static final Set<String> owned = new HashSet<>();
    private static boolean approveNext;

    private StoreStandIn() {
    }

    public static void addProduct(String sku, String price) {
        prices.put(sku, price);
    }

    public static void approveNextPurchase() {
        approveNext = true;
    }

    public static void clear() {
        prices.clear();
        owned.clear();
        approveNext = false;
    }

    static Purchase buy(String sku) {
        if (!approveNext || !prices.containsKey(sku)) {
            return null;
        }
        approveNext = false;
        String token = UUID.randomUUID().toString();
        owned.add(token);
        return new Purchase(sku, token);
    }
}

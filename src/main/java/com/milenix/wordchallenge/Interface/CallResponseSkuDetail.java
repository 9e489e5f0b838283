/*
 * Callback that receives queried SkuDetails together with the BillingClient that fetched them.
 */
package com.milenix.wordchallenge.Interface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface CallResponseSkuDetail {
    void ReponseBill(List<SkuDetails> skuDetailsList, BillingClient billingClient);
}

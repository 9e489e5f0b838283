/*
 * Runs an in-app purchase through the Play Billing client. setUpBillClient connects, then
 * setUpSkuDetail queries six in-app SKUs and hands the list and client to a CallResponseSkuDetail,
 * which starts the purchase flow. Because this object is the client's purchase listener, the
 * result comes back to onPurchasesUpdated, which consumes each purchase. After a successful
 * consume, handPurchase credits keys through ShopPresenter.SaveKey and reports the returned value
 * to MainActivity's current CallUpdateKey. All these steps share the billingClient field, so
 * setUpBillClient must run first.
 */
package com.milenix.wordchallenge.bill;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.milenix.wordchallenge.Dialog.ShopPresenter;
import com.milenix.wordchallenge.Interface.CallResponseSkuDetail;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.util.Utils;

import java.util.Arrays;
import java.util.List;

public class BillPresenter implements PurchasesUpdatedListener {
    Context mContext;
    private CallResponseSkuDetail callResponseSkuDetail;
    private ShopPresenter shopPresenter;
    private final String REMOVE_ADS = "com.milenix.word.challenge.remove.ads";
    private final String PACK_1 = "com.milenix.word.challenge.pack1";
    private final String PACK_2 = "com.milenix.word.challenge.pack2";
    private final String PACK_5 = "com.milenix.word.challenge.pack5";
    private final String PACK_10 = "com.milenix.word.challenge.pack10";
    private final String PACK_20 = "com.milenix.word.challenge.pack20";
    private MainActivity mainActivity;
    BillingClient billingClient;
    private String screen;



    /**
     * Sets only the context and screen, leaving mainActivity, the callback and shopPresenter null.
     * The query and purchase steps use those fields, so that path needs the other constructor.
     */
    public BillPresenter(Context mContext, String screen) {
        this.mContext = mContext;
        this.screen = screen;
    }

    public BillPresenter(MainActivity mainActivity, CallResponseSkuDetail callResponseSkuDetail, String screen) {
        this.mainActivity = mainActivity;
        this.callResponseSkuDetail = callResponseSkuDetail;
        this.screen = screen;
        // ShopPresenter gets the activity's base context, the same one the billing client is built
        // with.
        mContext = mainActivity.getBaseContext();
        shopPresenter = new ShopPresenter(mContext);
    }

    public void setUpBillClient() {
        // Builds a new client on each call, with this object as its purchase listener.
        billingClient = BillingClient.newBuilder(mContext).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {

                // SKUs are queried only after a successful connection; any other response code is
                // just logged.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    setUpSkuDetail();
                } else {
                    Log.e("TAG", "onBillingSetupFinished: " + responseCode);
                }

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void setUpSkuDetail() {
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(REMOVE_ADS, PACK_1, PACK_2, PACK_5, PACK_10, PACK_20))
                .setType("inapp")
                .build();


        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                Log.e("TAG", "responseCode: " + responseCode);

                // The callback gets the list only on OK, and the screen value does not change what
                // it receives.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    if (screen.equals("shop")) {
                        callResponseSkuDetail.ReponseBill(list, billingClient);
                    } else {
                        callResponseSkuDetail.ReponseBill(list, billingClient);
                    }

                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

        Log.e("TAG", "onPurchasesUpdated: " + responseCode);
        // Crediting waits for each consume to report OK, so a purchase whose consume fails adds no
        // keys here.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String purchaseToken) {
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            handPurchase(purchase);
                            Log.e("TAG", "onConsumeResponse: ");
                        }

                    }
                });

            }
        }
        // An already-owned item is only logged, and no keys are credited.
        if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            Log.e("TAG", "onPurchasesUpdated: đã thanh toán");
        }


    }


    /**
     * Compares the SKU against each constant. The constants all differ, so at most one branch
     * runs, and an unknown SKU changes nothing. Each branch passes SaveKey's return value to the
     * current CallUpdateKey; for example, buying PACK_10 calls SaveKey(150L) and reports that
     * result.
     */
    private void handPurchase(Purchase purchase) {

        if (purchase.getSku().equals(REMOVE_ADS)) {
            // if Remover ADs successfully then chang boolean is ads to false to remove ADs
            //after call interface return key
            Utils.saveRemoveAds(mContext);

            // Remove-ads saves its flag first and then adds 50, the same amount as PACK_5.
            mainActivity.getCallUpdateKey().UpdateKey(shopPresenter.SaveKey(50L));
        }


        if (purchase.getSku().equals(PACK_1)) {
            mainActivity.getCallUpdateKey().UpdateKey(shopPresenter.SaveKey(5L));
        }

        if (purchase.getSku().equals(PACK_2)) {
            mainActivity.getCallUpdateKey().UpdateKey(shopPresenter.SaveKey(20L));
        }


        if (purchase.getSku().equals(PACK_5)) {
            mainActivity.getCallUpdateKey().UpdateKey(shopPresenter.SaveKey(50L));
        }

        if (purchase.getSku().equals(PACK_10)) {
            mainActivity.getCallUpdateKey().UpdateKey(shopPresenter.SaveKey(150L));
        }

        if (purchase.getSku().equals(PACK_20)) {
            mainActivity.getCallUpdateKey().UpdateKey(shopPresenter.SaveKey(500L));
        }


    }
}

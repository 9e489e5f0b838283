/*
 * Full-screen shop where the player gets keys, either by watching a rewarded ad for one key or by
 * buying billing products listed in a RecyclerView. onCreateView wires everything in order. The
 * shown key count comes from ShopPresenter's stored value, and callbacks for key updates and
 * rewarded-ad events are registered on MainActivity. Then the product list is built, and only
 * after that is BillPresenter started with the SKU callback that finally attaches the adapter.
 * Closing through the back arrow or the Back key pushes the stored key count to the home screen's
 * callback.
 */
package com.milenix.wordchallenge.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.Adapter.AdapterRcShop;
import com.milenix.wordchallenge.Interface.CallResponseSkuDetail;
import com.milenix.wordchallenge.Interface.CallUpdateKey;
import com.milenix.wordchallenge.Interface.CallWatchedReward;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.Toast.CustomToast;
import com.milenix.wordchallenge.bill.BillPresenter;
import com.milenix.wordchallenge.model.ProductModel;
import com.milenix.wordchallenge.util.SoundGameUltil;
import com.milenix.wordchallenge.util.SoundTouchUltil;
import com.milenix.wordchallenge.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShopDialog extends DialogFragment {
    private View mView;
    private MainActivity mainActivity;
    private ImageView imgBackShop;
    private TextView tvKey;
    private FrameLayout frameWatchAds;
    private RecyclerView rcShop;
    private AdapterRcShop adapterRcShop;
    private ShopPresenter shopPresenter;
    private CallUpdateKey callUpdateKey;
    private CallResponseSkuDetail callResponseSkuDetail;
    private Context mContext;
    private List<ProductModel> mListProduct;
    /**
     * Product ids given to the ProductModel rows; REMOVE_ADS is listed only while Utils.getIsAds
     * is true.
     */
    private final String REMOVE_ADS = "com.milenix.word.challenge.remove.ads";
    private final String PACK_1 = "com.milenix.word.challenge.pack1";
    private final String PACK_2 = "com.milenix.word.challenge.pack2";
    private final String PACK_5 = "com.milenix.word.challenge.pack5";
    private final String PACK_10 = "com.milenix.word.challenge.pack10";
    private final String PACK_20 = "com.milenix.word.challenge.pack20";
private BillPresenter billPresenter;
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        // The activity's base context, used below for preferences, toasts, resources and the
        // list's layout manager.
        mContext = mainActivity.getBaseContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_shop_key, container, false);
        // Created before initView, which reads the stored key count from it to fill tvKey.
        shopPresenter = new ShopPresenter(mContext);
        initView();
        initEvent();
        setUpWatchAds();
        setUpDataAdapter();
        setUpAdapter();
        // Must come after setUpAdapter: the SKU callback is passed here as a value, so it would
        // still be null if that field were not yet assigned.
        billPresenter = new BillPresenter(mainActivity,callResponseSkuDetail,"shop");
        billPresenter.setUpBillClient();
        return mView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only takes effect before the window gets content, and onCreateDialog runs
        // before the fragment's view is placed in the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to full screen and clears its default background so only the
            // inflated layout draws.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events through the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back key: refresh the key count on the home screen before closing
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivity.getCallUpdateKeyHome().UpdateKeyHome(shopPresenter.getKey());
                    getDialog().dismiss();
                    return true;
                }
                // Other keys, and the ACTION_DOWN half of Back, are left unhandled.
                return false;
            }
        });

    }

    private void setUpWatchAds() {
        // Greys the ad button only when an ad object exists but is not loaded; with no ad object
        // the layout's default border stays.
        if (AdMobPresenter.rewardedAd != null) {
            if (!AdMobPresenter.rewardedAd.isLoaded()) {
                frameWatchAds.setBackground(getResources().getDrawable(R.drawable.border_key_shop_black));
            }
        }
        CallWatchedReward callWatchedReward = new CallWatchedReward() {
            @Override
            public void LoadedReward() {
                // The next ad can finish loading after the shop has closed, so the drawable comes
                // from the app's context, which outlives this dialog.
                frameWatchAds.setBackground(mContext.getResources().getDrawable(R.drawable.border_key_shop));
            }

            @Override
            public void WatchedHint() {

            }

            @Override
            public void WatchedInShop() {
                CustomToast.makeText(mContext, 20000).show();
                SoundGameUltil.playSoundTouch(1);
                // SaveKey(1) adds one key to the stored count and returns the new total, e.g. 7
                // becomes 8, which tvKey then shows.
                callUpdateKey.UpdateKey(shopPresenter.SaveKey(1));
            }

        };
        // Registers the callbacks with the activity so LoadedReward and WatchedInShop can be
        // invoked after this method returns.
        mainActivity.setCallWatchedReward(callWatchedReward);
        frameWatchAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Greys the button right away; LoadedReward restores the normal border when the
                // next ad is ready.
                frameWatchAds.setBackground(getResources().getDrawable(R.drawable.border_key_shop_black));
                AdMobPresenter.ShowRewared();
            }
        });
    }

    private void setUpDataAdapter() {
        mListProduct = new ArrayList<>();
        // With ads on, the remove-ads row goes first and the list has six entries; otherwise it
        // has the five packs.
        if (Utils.getIsAds(mContext)) {
            mListProduct.add(new ProductModel(REMOVE_ADS, R.drawable.icon_no_ads,
                    "Remove Ads + 50 key", 5));
        }
        // Each entry holds the product id, an icon, a display label and a number handed on to the
        // adapter.
        mListProduct.add(new ProductModel(PACK_1, R.drawable.key_game,
                "5", 1));
        mListProduct.add(new ProductModel(PACK_2, R.drawable.key_game,
                "20", 2));
        mListProduct.add(new ProductModel(PACK_5, R.drawable.key_game,
                "50", 5));
        mListProduct.add(new ProductModel(PACK_10, R.drawable.key_game,
                "150", 10));
        mListProduct.add(new ProductModel(PACK_20, R.drawable.key_game,
                "500", 20));

    }

    private void setUpAdapter() {
        callResponseSkuDetail = new CallResponseSkuDetail() {
            @Override
            public void ReponseBill(List<SkuDetails> skuDetails, BillingClient billingClient) {
                 // The adapter is only built when billing answers with SKU details, so until then
                 // rcShop has no adapter and shows no products.
                 adapterRcShop = new AdapterRcShop(mainActivity, mListProduct, mContext,skuDetails,billingClient);
                rcShop.setHasFixedSize(true);
                rcShop.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                rcShop.setAdapter(adapterRcShop);
                adapterRcShop.notifyDataSetChanged();
            }
        };
    }


    private void initEvent() {
        callUpdateKey = new CallUpdateKey() {
            @Override
            public void UpdateKey(long key) {
                tvKey.setText(key + "");
            }
        };
        // Registered with the activity so it can update tvKey through this callback.
        mainActivity.setCallUpdateKey(callUpdateKey);
        imgBackShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundTouchUltil.playSoundTouch();
                getDialog().dismiss();
                // Runs after dismiss and reads the committed count from preferences, so home shows
                // every key earned in the shop.
                mainActivity.getCallUpdateKeyHome().UpdateKeyHome(shopPresenter.getKey());
            }
        });
    }

    private void initView() {
        imgBackShop = mView.findViewById(R.id.imgBackShop);
        tvKey = mView.findViewById(R.id.tvKey);
        rcShop = mView.findViewById(R.id.rcShop);
        // Starts from the stored count, 0 if nothing was ever saved.
        tvKey.setText(shopPresenter.getKey() + "");
        frameWatchAds = mView.findViewById(R.id.frameWatchAds);
    }

}

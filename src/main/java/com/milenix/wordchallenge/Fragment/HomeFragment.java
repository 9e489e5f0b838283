/*
 * Home screen fragment that shows the key count and offers play, a sound toggle, shop and guide
 * dialogs and a remove-ads purchase. The host must be MainActivity: onAttach casts to it, and
 * nearly every action goes through it, including analytics, fragment changes, music pausing,
 * finishing on back and the key-update callbacks. onAttach sets the activity and context before
 * onCreateView runs. onCreateView then creates ShopPresenter, calls SaveKey(10L) on first run,
 * binds the views, wires one shared click listener and reads the stored sound setting. The
 * remove-ads button builds a BillPresenter, whose SKU list comes back to this fragment's callback,
 * which launches the purchase flow.
 */
package com.milenix.wordchallenge.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.Dialog.GuideDialog;
import com.milenix.wordchallenge.Dialog.ShopDialog;
import com.milenix.wordchallenge.Dialog.ShopPresenter;
import com.milenix.wordchallenge.Interface.CallResponseSkuDetail;
import com.milenix.wordchallenge.Interface.CallUpdateKeyHome;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.bill.BillPresenter;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;
import com.milenix.wordchallenge.util.SoundTouchUltil;
import com.milenix.wordchallenge.util.Utils;

import java.util.List;

public class HomeFragment extends Fragment {
    private Context mContext;
    private View mView;
    private Button btnHomePlay, btnRemoveAds;
    private TextView tvKeyHome;
    private ImageView imgSoundHome, btn_guide;
    private MainActivity mainActivity;
    /**
     * True while sound is on. handleSound sets it from the stored setting, and the sound button
     * flips it and saves it under "sound".
     */
    boolean clickimgSoundBackground;
    ShareReferencePresenter shareReferencePresenter = new ShareReferencePresenter();
    /**
     * Receives the SKU list from BillPresenter. It is assigned after initEvent, which works
     * because the click handler reads the field only at click time.
     */
    private CallResponseSkuDetail callResponseSkuDetail;
    private LinearLayout llGoShop;
    private ShopPresenter shopPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        mainActivity.getmFirebaseAnalytics().setCurrentScreen(mainActivity, "Home", null);

        // Created before initView, which reads getKey from it to fill the key label.
        shopPresenter = new ShopPresenter(mContext);
        // The first-run SaveKey happens before initView, so the count shown already includes it.
        // saveFirstRun stops later launches from repeating it.
        if (Utils.isFirstRun(mContext)) {
            shopPresenter.SaveKey(10L);
            Utils.saveFirstRun(mContext);
        }


        // initView must run first, because initEvent and handleSound use the views it looks up.
        initView();
        initEvent();
        handleSound();

        callResponseSkuDetail = new CallResponseSkuDetail() {
            @Override
            public void ReponseBill(List<SkuDetails> skuDetailsList, BillingClient billingClient) {
                // Launches the purchase flow only for the remove-ads SKU and stops at the first
                // match. If that SKU is not in the list, nothing happens.
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails skuDetails = skuDetailsList.get(i);

                    if ("com.milenix.word.challenge.remove.ads".equals(skuDetails.getSku())) {
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build();
                        billingClient.launchBillingFlow(mainActivity, billingFlowParams);
                        Log.e("TAG", "getSku: " + skuDetails.getSku());

                        break;
                    }
                }
            }
        };
        // Hidden whenever Utils.getIsAds returns false. The check runs only here, when the view is
        // created.
        if (Utils.getIsAds(mContext) == false) {
            btnRemoveAds.setVisibility(View.GONE);
        }


        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view must be focusable and focused to get key events; otherwise the back
        // listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once, not on both down and up.
                // Returning true consumes it; other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivity.finish();
                    return true;
                }
                return false;
            }
        });
    }

    private void handleSound() {
        clickimgSoundBackground = shareReferencePresenter.handleSound(mContext);
        if (clickimgSoundBackground) {
            imgSoundHome.setImageResource(R.drawable.icon_sound_home_play);
        } else {
            imgSoundHome.setImageResource(R.drawable.icon_mute);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not MainActivity. onCreateView relies on both fields set
        // here.
        mainActivity = (MainActivity) activity;
        mContext = mainActivity.getBaseContext();
    }

    private void initEvent() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click plays the touch sound before its own action.
                SoundTouchUltil.playSoundTouch();
                switch (view.getId()) {
                    case R.id.btnHomePlay:
                        mainActivity.FirebaseAnalytics("3", "Click Play");

                        // The interstitial shows only when IsAdsOpenApp allows it; the map screen
                        // opens either way.
                        if (ShareReferencePresenter.IsAdsOpenApp(mContext)) {
                            AdMobPresenter.ShowInterstialOpenApp();
                        }
                        mainActivity.changeFragment(new FragmentMapContain(1), "mapContain");
                        break;
                    case R.id.imgSoundHome:
                        // The icon, the flag, the stored "sound" value and the music state change
                        // together. Muting calls PauseMusic(true) and unmuting calls
                        // PauseMusic(false).
                        if (clickimgSoundBackground) {
                            imgSoundHome.setImageResource(R.drawable.icon_mute);
                            clickimgSoundBackground = false;
                            shareReferencePresenter.putRefence("sound", clickimgSoundBackground);
                            mainActivity.getCallPauseMusic().PauseMusic(true);
                        } else {
                            imgSoundHome.setImageResource(R.drawable.icon_sound_home_play);
                            clickimgSoundBackground = true;
                            shareReferencePresenter.putRefence("sound", clickimgSoundBackground);

                            mainActivity.getCallPauseMusic().PauseMusic(false);
                        }
                        break;
                    case R.id.llGoShop:
                        ShopDialog shopDialog = new ShopDialog();
                        shopDialog.show(HomeFragment.this.getFragmentManager(), "ShopDialog");
                        break;
                    case R.id.btnRemoveAds:
                        mainActivity.FirebaseAnalytics("1", "Click Remove ADS In Home");
                        // The purchase reports its new key count through CallUpdateKey, which
                        // only the shop registers, so Home shows it on its own count.
                        mainActivity.setCallUpdateKey(mainActivity.getCallUpdateKeyHome()::UpdateKeyHome);
                        // Each click builds a new BillPresenter and a new billing connection. The
                        // SKU list arrives later in callResponseSkuDetail.
                        new BillPresenter(mainActivity, callResponseSkuDetail, "home").setUpBillClient();
                        break;
                    case R.id.btn_guide:
                        GuideDialog guideDialog = new GuideDialog();
                        guideDialog.show(HomeFragment.this.getFragmentManager(), "GuideDiaolog");
                        break;
                }
            }
        };

        btnHomePlay.setOnClickListener(onClickListener);
        imgSoundHome.setOnClickListener(onClickListener);
        btnRemoveAds.setOnClickListener(onClickListener);
        llGoShop.setOnClickListener(onClickListener);
        btn_guide.setOnClickListener(onClickListener);


        // Writes a key count into the label. It is registered on MainActivity so the purchase path
        // can update this screen.
        CallUpdateKeyHome callUpdateKeyHome = new CallUpdateKeyHome() {
            @Override
            public void UpdateKeyHome(long key) {
                tvKeyHome.setText("" + key);
            }
        };
        mainActivity.setCallUpdateKeyHome(callUpdateKeyHome);


    }

    private void initView() {
        btnHomePlay = mView.findViewById(R.id.btnHomePlay);
        imgSoundHome = mView.findViewById(R.id.imgSoundHome);
        btnRemoveAds = mView.findViewById(R.id.btnRemoveAds);
        llGoShop = mView.findViewById(R.id.llGoShop);
        btn_guide = mView.findViewById(R.id.btn_guide);
        tvKeyHome = mView.findViewById(R.id.tvKeyHome);
        // Shows the stored count when the view is created; later changes arrive through
        // callUpdateKeyHome.
        tvKeyHome.setText("" + shopPresenter.getKey());
    }
}

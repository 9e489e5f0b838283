/*
 * Small dialog that offers a choice between watching a rewarded ad and visiting the shop. One
 * click listener serves all three controls and branches on the clicked view's id. The close label
 * dismisses the dialog, the watch button asks AdMobPresenter to show its rewarded ad, and the shop
 * button opens a new ShopDialog on top while this dialog stays open.
 */
package com.milenix.wordchallenge.Dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.presenter.DialogPresenter;

public class WatchAdDialog extends DialogFragment {
    private Context mContext;
    private View mView;
    MainActivity mainActivity;
    private TextView tvCloseOutOfKey;
    private Button btnGoShop;
    private Button btnWatch;
    private DialogPresenter dialogPresenter = new DialogPresenter();

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        mContext = mainActivity.getBaseContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_chose_ads_shop, container, false);
        // Runs inside onCreateView because, when shown as a dialog, DialogFragment has already
        // built the dialog by then, so getDialog() returns it here.
        dialogPresenter.setUpActtribute(getDialog());
        // initView must precede initEvent, since the listeners are attached to the fields it
        // assigns.
        initView();
        initEvent();
        return mView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initEvent() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvCloseOutOfKey:
                        getDialog().dismiss();
                        break;
                    case R.id.btnWatch:
                        // This dialog stays open while the ad plays.
                        AdMobPresenter.ShowRewared();
                        break;
                    case R.id.btnGoShop:
                        ShopDialog shopDialog = new ShopDialog();
                        // Shown through the fragment manager of this dialog's host, stacked above
                        // this dialog.
                        shopDialog.show(getFragmentManager(),"ShopDialog");
                        break;
                }
            }
        };
        tvCloseOutOfKey.setOnClickListener(onClickListener);
        btnWatch.setOnClickListener(onClickListener);
        btnGoShop.setOnClickListener(onClickListener);
    }

    private void initView() {
        tvCloseOutOfKey = mView.findViewById(R.id.tvCloseOutOfKey);
        btnWatch = mView.findViewById(R.id.btnWatch);
        btnGoShop = mView.findViewById(R.id.btnGoShop);

    }

}

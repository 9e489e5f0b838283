/*
 * Shows settings with a sound toggle, a close button and a back-home frame. onAttach stores
 * MainActivity and its base context. onCreateView then applies the shared window setup, finds the
 * views, wires one listener and reads the saved sound choice to pick the icon. Toggling sound
 * flips a local flag, stores it under "sound" through the shared-preference presenter and passes
 * the new state to the activity's PauseMusic callback. Every tap first plays the touch sound.
 */
package com.milenix.wordchallenge.Dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.presenter.DialogPresenter;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;
import com.milenix.wordchallenge.util.SoundTouchUltil;

public class SettingDialog extends DialogFragment {
    private ImageView imgCloseSetting, imgSound;
    private FrameLayout frame_back_home;
    private MainActivity mainActivity;
    private Context mContext;
    private View mView;
    /**
     * True means sound on; it starts true and is replaced by the stored value in handleSound.
     */
    private boolean clickimgSoundBackground = true;
    private static final String boolClickSound = "BoolClickSound";
    ShareReferencePresenter shareReferencePresenter = new ShareReferencePresenter();
    private DialogPresenter dialogPresenter = new DialogPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_setting, container, false);
        dialogPresenter.setUpActtribute(getDialog());
        initEvenandEvent();
        // Runs after the views are found, because it sets imgSound's image.
        handleSound();
        return mView;
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        mContext = mainActivity.getBaseContext();
    }

    private void handleSound() {
        // The stored choice picks the icon: true shows the playing icon, false the mute icon.
        clickimgSoundBackground = shareReferencePresenter.handleSound(mContext);
        if (clickimgSoundBackground) imgSound.setImageResource(R.drawable.icon_sound_home_play);
            else imgSound.setImageResource(R.drawable.icon_mute);

    }

    private void initEvenandEvent() {
        imgCloseSetting = mView.findViewById(R.id.imgCloseDialogSetting);
        imgSound = mView.findViewById(R.id.img_sound_dialog_setting);
        frame_back_home = mView.findViewById(R.id.frame_back_home);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The touch sound plays before the action for every view that has this listener.
                SoundTouchUltil.playSoundTouch();
                switch (view.getId()) {
                    case R.id.frame_back_home:
                        // Back-home pops the top back-stack entry and then closes this dialog.
                        mainActivity.getSupportFragmentManager().popBackStack();
                        getDialog().dismiss();
                        break;
                    case R.id.imgCloseDialogSetting:
                        getDialog().dismiss();
                        break;
                    case R.id.img_sound_dialog_setting:
                        // Switching sound on changes the icon, the flag and the stored value
                        // together, then passes false to PauseMusic; the other branch does the
                        // reverse and passes true.
                        if (!clickimgSoundBackground) {
                            imgSound.setImageResource(R.drawable.icon_sound_home_play);
                            clickimgSoundBackground = true;
                            shareReferencePresenter.putRefence("sound", clickimgSoundBackground);
                            mainActivity.getCallPauseMusic().PauseMusic(false);
                        }
                        else {
                            imgSound.setImageResource(R.drawable.icon_mute);
                            clickimgSoundBackground = false;
                            shareReferencePresenter.putRefence("sound", clickimgSoundBackground);
                            mainActivity.getCallPauseMusic().PauseMusic(true);
                        }
                        break;
                }

            }
        };
        imgCloseSetting.setOnClickListener(clickListener);
        imgSound.setOnClickListener(clickListener);
        frame_back_home.setOnClickListener(clickListener);
    }
}

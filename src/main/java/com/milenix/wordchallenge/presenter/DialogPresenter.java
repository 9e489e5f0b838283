package com.milenix.wordchallenge.presenter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;

import com.milenix.wordchallenge.R;

/**
 * Styles a dialog's window the same way for every dialog: transparent, centred, animated with
 * DialogAnimation, and cancelled by a touch outside it.
 */
public class DialogPresenter {

    public void setUpActtribute(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        // setAttributes swaps in this fresh object, so the animation has to be set here too. The
        // one set above belonged to the attributes being replaced.
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
    }
}

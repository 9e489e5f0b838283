/*
 * Builds a centered toast from the toast_custom_rewarded layout with the caller's duration.
 * makeText returns a plain Toast, not this subclass, and inflates the layout with no parent.
 */
package com.milenix.wordchallenge.Toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.milenix.wordchallenge.R;

public class CustomToast extends Toast {
    public CustomToast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom_rewarded, null, false);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}

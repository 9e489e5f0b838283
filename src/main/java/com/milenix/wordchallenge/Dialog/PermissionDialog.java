package com.milenix.wordchallenge.Dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;

/**
 * Shown when storage access is refused: it tells the player why the game needs it and asks again.
 * MainActivity closes it once access is granted.
 */
public class PermissionDialog extends DialogFragment {
    private MainActivity mainActivity;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException on any other host activity. The click handler needs
        // MainActivity's request method.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_permission, container, false);
        mView.findViewById(R.id.btnAllowPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks again through MainActivity. The dialog never dismisses itself, so it stays
                // up until MainActivity closes it.
                mainActivity.requestPermissionForReadExtertalStorage();
            }
        });
        return mView;
    }
}

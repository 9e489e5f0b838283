/*
 * Shows a full-screen guide with no title bar, made of three slides in an image slider; each slide
 * is built from a title string, a description string and a drawable. onAttach keeps the
 * MainActivity and its base context. onCreateView finds the views, configures the slider and hands
 * the adapter its three SliderItems. onStart then stretches the window to the screen with a
 * transparent background. Tapping the back image dismisses the dialog.
 */
package com.milenix.wordchallenge.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milenix.wordchallenge.Adapter.SliderAdapterExample;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.SliderItem;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends DialogFragment {


    View mView;
    SliderView sliderView;
    ImageView back_guide;

    SliderAdapterExample adapter;
    MainActivity mainActivity;
    Context mContext;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_guide, container, false);

        initView();
        handleSlider();

        return mView;
    }

    private void initView() {
        sliderView = mView.findViewById(R.id.imageSlider);
        back_guide = mView.findViewById(R.id.back_guide);

        back_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    /**
     * The no-title feature must be requested before content is set on the window, so it is done as
     * the dialog is made rather than later in onStart.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Window size and background are set here, after super.onStart has shown the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, hence the check.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        mContext = mainActivity.getBaseContext();
    }

    private void handleSlider() {
        // Uses the base context stored in onAttach, which runs before onCreateView.
        adapter = new SliderAdapterExample(mContext);

        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setIndicatorSelectedColor(Color.RED);
        sliderView.setIndicatorUnselectedColor(Color.WHITE);
        // Slides change only when the user swipes, not on a timer.
        sliderView.setAutoCycle(false);

        setUpAdapterSlide();
    }

    private void setUpAdapterSlide() {
        List<SliderItem> sliderItems = new ArrayList<>();
        sliderItems.add(new SliderItem(getString(R.string.Title_Guide_1), getString(R.string.Description_Guide_1),R.drawable.guide_1));
        sliderItems.add(new SliderItem(getString(R.string.Title_Guide_2), getString(R.string.Description_Guide_2),R.drawable.guide_2));
        sliderItems.add(new SliderItem(getString(R.string.Title_Guide_3), getString(R.string.Description_Guide_3),R.drawable.guide_3));
        // The three items are handed over together in slide order: guide 1, then 2, then 3.
        adapter.renewItems(sliderItems);
    }


}

/*
 * Shows one word's details and reads the word aloud with the platform TextToSpeech engine. The
 * details are the word, its phonetic in square brackets and its short meaning. The WordModel
 * arrives as a serializable argument and is read back in onAttach. onCreateView then finds the
 * views, applies the shared window setup, fills the text, wires clicks and starts speech, in an
 * order where filling and listeners come after the views are found. Tapping the sound frame builds
 * a fresh engine that speaks again once ready. The engine is shut down when the view is destroyed.
 */
package com.milenix.wordchallenge.Dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.WordModel;
import com.milenix.wordchallenge.presenter.DialogPresenter;

import java.util.Locale;

public class DetaiWordDialog extends DialogFragment {
    private View mView;
    private Button btnOk;
    private TextView tvWord,tvPhonetic,tvShortMean;
    private MainActivity mainActivity;
    private WordModel wordModel;
    private FrameLayout frameSoundWord;
    private TextToSpeech textToSpeech;
    private DialogPresenter dialogPresenter = new DialogPresenter();
    /**
     * Android rebuilds a dialog through this constructor; its values come from the arguments.
     */
    public DetaiWordDialog() {
    }

    /**
     * Serializes the word into the arguments so a rebuilt dialog can read it back in onAttach.
     */
    public DetaiWordDialog(WordModel wordModel) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("wordModel", wordModel);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_detail_word, container, false);
        innitView();
        dialogPresenter.setUpActtribute( getDialog());
        initData();
        initEvent();
        // Speech starts on its own as the dialog opens, once the new engine reports that it is
        // ready.
        SetUptexToSpeed();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Each call builds a new TextToSpeech engine, shutting the previous one down, and speaking
     * happens later in onInit, not during this call.
     */
    private void SetUptexToSpeed () {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }

        textToSpeech = new TextToSpeech(mainActivity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR counts as ready; QUEUE_FLUSH drops anything still
                // queued on this engine before speaking the word.
                if (status != TextToSpeech.ERROR) {
                    // thiết lập ngôn ngữ cho textToSpeech (Your installed pack may be different)
                    textToSpeech.setLanguage(Locale.US);
                    textToSpeech.speak(wordModel.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                } else if (status == TextToSpeech.ERROR) {
                    // Khi điện thoại chưa cài textToSpeech
                    try {
                        // With no working engine, this opens the engine's store page, trying the
                        // store app scheme first and falling back to a web address when no
                        // activity can handle that.
                        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.google.android.tts")));
                    } catch (ActivityNotFoundException anfe) {
                        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
                    }
                }
            }
        });
    }

    private void initData() {
        tvWord.setText(wordModel.getWord());
        // For example, a phonetic of "ˈwɜːd" is shown as "[ˈwɜːd]".
        tvPhonetic.setText("["+wordModel.getPhonetic()+"]");
        tvShortMean.setText(wordModel.getshortMean());
    }

    private void initEvent() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // One listener serves both the OK button and the sound frame; the view id picks the
               // action.
               switch (view.getId()){
                   case R.id.btnOkdialogDetailWord:
                       getDialog().dismiss();
                       break;
                   case R.id.framePlaySoundWord:
                       // A replay rebuilds the engine instead of calling speak again, so each tap
                       // waits for a new onInit before any sound.
                       SetUptexToSpeed();
                       break;
               }
            }
        };
        frameSoundWord.setOnClickListener(clickListener);
        btnOk.setOnClickListener(clickListener);
    }

    private void innitView() {
        tvWord = mView.findViewById(R.id.tvWordDetaiDialog);
        tvPhonetic = mView.findViewById(R.id.tvphonetic);
        tvShortMean = mView.findViewById(R.id.tvShortMin);
        btnOk = mView.findViewById(R.id.btnOkdialogDetailWord);
        frameSoundWord = mView.findViewById(R.id.framePlaySoundWord);

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        // Requires arguments holding "wordModel", as set by the one-argument constructor; the
        // stored activity also provides the engine's application context.
        wordModel = (WordModel) getArguments().getSerializable("wordModel");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the engine made by the last SetUptexToSpeed call, so its resources do not
        // outlive the dialog.
        textToSpeech.shutdown();
    }

}

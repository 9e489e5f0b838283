/*
 * Holds a level number, a list of words and a played-time string passed to its constructor. It
 * inflates the play-round layout and finds its time and level labels, word list, play button and
 * close image.
 */
package com.milenix.wordchallenge.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.WordModel;

import java.util.ArrayList;
import java.util.List;

public class PlayDialog extends DialogFragment {

    private View mView;
    private RecyclerView rcWord;
    private TextView tvTimePlayed, tvLevel;
    private Button btnPlay;
    /**
     * Starts as an empty list and is replaced by the list given to the constructor.
     */
    private List<WordModel> listWord = new ArrayList<>();
    private int level;
    private ImageView imgClosePlay;
    private String TimePlayed;

    /**
     * The values are kept in fields only, not in fragment arguments.
     */
    public PlayDialog(int level, List<WordModel> listWord, String timePlayed) {
        this.level = level;
        this.listWord = listWord;
        TimePlayed = timePlayed;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_play_round, container, false);
        intitView();
        initData();
        return mView;
    }

    private void intitView() {
        tvTimePlayed = mView.findViewById(R.id.tvTimeDialogplayRound);
        tvLevel = mView.findViewById(R.id.tvLevelDialogplayRound);
        rcWord = mView.findViewById(R.id.rcDialogPlay);
        btnPlay = mView.findViewById(R.id.btnplayDialogplayRound);
        imgClosePlay = mView.findViewById(R.id.imgCloseDialogplay);

    }

    private void initData() {

    }

}

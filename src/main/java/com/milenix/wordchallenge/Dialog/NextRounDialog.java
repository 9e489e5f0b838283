/*
 * Shows the result of a finished level: time, star rating, level number and the list of words
 * played, with choices to go to the next level or back to the map. The checkHintBtn argument picks
 * one of two modes. With "played", the dialog reviews a result: the next and map frames are
 * hidden, a close button shows, tapping outside closes it, and closing only dismisses. With any
 * other value, the dialog ends a match and closing leads back to the map. onViewCreated finds the
 * views, sets up the window, fills data and wires clicks. Last, it marks the island of the
 * following level when that island is past the current one. Two flags record which button closed
 * the dialog, so onDismiss does not navigate a second time.
 */
package com.milenix.wordchallenge.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenix.wordchallenge.Adapter.AdapterDialogResult;
import com.milenix.wordchallenge.Fragment.FragmentMapContain;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.DetailMatchModel;
import com.milenix.wordchallenge.model.WordModel;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class NextRounDialog extends DialogFragment {
    private Button btnNextDialogNextRound, btnHomeDialogNextRound, btnClose;
    private TextView tvTime, tvLevelNextDialog;
    private RecyclerView rcResult;
    private Context mContext;
    private MainActivity mainActivity;
    private List<WordModel> listWordModel;
    private int level;
    private DetailMatchModel detailMatchModel;
    /**
     * nextRound sets checkDisBtnNext and goMap sets checkDisImgclose; onDismiss reads both to tell
     * a button close from any other close.
     */
    private boolean checkDisBtnNext = false, checkDisImgclose;
    private ScaleRatingBar scaleRatingBar;
    private FrameLayout frameGoMap, frameNextRound;
    /**
     * Mode value from the arguments: "played" for review, anything else for the end of a match. It
     * is compared with equals on its own side, so it must be non-null.
     */
    private String checkHintBtn;
    /**
     * Island of the match shown, taken from detailMatchModel in setUpdata.
     */
    private int idIslandNow;

    /**
     * Android rebuilds a dialog through this constructor; its values come from the arguments.
     */
    public NextRounDialog() {
    }

    /**
     * Both values go into the arguments so a rebuilt dialog reads them again in onAttach.
     */
    public NextRounDialog(DetailMatchModel detailMatchModel, String checkHintBtn) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("detailMatchModel", detailMatchModel);
        arguments.putString("checkHintBtn", checkHintBtn);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_next_round, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setUpActtribute();
        setUpdata();
        innitEvent();
        // Looks up the island of level + 1, so after level 5 it asks for the island holding level
        // 6. It runs after setUpdata, so level and idIslandNow are already set.
        nextMap(mainActivity.getmDatabaseHelper().getDetailMatchHelper().idIsland(level + 1));
    }

    /**
     * When closed by anything other than the next or map buttons (for example the back key)
     * outside review mode, this still returns to the map. checkHintBtn must not be null here.
     * When the game is closed with the dialog open, the screens are saved and stay as they are.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (!checkDisImgclose) {
            if (!checkDisBtnNext) {
                // Popping the back stack after the activity has saved its state throws
                // IllegalStateException, which the isStateSaved check avoids.
                if (!checkHintBtn.equals("played") && !mainActivity.getSupportFragmentManager().isStateSaved()) {
                    mainActivity.getSupportFragmentManager().popBackStack();
                    FragmentMapContain fragment = new FragmentMapContain(0);
                    mainActivity.changeFragment(fragment, "mapContain");
                }
            }
        }
    }

    private void innitEvent() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Five views share this listener: the close button, the home button and the map
                // frame call goMap, and the next button and the next frame call nextRound.
                switch (view.getId()) {
                    case R.id.btnClose:
                        goMap();
                        break;
                    case R.id.btnHomeDialogNextRound:
                        goMap();
                        break;
                    case R.id.btnNextDialogNextRound:
                        nextRound();
                        break;
                    case R.id.frameNextRound:
                        nextRound();
                        break;
                    case R.id.frameGoMap:
                        goMap();
                        break;
                }
            }
        };
        frameNextRound.setOnClickListener(clickListener);
        frameGoMap.setOnClickListener(clickListener);
        btnNextDialogNextRound.setOnClickListener(clickListener);
        btnHomeDialogNextRound.setOnClickListener(clickListener);
        btnClose.setOnClickListener(clickListener);
    }

    private void goMap() {
        // In review mode the back stack is left alone and the dialog only closes.
        if (checkHintBtn.equals("played")) {
            getDialog().dismiss();
            return;
        }
        mainActivity.getSupportFragmentManager().popBackStack();
        FragmentMapContain fragment = new FragmentMapContain(0);
        mainActivity.changeFragment(fragment, "FragmentMapContain");
        getDialog().dismiss();
        // Marks this close as a map-button close, so onDismiss does not open the map a second
        // time.
        checkDisImgclose = true;
        mainActivity.getCallUpdateDataViewPager().UpdateData(true);
    }

    private void nextRound() {
        // Passes the next level number to the activity callback, so level 4 asks for level 5; the
        // flag then keeps onDismiss from also going to the map.
        mainActivity.getCallNextRoundPlay().NextRoundPlay(true, level + 1);
        checkDisBtnNext = true;
        getDialog().dismiss();
    }

    private void initView(View view) {
        tvTime = view.findViewById(R.id.tvTimeDialogNextRound);
        rcResult = view.findViewById(R.id.rcDialogResult);
        btnClose = view.findViewById(R.id.btnClose);
        tvLevelNextDialog = view.findViewById(R.id.tvLevelNextDialog);
        scaleRatingBar = view.findViewById(R.id.ratingNextDialog);
        frameGoMap = view.findViewById(R.id.frameGoMap);
        frameNextRound = view.findViewById(R.id.frameNextRound);
        btnNextDialogNextRound = view.findViewById(R.id.btnNextDialogNextRound);
        btnHomeDialogNextRound = view.findViewById(R.id.btnHomeDialogNextRound);
    }

    private void nextMap(int idIsland) {
        // Only a higher island id is written. For example, with the current island 2 and the next
        // level on island 3, island 3 is updated. When the next level is on the same island,
        // nothing is written.
        if (idIsland>idIslandNow){
            mainActivity.getmDatabaseHelper().getIslandHelper().UpdateStatusIsland(idIsland);
        }
    }

    private void setUpdata() {
        // Review mode hides both navigation frames and shows the close button in their place.
        if (checkHintBtn.equals("played")) {
            frameNextRound.setVisibility(View.INVISIBLE);
            frameGoMap.setVisibility(View.INVISIBLE);
            btnClose.setVisibility(View.VISIBLE);
        }
        String timePlayed = detailMatchModel.getTimePlayed();
        int ratingStar = detailMatchModel.getRatingStar();
        level = detailMatchModel.getLevel();
        idIslandNow = detailMatchModel.getIsland();
        tvTime.setText("Time: " + timePlayed);
        tvLevelNextDialog.setText("Level " + level);
        scaleRatingBar.setRating(ratingStar);
        // Must run before the adapter is built, because it fills listWordModel.
        threadListIdWord();
        AdapterDialogResult adapterDialogResult = new AdapterDialogResult(listWordModel, mainActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcResult.setHasFixedSize(true);
        rcResult.setLayoutManager(linearLayoutManager);
        rcResult.setAdapter(adapterDialogResult);
        adapterDialogResult.notifyDataSetChanged();

    }

    /**
     * Turns the comma-separated id string into word models with one database lookup per id, in
     * order. For example, "12,40,7" gives three lookups and three list entries. Any part that is
     * not an integer makes parseInt throw NumberFormatException.
     */
    private void threadListIdWord() {
        listWordModel = new ArrayList<>();
        Log.e("TAG", "threadListIdWord: " + detailMatchModel.getIdWord());
        String strIdWord = detailMatchModel.getIdWord();
        String[] wordIds = strIdWord.split(",");
        for (int i = 0; i < wordIds.length; i++) {
            Log.e("TAG", "strIdWord: " + wordIds[i]);
            int idWord = Integer.parseInt(wordIds[i]);
            WordModel wordModel = mainActivity.getmDatabaseHelper().getmWordHelper().getDetailWord(idWord);
            listWordModel.add(wordModel);
        }

    }

    private void setUpActtribute() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setAttributes(params);
        // Tapping outside closes the dialog only in review mode; at the end of a match the player
        // must use a button or the back key.
        getDialog().setCanceledOnTouchOutside(false);
        if (checkHintBtn.equals("played")) {
            getDialog().setCanceledOnTouchOutside(true);
        }


    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        mContext = mainActivity.getBaseContext();
        // Precondition: arguments set by the two-argument constructor, otherwise getArguments()
        // returns null here.
        detailMatchModel = (DetailMatchModel) getArguments().getSerializable("detailMatchModel");
        checkHintBtn = getArguments().getString("checkHintBtn");

    }
}

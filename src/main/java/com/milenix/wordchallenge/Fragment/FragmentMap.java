/*
 * Shows the levels of one island as a column of inflated items, read from the match rows stored
 * for that island. The row whose id equals the current playable match is ringed and animated, and
 * finished rows show their star rating. A tap decides by state: the current unfinished level
 * starts through setUpMatch, a finished one opens NextRounDialog with its details, and other
 * unfinished levels do nothing. When loadMatch is 1, the current level is started while the list
 * is built, without a click sound. A next-round callback registered on MainActivity either starts
 * the following level or, past the last one, returns to the island pages.
 */
package com.milenix.wordchallenge.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.Dialog.NextRounDialog;
import com.milenix.wordchallenge.Interface.CallNextRoundPlay;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.DetailMatchModel;
import com.milenix.wordchallenge.model.IslandModel;
import com.milenix.wordchallenge.model.ItemMapModel;
import com.milenix.wordchallenge.model.WordModel;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;
import com.milenix.wordchallenge.util.SoundTouchUltil;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FragmentMap extends Fragment {
    private MainActivity mainActivity;
    private Context mContext;
    private LinearLayout llMapItem;
    private View mView;
    /**
     * Both values are passed unchanged to getListWord whenever a match is built here.
     */
    private final int levelWord = 1;
    private final int limitWord = 1;
    private ImageView imgSettingMap;
    private int idIsland;
    private LinearLayout llbgContainMapPlay;
    private TextView tvNameIsland;
    int loadMatch;
    /**
     * Keeps both values in the arguments bundle so they come back when Android recreates the
     * fragment through the empty constructor.
     */
    public FragmentMap(int idIsland,int loadMatch) {
        Bundle arguments = new Bundle();
        arguments.putInt("idIsland", idIsland);
        arguments.putInt("loadMatch", loadMatch);
        setArguments(arguments);
    }

    /**
     * Android rebuilds a fragment through this constructor; its values come from the arguments.
     */
    public FragmentMap() {
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        mContext = mainActivity.getBaseContext();
        // Read from the arguments, so the fragment must have been given them through the
        // two-argument constructor or a restored instance; with none, getArguments() is null here.
        idIsland = getArguments().getInt("idIsland");
        loadMatch = getArguments().getInt("loadMatch");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_map, container, false);
        initView();
        addPlayRound();
        nextLevel();
        setUpbgTitle();
       return mView;
    }

    private void setUpbgTitle() {
        List<IslandModel> list = mainActivity.getmDatabaseHelper().getIslandHelper().getIslandById(idIsland);
        // Assumes at least one island row for idIsland, since list.get(0) throws on an empty
        // result; the asset file named by that row is then loaded through Glide.
        String url = "file:///android_asset/" + list.get(0).getBg_island();
        // Glide loads asynchronously, so the background appears once the image is ready;
        // setBackground needs API 16, hence the version check.
        Glide.with(mContext).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    llbgContainMapPlay.setBackground(resource);
                }
            }
        });
        tvNameIsland.setText(list.get(0).getNameIsland());
    }

    private void nextLevel() {
        CallNextRoundPlay callNextRoundPlay = new CallNextRoundPlay() {
            @Override
            public void NextRoundPlay(boolean isNext_btnOk, int level) {
                if (isNext_btnOk) {
                    // One past the highest stored level means the last level was finished: with
                    // getLevelMax() at 30, level 31 shows the win toast, while level 12 starts
                    // match 12.
                    if (level == mainActivity.getmDatabaseHelper().getDetailMatchHelper().getLevelMax() + 1) {
                        Toast.makeText(mContext, "You Win", Toast.LENGTH_LONG).show();
                        mainActivity.getSupportFragmentManager().popBackStack();
                        // Passes 0 as loadMatch, the value FragmentMap treats as a normal,
                        // click-driven list.
                        mainActivity.changeFragment(new FragmentMapContain(0), "mapContain");
                    } else {
                        setUpMatch(level);
                    }
                }
            }
        };
        mainActivity.setCallNextRoundPlay(callNextRoundPlay);
    }

    private void initView() {
        llMapItem = mView.findViewById(R.id.llMapContain);
        llbgContainMapPlay = mView.findViewById(R.id.llbgContainMapPlay);
        tvNameIsland = mView.findViewById(R.id.tvNameIsland);
    }


    void addPlayRound() {
        List<ItemMapModel> listItemMap = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(mContext);
        List<DetailMatchModel> detailMatchModelList = mainActivity.getmDatabaseHelper()
                .getDetailMatchHelper().getListDetailMatch(idIsland);
        int size = detailMatchModelList.size();
        int IdMatchPlay = mainActivity.getmDatabaseHelper().getDetailMatchHelper().GetPositionFlowIdMatch();
        // Walks the list backwards, so the last match's item is added to llMapItem first and the
        // first match's item last; with three rows the order is indices 2, 1, 0.
        for (int i = size - 1; i >= 0; i--) {
            View view = inflater.inflate(R.layout.item_map, llMapItem, false);
            LinearLayout llMapLevel = view.findViewById(R.id.llMapLevel);
            ScaleRatingBar ratingMapLevel = view.findViewById(R.id.ratingMapLevel);
            TextView tvMapLevel = view.findViewById(R.id.tvMapLevel);
            GifImageView imgGifMap = view.findViewById(R.id.imgGifMap);
            FrameLayout frameContainMap = view.findViewById(R.id.frameContainMap);
            // A finished row that is also the current match gets the ring, the gif and the rating.
            if (detailMatchModelList.get(i).getIdMatch() == IdMatchPlay) {
                frameContainMap.setBackground(getResources().getDrawable(R.drawable.border_oval));
                imgGifMap.setVisibility(View.VISIBLE);
            }
            if (detailMatchModelList.get(i).getmatched() == 1) {
                ratingMapLevel.setRating(detailMatchModelList.get(i).getRatingStar());
                frameContainMap.setBackground(getResources().getDrawable(R.drawable.border_oval));
                ratingMapLevel.setVisibility(View.VISIBLE);
            }
            int level = detailMatchModelList.get(i).getIdMatch();
            tvMapLevel.setText(level + "");
            int finalI = i;
            llMapLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCLickPlayRound(detailMatchModelList, finalI, level, IdMatchPlay);
                }
            });
            listItemMap.add(new ItemMapModel(llMapLevel, ratingMapLevel, tvMapLevel, imgGifMap, frameContainMap));
            llMapItem.addView(view);
            // With loadMatch 1 every row passes through onCLickPlayRound during the build, but
            // only an unfinished row whose id equals IdMatchPlay starts a match; finished rows
            // reach a branch that does nothing while loadMatch is 1.
            if(loadMatch == 1){
                onCLickPlayRound(detailMatchModelList, i, level, IdMatchPlay);
            }
        }
    }

    /**
     * loadMatch keeps the value read in onAttach, so with loadMatch 1 later taps on finished rows
     * have no effect and play no sound.
     */
    void onCLickPlayRound(List<DetailMatchModel> detailMatchModelList, int i, int level, int IdMatchPlay) {
        if (detailMatchModelList.get(i).getmatched() == 0) {
            if (level == IdMatchPlay) {
                if(loadMatch ==0){
                    SoundTouchUltil.playSoundTouch();
                }
                setUpMatch(level);
            }
        } else {
            if(loadMatch ==0){
                SoundTouchUltil.playSoundTouch();
                // Looks up the played level's stored details and shows them in NextRounDialog in
                // its "played" mode.
                DetailMatchModel detailMatchModel = mainActivity.getmDatabaseHelper().getDetailMatchHelper().getDetailWordByLevel(level);
                NextRounDialog nextRounDialog = new NextRounDialog(detailMatchModel, "played");
                nextRounDialog.show(mainActivity.getSupportFragmentManager(), "DetailLevelPlayed");
            }
        }
    }

    public void setUpMatch(int level) {
        // Takes the first row for the level, so at least one must exist; its roundPlay text is
        // split on commas, e.g. "a,b,c" gives three keys, which select the words for the match.
        List<DetailMatchModel> list = mainActivity.getmDatabaseHelper().getDetailMatchHelper().getListDetailBuidMatch(level);
        String[] strings = list.get(0).getRoundPlay().split(",");
        List<WordModel> wordModels = mainActivity.getmDatabaseHelper().getmWordHelper().getListWord(strings, levelWord, limitWord);
        DetailMatchModel detailMatchModel = list.get(0);
        MatchFragment matchFragment = new MatchFragment(detailMatchModel.getRow(), detailMatchModel.getCol(), wordModels, level, list.get(0).getIdMatch(), idIsland);
        // Pops the top back-stack entry before the match fragment is added through changeFragment.
        mainActivity.getSupportFragmentManager().popBackStack();
        // An interstitial is shown first only when the stored preference asks for it.
        if (ShareReferencePresenter.IsAdsOpenApp(mContext)) {
            AdMobPresenter.ShowInterstialOpenApp();
        }
        mainActivity.changeFragment(matchFragment, "match");
    }
    /**
     * Static twin of setUpMatch for callers without a FragmentMap instance; every value it needs
     * comes in as a parameter, and the ad check uses the activity's base context.
     */
    public static void setUpMatch1(int level, MainActivity mainActivity, int levelWord, int limitWord, int idIsland) {
        List<DetailMatchModel> list = mainActivity.getmDatabaseHelper().getDetailMatchHelper().getListDetailBuidMatch(level);
        String[] strings = list.get(0).getRoundPlay().split(",");
        List<WordModel> wordModels = mainActivity.getmDatabaseHelper().getmWordHelper().getListWord(strings, levelWord, limitWord);
        DetailMatchModel detailMatchModel = list.get(0);
        MatchFragment matchFragment = new MatchFragment(detailMatchModel.getRow(), detailMatchModel.getCol(), wordModels, level, list.get(0).getIdMatch(), idIsland);
        mainActivity.getSupportFragmentManager().popBackStack();
        if (ShareReferencePresenter.IsAdsOpenApp(mainActivity.getBaseContext())) {
            AdMobPresenter.ShowInterstialOpenApp();
        }
        mainActivity.changeFragment(matchFragment, "match");
    }

}

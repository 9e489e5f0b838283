/*
 * Runs one level of a letter-grid word game: each word of the level is laid along a random path of
 * adjacent cells in a row-by-col grid, and the player drags across cells to spell the words.
 * onAttach reads the level from the fragment arguments. onCreateView builds the views and posts
 * the grid build to rcViewMain so measured heights are available. The touch listener passes each
 * gesture through handlingTouch, checkWord and resetActri. The path search keeps its state on the
 * BlockModel cells (selected, previous link, rejected neighbours, visit marks) and backtracks when
 * a partly placed word would leave free cells that later words could not cover. Hints reveal one
 * letter per key or watched ad, and finishing every word stores the time and stars and opens the
 * next-round dialog.
 */
package com.milenix.wordchallenge.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.Adapter.AdapterRecycleVertical;
import com.milenix.wordchallenge.Dialog.ColseMatchToMapDialog;
import com.milenix.wordchallenge.Dialog.NextRounDialog;
import com.milenix.wordchallenge.Dialog.ShopPresenter;
import com.milenix.wordchallenge.Dialog.WatchAdDialog;
import com.milenix.wordchallenge.Interface.CallUpdateKeyHome;
import com.milenix.wordchallenge.Interface.CallWatchedReward;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.BgItemModel;
import com.milenix.wordchallenge.model.BlockModel;
import com.milenix.wordchallenge.model.DetailMatchModel;
import com.milenix.wordchallenge.model.ItemCharModel;
import com.milenix.wordchallenge.model.WordModel;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;
import com.milenix.wordchallenge.util.SoundGameUltil;
import com.milenix.wordchallenge.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchFragment extends Fragment {
    private View mView;
    RelativeLayout rlLevelKeyMatch;
    ImageView btnHint, imgStar1, imgStar2, imgStar3;
    /**
     * row and col size the grid. itemSize is the side of one cell in pixels; handleSizeItem sets
     * it and may shrink it. hightStatusBarHight is added to touch Y values so they match screen
     * coordinates.
     */
    int row, col, level, idMatch, screenWidth, screenhight, itemSize, hightStatusBarHight, hightRcViewMain;
    List<WordModel> listWord;
    LinearLayout llContain;
    TextView tvSelected, tvWord, tvRoundMatch, tvSumKeyMatch;
    /**
     * Every cell of the grid in row-major order. On a fresh fragment a cell's position in this
     * list equals the id drawBlock gives it, and the index lists below all refer to these
     * positions.
     */
    List<BlockModel> listBlock = new ArrayList<>();
    /**
     * Letters of all words joined in word order, one entry per letter, filled by
     * handlingWordToChar.
     */
    String[] arrChars;
    /**
     * Cell positions touched in the current drag, in touch order; resetActri clears it.
     */
    List<Integer> listSelected = new ArrayList<>();
    /**
     * Cell positions of all placed word paths, one word after another; position k carries letter k
     * of arrChars.
     */
    List<Integer> listIndexMoved = new ArrayList<>();
    /**
     * Palette of fill and border drawable pairs; randomColor1 removes the colours already used by
     * hints.
     */
    List<BgItemModel> bgItemList = new ArrayList<>();
    /**
     * One entry per revealed hint letter, with idItem set to the cell position that letter sits
     * on.
     */
    List<BgItemModel> bgItemSeletedList = new ArrayList<>();
    /**
     * Colour used for the current drag.
     */
    BgItemModel bgItemModel = null;
    /**
     * Letters of the current drag as shown in tvSelected; strSellected holds the same letters and
     * is the one compared with the words.
     */
    String strSllectedShow = "", timePlayed;
    /**
     * Running cell id for drawBlock; starting at -1 gives the first cell id 0.
     */
    int wordIndex = -1, idIsland;
    /**
     * False until the first touch event of a gesture has picked a colour.
     */
    boolean checkRandom = false;
    /**
     * Position of the last cell added to the drag, or -1 before the first one, which isCheckMove
     * lets through.
     */
    int indexNow = -1;
    String strSellected = "";
    public SoundPool soundPoolTouch;
    int idSoundClick;
    /**
     * True once the current drag holds a cell; only the first cell may switch the drag to a hint
     * colour.
     */
    boolean touching = false;
    private ShopPresenter shopPresenter;
    int paddingLeft = 1, paddingRight = 1, marginItem = 5;
    /**
     * Playback rate of the click sound, raised by 0.1 per cell in a drag and reset to 0.5
     * afterwards.
     */
    float speedSoundTouch = 0.5f;
    RecyclerView rcViewMain;
    /**
     * For each word, the cell positions of its letters in letter order, built by answerRound1.
     */
    List<List<Integer>> listResultGame;
    private AdapterRecycleVertical adapterRecycleVertical;
    private MainActivity mainActivity;
    private Context mContext;
    private Chronometer chronometerCountTime;
    private ShareReferencePresenter shareReferencePresenter;
    /**
     * Stars for the finished level, 1 to 3, set by getRate.
     */
    int ratingStar = 2;

    /**
     * Android rebuilds a fragment through this constructor; its values come from the arguments.
     */
    public MatchFragment() {
    }

    /**
     * Stores the level in the argument bundle, so a fragment recreated through the empty
     * constructor still gets the same values in onAttach. listWord must be a Serializable list, or
     * the cast throws ClassCastException.
     */
    public MatchFragment(int row, int col, List<WordModel> listWord, int level, int idMatch, int idIsland) {
        Bundle arguments = new Bundle();
        arguments.putInt("row", row);
        arguments.putInt("col", col);
        arguments.putSerializable("listWord", (Serializable) listWord);
        arguments.putInt("level", level);
        arguments.putInt("idMatch", idMatch);
        arguments.putInt("idIsland", idIsland);
        setArguments(arguments);
    }

    /**
     * The call order matters. initView finds the views, and initData gives each word its letter
     * models before answerRound1, run later from handleSizeItem's post, writes their cell
     * positions. setUpAdapter fills rcViewMain before handleSizeItem measures it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_match, container, false);
        mainActivity.FirebaseAnalytics("8", "Load Level" + level);
        mainActivity.getmFirebaseAnalytics().setCurrentScreen(mainActivity, "Match", null);

        hightStatusBarHight = Utils.getStatusBarHeight(mContext);
        shopPresenter = new ShopPresenter(mContext);
        shareReferencePresenter = new ShareReferencePresenter();

        initView();
        initData();
        setUpAdapter();
        handleSizeItem();
        soundTouch();
        touchListener(mView);
        initEven();
        return mView;
    }

    /**
     * mainActivity is set before the superclass call, and all level values are read here, so
     * onCreateView and every later callback can use them. mContext is the activity's base context.
     */
    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
        mContext = mainActivity.getBaseContext();
        row = getArguments().getInt("row");
        col = getArguments().getInt("col");
        listWord = (List<WordModel>) getArguments().getSerializable("listWord");
        level = getArguments().getInt("level");
        idMatch = getArguments().getInt("idMatch");
        idIsland = getArguments().getInt("idIsland");
    }

    /**
     * The view takes focus so its key listener receives the back key. Releasing back opens the
     * close-match dialog and consumes the event; every other key, and every key-down, is passed
     * on.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        new ColseMatchToMapDialog(level).show(mainActivity.getSupportFragmentManager(), "closeMatch");
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view of the level builds its own sound pool in soundTouch.
        soundPoolTouch.release();
    }

    /**
     * Resets the shown text and starts the chronometer. It is called from the grid-building post,
     * so it starts once the grid has been built.
     */
    private void countTime() {
        chronometerCountTime.setText("00:00:00");
        chronometerCountTime.start();
    }

    /**
     * The column count comes from checkSetUpGridLayout and is 1, 2 or 3.
     */
    private void setUpAdapter() {
        adapterRecycleVertical = new AdapterRecycleVertical(listWord, listBlock, mainActivity);
        rcViewMain.setHasFixedSize(true);

        int setUp = checkSetUpGridLayout();
        GridLayoutManager gridLayoutManager = null;
        if (setUp == 1) {
             gridLayoutManager = new GridLayoutManager(mContext, 1);
        } else if (setUp == 2) {
            gridLayoutManager = new GridLayoutManager(mContext, 2);
        } else {
            gridLayoutManager = new GridLayoutManager(mContext, 3);
        }
        rcViewMain.setLayoutManager(gridLayoutManager);
        rcViewMain.setAdapter(adapterRecycleVertical);
        adapterRecycleVertical.notifyDataSetChanged();
    }

    /**
     * Picks the column count. With two words, lengths 7 and 3 give 1 column and lengths 4 and 5
     * give 2. With three or more words, any of the first three longer than 5 letters gives 2,
     * otherwise 3. An empty list falls through to 3.
     */
    private int checkSetUpGridLayout() {
        if (listWord.size() == 1) {
            return 1;
        }
        if (listWord.size() == 2) {
            if (listWord.get(0).getWord().length() > 6 || listWord.get(1).getWord().length() > 6) {
                return 1;
            }
            return 2;
        }
        if (listWord.size() > 2) {
            for (int i = 0; i < 3; i++) {
                if (listWord.get(i).getWord().length() > 5) {
                    return 2;
                }
            }
        }
        return 3;
    }

    /**
     * Builds the click sound pool with 10 streams. On Lollipop and later it uses SoundPool.Builder
     * with sonification attributes; before that it uses the older constructor on the music stream.
     * load is asynchronous, so a play issued before loading finishes may be silent.
     */
    void soundTouch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(10);
            soundPoolTouch = builder.build();

        } else {
            soundPoolTouch = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        idSoundClick = soundPoolTouch.load(mContext, R.raw.click_match, 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void touchListener(View view) {
        // A gesture picks its colour on its first event, then every event goes to handlingTouch.
        // On release the word is checked and then the gesture state is cleared. Returning true
        // keeps the move and up events of the gesture coming to this listener.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!checkRandom) {
                    bgItemModel = randomColor1();
                    checkRandom = true;
                }
                handlingTouch(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    checkWord();
                    resetActri();
                }
                return true;
            }
        });
    }

    /**
     * Hit-tests the touch point against every cell. MotionEvent X and Y are relative to the
     * touched view, while getLocationOnScreen gives screen coordinates, so the status bar height
     * is added to Y. A cell joins the drag only if it differs from the last one, is not coloured
     * yet, and neighbours the last cell according to isCheckMove.
     */
    private void handlingTouch(MotionEvent event) {
        for (int i = 0; i < listBlock.size(); i++) {
            int[] location = new int[2];
            listBlock.get(i).getLocationOnScreen(location);
            // The point must lie more than 25 pixels inside the cell on each side. For a cell at x
            // 100 with itemSize 150, X must be above 125 and below 225.
            if (event.getX() - 25 > location[0] && event.getX() + 25 < location[0] + itemSize) {
                if (event.getY() - 25 + hightStatusBarHight > location[1] && event.getY() + 25 + hightStatusBarHight < location[1] + itemSize) {
                    if (i != indexNow) {
                        if (!listBlock.get(i).isChangeColor()) {
                            if (isCheckMove(indexNow, i)) {
                                // The click plays only when the sound setting allows it, but the
                                // rate rises either way.
                                if (shareReferencePresenter.handleSound(mContext)) {
                                    soundPoolTouch.play(idSoundClick, 0.8f, 0.8f, 0, 0, speedSoundTouch);
                                }
                                speedSoundTouch += 0.1f;
                                // A coloured cell cannot be picked again in this drag. After a
                                // found word it stays coloured for the rest of the level.
                                listBlock.get(i).setChangeColor(true);
                                listBlock.get(i).getTvCharInBlock().setTextColor(getResources().getColor(R.color.white));
                                // For the first cell only: checkTouchHinted is false when the cell
                                // carries a hint. The drag then takes the colour stored on the
                                // first letter of the word placed on that cell, if that letter has
                                // one.
                                if (!touching) {
                                    if (!checkTouchHinted(i)) {
                                        int idItem = getOrdinalWord(listBlock.get(i).getId());
                                        if (listWord.get(idItem).getListBlockIndex().get(0).getColorBgChar() != null) {
                                            bgItemModel = listWord.get(idItem).getListBlockIndex().get(0).getColorBgChar();
                                        }
                                    }
                                }
                                touching = true;
                                listBlock.get(i).setBackground(getResources().getDrawable(bgItemModel.getBgItem()));
                                indexNow = i;
                                listSelected.add(i);
                                strSllectedShow += listBlock.get(indexNow).getCharWord();
                                tvSelected.setText(strSllectedShow);
                                strSellected += listBlock.get(indexNow).getCharWord();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when cell position i has a hint entry and true otherwise, so true means the
     * cell carries no hint.
     */
    private boolean checkTouchHinted(int i) {
        for (int j = 0; j < bgItemSeletedList.size(); j++) {
            if (bgItemSeletedList.get(j).getIdItem() == i) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on release. On a miss, each dragged cell gets back its border and loses its coloured
     * flag, so it can be dragged again. On a hit, the word is marked found, its index is reported
     * to the activity, and its cells stay coloured.
     */
    private void checkWord() {
        int checkWord = isCheckWord1();
        if (checkWord < 0) {
            for (int i = 0; i < listSelected.size(); i++) {
                if (bgItemSeletedList.size() > 0) {
                    // Each pass sets the plain border unless the entry matches, in which case the
                    // hint border is set and the loop stops. A hinted cell therefore ends with its
                    // hint border and any other cell with the plain one.
                    for (int j = 0; j < bgItemSeletedList.size(); j++) {
                        listBlock.get(listSelected.get(i)).setChangeColor(false);
                        if (listSelected.get(i) == bgItemSeletedList.get(j).getIdItem()) {
                            listBlock.get(listSelected.get(i)).setBackground(getResources().getDrawable(bgItemSeletedList.get(j).getBgBorderItem()));
                            break;
                        }
                        listBlock.get(listSelected.get(i)).setBackground(getResources().getDrawable(R.drawable.border_item_block));
                    }
                } else {
                    listBlock.get(listSelected.get(i)).setBackground(getResources().getDrawable(R.drawable.border_item_block));
                    listBlock.get(listSelected.get(i)).setChangeColor(false);
                }
            }
        }
        // On a miss sumWordHint stays 0, so for a non-empty word list the completion branch below
        // needs a hit.
        int sumWordHint = 0;
        if (checkWord >= 0) {
            listWord.get(checkWord).setHint(true);
            mainActivity.getCallShowResult().ResultIndexWord(checkWord);
            for (int i = 0; i < listSelected.size(); i++) {
                listBlock.get(listSelected.get(i)).getTvCharInBlock().setTextColor(getResources().getColor(R.color.white));
            }
            for (int i = 0; i < listWord.size(); i++) {
                if (listWord.get(i).isHint()) {
                    sumWordHint++;
                }
            }
            // Sound 1 marks a found word while others remain; sound 2 marks the last one.
            if (sumWordHint < listWord.size()) {
                SoundGameUltil.playSoundTouch(1);
            }
        }

        // Level complete. The timer text becomes the stored time, and stars come from the elapsed
        // time. The match row and the words are updated before the ads and the next-round dialog.
        if (sumWordHint == listWord.size()) {
            SoundGameUltil.playSoundTouch(2);
            CharSequence time = chronometerCountTime.getText();

            chronometerCountTime.stop();
            timePlayed = (String) time;
            ratingStar = getRate();
            String listIDWord = getListWordID();
            UpdateDataBase(timePlayed, listIDWord);

            // countShowInterstitial is a class-level counter of finished levels. An app-open ad
            // resets it; on the third level the interstitial shows when ads are enabled, and the
            // count starts over.
            AdMobPresenter.countShowInterstitial++;
            if (ShareReferencePresenter.IsAdsOpenApp(mContext)) {
                AdMobPresenter.ShowInterstialOpenApp();
                AdMobPresenter.countShowInterstitial = 0;
            }
            if (AdMobPresenter.countShowInterstitial == 3) {
                if (Utils.getIsAds(mContext)) {
                    AdMobPresenter.ShowInterstial();
                }
                Log.e("TAG", "countShowInterstitial: " + AdMobPresenter.countShowInterstitial);
                AdMobPresenter.checkShowAd = false;
                AdMobPresenter.countShowInterstitial = 0;
            }
            mainActivity.FirebaseAnalytics("4", "Level Complete" + (level - 1));
            DetailMatchModel matchModel = new DetailMatchModel(listIDWord, level, idIsland, timePlayed, ratingStar);
            new NextRounDialog(matchModel, "nextMatch").show(mainActivity.getSupportFragmentManager(), "DIALOG");
        }
    }

    /**
     * Stars from whole seconds since the chronometer's base: up to 60 gives 3, 61 to 120 gives 2,
     * and more gives 1. For example, 95 seconds gives 2 and 60.9 seconds truncates to 60, giving
     * 3. The result is also stored in ratingStar.
     */
    private int getRate() {
        long elapsedSeconds = (SystemClock.elapsedRealtime() - chronometerCountTime.getBase()) / 1000;

        if (elapsedSeconds <= 60) {
            ratingStar = 3;
        } else if (elapsedSeconds >= 60 && elapsedSeconds <= 120) {
            ratingStar = 2;
        } else {
            ratingStar = 1;
        }
        return ratingStar;
    }

    /**
     * Clears the gesture after checkWord. isCheckWord1 is asked again before strSellected and
     * listSelected are cleared, so it sees the same drag: on a miss the letters turn black again,
     * on a hit they stay white. Resetting checkRandom, indexNow and touching lets the next gesture
     * pick a new colour and start on any cell.
     */
    private void resetActri() {
        speedSoundTouch = 0.5f;
        strSllectedShow = "";
        tvSelected.setText(strSllectedShow);
        if (isCheckWord1() < 0) {
            for (int i = 0; i < listSelected.size(); i++) {
                listBlock.get(listSelected.get(i)).getTvCharInBlock().setTextColor(getResources().getColor(R.color.Black));
            }
        }
        strSellected = "";
        listSelected.clear();
        checkRandom = false;
        indexNow = -1;
        touching = false;
    }

    private void initEven() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // With a stored key, the hint costs one key. Otherwise the watch-ad dialog opens
                // and the activity gets a callback that reveals a letter without a key once the
                // reward is watched. The key label is refreshed in both cases.
                if (v.getId() == R.id.btnHint) {
                    mainActivity.FirebaseAnalytics("5", "Hint Click");
                    if (isCheckHint()) {
                        SuggestHint(true);
                        SoundGameUltil.playSound(3);
                        adapterRecycleVertical.notifyDataSetChanged();
                    } else {
                        WatchAdDialog watchAdDialog = new WatchAdDialog();
                        watchAdDialog.show(getFragmentManager(), "watchAd");
                        CallWatchedReward callWatchedReward = new CallWatchedReward() {
                            @Override
                            public void WatchedHint() {
                                SuggestHint(false);
                                watchAdDialog.dismiss();
                                getSumKey();
                                adapterRecycleVertical.notifyDataSetChanged();
                            }

                            @Override
                            public void LoadedReward() {

                            }

                            @Override
                            public void WatchedInShop() {

                            }
                        };
                        mainActivity.setCallWatchedReward(callWatchedReward);
                    }
                    getSumKey();
                }
            }
        };

        btnHint.setOnClickListener(onClickListener);
    }

    /**
     * True when at least one key is stored.
     */
    boolean isCheckHint() {
        if (shopPresenter.getKey() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Reveals one letter: the first unrevealed letter of the first word not yet found. A word's
     * first letter gets a new colour from randomColor1. Later letters copy the previous letter's
     * colour into a new BgItemModel, so each entry keeps its own cell position. A key is spent
     * only when a letter is revealed and checkCoin is true. If every letter of the unfound words
     * is already revealed, nothing changes.
     */
    @SuppressLint("SetTextI18n")
    void SuggestHint(boolean checkCoin) {
        BgItemModel bgItemModelItem;
        int idItemPast;
        int idItemNext;
        int idItemHint;
        // The labelled break leaves both loops after one letter.
        stop:
        for (int i = 0; i < listWord.size(); i++) {
            if (!listWord.get(i).isHint()) {
                List<ItemCharModel> listItemChar = listWord.get(i).getListBlockIndex();
                for (int j = 0; j < listItemChar.size(); j++) {
                    if (!listItemChar.get(j).isHintChar()) {
                        if (checkCoin) {
                            setUpKey();
                        }
                        listItemChar.get(j).setHintChar(true);
                        Log.e("TAG", "SuggestHint: hết.");
                        if (j == 0) {
                            // The entry is the palette object itself with idItem set to this cell.
                            // It is kept in bgItemSeletedList, on the letter, and as the cell's
                            // border.
                            bgItemModelItem = randomColor1();
                            idItemPast = listItemChar.get(j).getIndexResult();
                            bgItemModelItem.setIdItem(idItemPast);
                            bgItemSeletedList.add(bgItemModelItem);
                            listItemChar.get(j).setColorBgChar(bgItemModelItem);
                            idItemHint = bgItemModelItem.getBgBorderItem();
                            listBlock.get(idItemPast).setBackground(getResources().getDrawable(idItemHint));
                        } else {
                            bgItemModelItem = listItemChar.get(j - 1).getColorBgChar();
                            BgItemModel bgItemModel = new BgItemModel();
                            bgItemModel.setIdItem(bgItemModelItem.getIdItem());
                            bgItemModel.setBgItem(bgItemModelItem.getBgItem());
                            bgItemModel.setBgBorderItem(bgItemModelItem.getBgBorderItem());
                            idItemPast = listItemChar.get(j).getIndexResult();
                            bgItemModel.setIdItem(idItemPast);
                            bgItemSeletedList.add(bgItemModel);
                            listItemChar.get(j).setColorBgChar(bgItemModel);
                            idItemNext = bgItemModel.getBgBorderItem();
                            listBlock.get(idItemPast).setBackground(getResources().getDrawable(idItemNext));
                        }
                        break stop;
                    }
                }
            }
        }
    }

    /**
     * Saves the stored key count minus one.
     */
    private void setUpKey() {
        ShopPresenter shopPresenter = new ShopPresenter(mContext);
        shopPresenter.SaveKeyWhenHint(shopPresenter.getKey() - 1);
    }

    /**
     * Joins the word ids, each followed by a comma: ids 4 and 9 give "4,9,".
     */
    String getListWordID() {
        String listID = "";
        for (int i = 0; i < listWord.size(); i++) {
            listID += listWord.get(i).getIdWord() + ",";
        }
        return listID;
    }

    /**
     * Writes the match row with the word ids, the time, the flag 1 and ratingStar, which getRate
     * sets before this call. Then each word of the level is marked selected.
     */
    private void UpdateDataBase(String time, String listIDWord) {
        mainActivity.getmDatabaseHelper().getDetailMatchHelper().UpdateDetailMatch(idMatch, listIDWord, time, 1, ratingStar);

        for (int i = 0; i < listWord.size(); i++) {
            mainActivity.getmDatabaseHelper().getmWordHelper().UpdateWordSelected(listWord.get(i).getIdWord());
        }
    }

    /**
     * Maps a cell position to the index of the first word whose letters were placed on it, or -1
     * when no word uses the cell. It relies on answerRound1 having set each letter's indexResult.
     */
    int getOrdinalWord(int index) {
        for (int i = 0; i < listWord.size(); i++) {
            WordModel wordModel = listWord.get(i);
            for (int j = 0; j < wordModel.getListBlockIndex().size(); j++) {
                if (wordModel.getListBlockIndex().get(j).getIndexResult() == index) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Fills the palette with seven fill and border pairs. Each word gets one unhinted
     * ItemCharModel per element of split(""); answerRound1 later gives them cell positions in the
     * same letter order.
     */
    private void initData() {

        bgItemList.add(new BgItemModel(R.drawable.bg_sellected_item_blue, R.drawable.bg_sellected_item_blue_border));
        bgItemList.add(new BgItemModel(R.drawable.bg_sellected_item_blue1, R.drawable.bg_sellected_item_blue1_border));
        bgItemList.add(new BgItemModel(R.drawable.bg_sellected_item_blue2, R.drawable.bg_sellected_item_blue2_border));
        bgItemList.add(new BgItemModel(R.drawable.bg_sellected_item_green, R.drawable.bg_sellected_item_green_border));
        bgItemList.add(new BgItemModel(R.drawable.bg_sellected_item_orange, R.drawable.bg_sellected_item_orange_border));
        bgItemList.add(new BgItemModel(R.drawable.bg_sellected_item_yellow, R.drawable.bg_sellected_item_yellow_border));
        bgItemList.add(new BgItemModel(R.drawable.bg_sellected_item_purple, R.drawable.bg_sellected_item_purple_border));

        for (int i = 0; i < listWord.size(); i++) {
            List<ItemCharModel> listItemChar = new ArrayList<>();
            String[] arrChar = listWord.get(i).getWord().split("");
            for (int j = 0; j < arrChar.length; j++) {
                listItemChar.add(new ItemCharModel(arrChar[j], false));
            }
            listWord.get(i).setListBlockIndex(listItemChar);
        }
    }

    /**
     * Also registers a callback so that key changes reported to the activity refresh
     * tvSumKeyMatch.
     */
    void initView() {
        btnHint = mView.findViewById(R.id.btnHint);
        tvSelected = mView.findViewById(R.id.tvSelected);
        llContain = mView.findViewById(R.id.llContain);
        rcViewMain = mView.findViewById(R.id.rc_vertical);
        tvRoundMatch = mView.findViewById(R.id.tvRoundMatch);
        tvSumKeyMatch = mView.findViewById(R.id.tvSumKeyMatch);

        imgStar1 = mView.findViewById(R.id.imgStar1);
        imgStar2 = mView.findViewById(R.id.imgStar2);
        imgStar3 = mView.findViewById(R.id.imgStar3);

        rlLevelKeyMatch = mView.findViewById(R.id.rlLevelKeyMatch);

        tvRoundMatch.setText("" + level);
        getSumKey();
        CallUpdateKeyHome callUpdateKeyHome = new CallUpdateKeyHome() {
            @Override
            public void UpdateKeyHome(long key) {
                getSumKey();
            }
        };
        mainActivity.setCallUpdateKeyHome(callUpdateKeyHome);
        chronometerCountTime = mView.findViewById(R.id.chronometerCountTime);

        // screenWidth and screenhight are set in handleSizeItem, which onCreateView calls after
        // this. On a first call both are still 0, so the sums come to -2, the value of
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        llContain.setPadding(paddingLeft, 0, paddingRight, 0);
        ViewGroup.LayoutParams params = llContain.getLayoutParams();

        params.width = screenWidth - paddingLeft - paddingRight;
        params.height = screenhight - paddingLeft - paddingRight;

        llContain.setLayoutParams(params);
    }

    /**
     * Shows the stored key count, written as "99+" above 99.
     */
    private void getSumKey() {
        long key = shopPresenter.getKey();
        if (key > 99) {
            tvSumKeyMatch.setText("99+");
        } else {
            tvSumKeyMatch.setText("" + key);
        }
    }

    /**
     * Returns the index of the first word whose text equals the dragged letters and whose cells
     * all appear in the drag, or -1. The cell check ties a match to where the word was placed,
     * even when the same letters occur elsewhere in the grid.
     */
    int isCheckWord1() {
        for (int i = 0; i < listWord.size(); i++) {
            if (listWord.get(i).getWord().equals(strSellected) && isCheckIndexSellected(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Splits listIndexMoved into one list per word and writes each cell position into the matching
     * letter's indexResult. indexLastWord is the position of the current word's last letter, and
     * each later word starts at indexLastWord minus its length plus one. With lengths 3 and 4,
     * indexLastWord starts at 2 and word 0 takes positions 0 to 2; it then moves to 6, and word 1
     * takes 3 to 6.
     */
    List<List<Integer>> answerRound1() {
        listResultGame = new ArrayList<>();
        int indexLastWord = listWord.get(0).getWord().length() - 1;
        int countWord = 0;
        for (int i = 0; i < listWord.size(); i++) {
            List<Integer> listIndexWord = new ArrayList<>();

            int indexWord = 0;
            for (int j = i > 0 ? (indexLastWord - listWord.get(i).getWord().length() + 1) : 0; j < listIndexMoved.size(); j++) {
                listIndexWord.add(listIndexMoved.get(j));
                listWord.get(i).getListBlockIndex().get(indexWord).setIndexResult(listIndexMoved.get(j));
                indexWord++;
                if (j == indexLastWord && countWord <= listWord.size()) {
                    countWord++;
                    if (countWord != listWord.size()) {
                        indexLastWord = indexLastWord + listWord.get(countWord).getWord().length();
                    }
                    break;
                }
            }
            listResultGame.add(listIndexWord);
        }
        return listResultGame;
    }

    /**
     * True when every cell position of word i occurs somewhere in listSelected; order is not
     * compared.
     */
    boolean isCheckIndexSellected(int i) {
        int coutSame = 0;
        String strResultGame = "";
        String strResultGameCheck = "";
        for (int p : listResultGame.get(i)) {
            strResultGame += p;
        }
        for (int q : listSelected) {
            strResultGameCheck += q;
        }

        for (int j = 0; j < listResultGame.get(i).size(); j++) {
            for (int k = 0; k < listSelected.size(); k++) {
                if (listResultGame.get(i).get(j) == listSelected.get(k)) {
                    coutSame++;
                    break;
                }
            }
        }
        if (coutSame == listResultGame.get(i).size()) {
            return true;
        }
        return false;
    }

    /**
     * Drops from the palette every colour already used by a hint entry, shuffles the rest and
     * returns the first. Nothing here puts a colour back, so the palette only shrinks.
     */
    BgItemModel randomColor1() {
        if (bgItemSeletedList.size() > 0) {
            for (int i = 0; i < bgItemSeletedList.size(); i++) {
                for (int j = 0; j < bgItemList.size(); j++) {
                    if (bgItemList.get(j).getBgItem() == bgItemSeletedList.get(i).getBgItem()) {
                        bgItemList.remove(j);
                    }
                }
            }
        }
        Collections.shuffle(bgItemList);
        return bgItemList.get(0);
    }

    /**
     * Allows any first cell (indexNow -1); after that, the next cell must be in the current cell's
     * neighbour list from getListAround(row, col).
     */
    boolean isCheckMove(int indexNow, int indexNext) {
        if (indexNow == -1) {
            return true;
        }
        List<Integer> listAround = listBlock.get(indexNow).getListAround(row, col);
        for (int i = 0; i < listAround.size(); i++) {
            if (listAround.get(i) == indexNext) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds row horizontal LinearLayouts, each holding col square cells of side itemSize. Cells
     * get 1-based row and col and an id from the running wordIndex, so on a fresh fragment the ids
     * run 0 to row*col-1. Once all cells exist, lengthWords places the words.
     */
    void drawBlock() {
        LayoutInflater layoutInflater = LayoutInflater.from(mainActivity.getBaseContext());
        LinearLayout linearLayout;
        BlockModel blockModel;

        for (int i = 0; i < row; i++) {
            linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.item_vertical, llContain, false);
            linearLayout.setWeightSum(row);
            llContain.addView(linearLayout);
            for (int j = 0; j < col; j++) {
                wordIndex++;

                blockModel = (BlockModel) layoutInflater.inflate(R.layout.item_horizontal, llContain, false);
                blockModel.setWeightSum(col);
                linearLayout.addView(blockModel);

                tvWord = blockModel.findViewById(R.id.tvWord);
                ViewGroup.LayoutParams params2 = blockModel.getLayoutParams();
                params2.width = itemSize;
                params2.height = itemSize;

                blockModel.setRow(i + 1);
                blockModel.setCol(j + 1);
                blockModel.setTvCharInBlock(tvWord);
                blockModel.setId(wordIndex);
                listBlock.add(blockModel);
            }
        }
        lengthWords();
    }

    /**
     * Flattens all words into arrChars letter by letter, in word order. The letters of all words
     * together must fit in row*col, or the write goes out of bounds; entries past the last letter
     * stay null.
     */
    public void handlingWordToChar() {
        arrChars = new String[row * col];
        int index = 0;
        for (int i = 0; i < listWord.size(); i++) {
            String[] arrCharOfWord = listWord.get(i).getWord().split("");
            for (int j = 0; j < arrCharOfWord.length; j++) {
                arrChars[index] = arrCharOfWord[j];
                index++;
            }
        }
    }

    /**
     * Finds a path for each word in turn, appending it to listIndexMoved. Then letter k of
     * arrChars is written onto the cell at position k of listIndexMoved, so each word reads along
     * its path.
     */
    void lengthWords() {
        int index = 0;
        for (int i = 0; i < listWord.size(); i++) {
            findTheWay(listWord.get(i).getWord().length(), i);
        }

        for (int j = 0; j < listIndexMoved.size(); j++) {
            BlockModel blockModel = listBlock.get(listIndexMoved.get(j));
            blockModel.setCharWord(arrChars[index]);
            blockModel.getTvCharInBlock().setText(arrChars[index]);
            index++;
        }
    }

    /**
     * Clears every path and all per-cell search state, so placement can start again.
     */
    void resetListBlock() {
        listIndexMoved.clear();
        for (int i = 0; i < listBlock.size(); i++) {
            listBlock.get(i).setSellected(false);
            listBlock.get(i).getListValid().clear();
            listBlock.get(i).setPrevios(-1);
            listBlock.get(i).setPreviosTestUltimate(-1);
            listBlock.get(i).setFirtSelectedWords(false);
            listBlock.get(i).setCheckUltimateWord(false);
        }
    }

    /**
     * Called when findTheWay finds no start cell. If every cell is either on a path or marked as a
     * failed start, placement restarts through lengthWords from a cleared state.
     */
    void checkLoadAgain() {
        int count = 0;
        for (int i = 0; i < listBlock.size(); i++) {
            if (listBlock.get(i).isSellected() || listBlock.get(i).isFirtSelectedWords()) {
                count++;
            }
        }
        if (count == row * col) {
            resetListBlock();
            lengthWords();
        }
    }

    /**
     * Places one word of the given length; position is its index in listWord. A random free cell
     * that has not failed as a start is tried. On success, the failed-start marks are cleared and
     * the path is appended to listIndexMoved. On failure, the start is marked and another is
     * tried.
     */
    void findTheWay(int length, int position) {
        int randomIndex = getRandomIndex1();
        if (randomIndex == -1) {
            checkLoadAgain();
            return;
        }
        List<Integer> listCheckFourBlock = new ArrayList<>();
        boolean check = addListBlockAround3(randomIndex, length, listCheckFourBlock, position);
        if (check) {
            for (int i = 0; i < listBlock.size(); i++) {
                listBlock.get(i).setFirtSelectedWords(false);
            }
            listIndexMoved.addAll(listIndexMoved.size(), listCheckFourBlock);
        } else {
            listBlock.get(randomIndex).setFirtSelectedWords(true);
            findTheWay(length, position);
        }
    }

    /**
     * With checkEndFindWay true, the path's last cell is dropped and freed. In both cases the
     * cell's back link is cut and the cell joins the previous cell's rejected list, so
     * randomInNumbers will not pick it from there again. The search resumes at the previous cell.
     * A cell with no back link is the word's start and ends the attempt.
     */
    boolean checkPriviousBlock(List<Integer> listCheckFourBlock, int indexRandom, int length, Boolean checkEndFindWay, int position) {  // steps back to the previous block of the path
        if (checkEndFindWay) {
            listCheckFourBlock.remove(listCheckFourBlock.size() - 1);
            listBlock.get(indexRandom).getListValid().clear();
            listBlock.get(indexRandom).setSellected(false);
        }
        int previos = listBlock.get(indexRandom).getPrevios();
        if (previos == -1) { // this is the root (first block of the word)
            return false;
        } else {
            listBlock.get(indexRandom).setPrevios(-1);
        }
        listBlock.get(previos).getListValid().add(indexRandom);
        return addListBlockAround3(previos, length, listCheckFourBlock, position);
    }

    /**
     * Depth-first search with backtracking that grows listCheckFourBlock into a path of length
     * adjacent cells. wordLength counts the cells still to place, this one included; a selected
     * cell is being revisited after a step back, so one is added. With length 4 and a path of 2, a
     * new cell gives 2 and revisiting the path's end gives 3.
     */
    boolean addListBlockAround3(int indexRamdom, int length, List<Integer> listCheckFourBlock, int position) {
        int wordLength = length - listCheckFourBlock.size();
        if (listBlock.get(indexRamdom).isSellected()) {
            wordLength += 1;
        }
        // A cell that passes checkBlock2 joins the path unless it is already in it. If a cell
        // fails, an empty path ends the attempt; otherwise the search steps back without removing
        // anything, since the failed cell was never added.
        boolean isAddListBlock = checkBlock2(indexRamdom, position, wordLength);
        if (isAddListBlock) {
            if (!listBlock.get(indexRamdom).isSellected()) {
                listCheckFourBlock.add(indexRamdom);
                listBlock.get(indexRamdom).setSellected(true);
            }
        } else {
            if (listCheckFourBlock.size() == 0) {
                listBlock.get(indexRamdom).setSellected(false);
                return false;
            } else {
                return checkPriviousBlock(listCheckFourBlock, indexRamdom, length, false, position);
            }
        }

        if (listCheckFourBlock.size() == length) {
            return true;
        } else {
            // Picks a random free neighbour not yet rejected from here. With none left, a one-cell
            // path is abandoned and freed, while a longer path drops its last cell and steps back.
            int randomNumbers = randomInNumbers(indexRamdom);
            if (randomNumbers == -1) {
                if (listCheckFourBlock.size() == 1) {
                    listBlock.get(indexRamdom).setSellected(false);
                    listBlock.get(indexRamdom).getListValid().clear();
                    return false;
                } else {
                    return checkPriviousBlock(listCheckFourBlock, indexRamdom, length, true, position);
                }
            }
            // This back link lets checkPriviousBlock step back from the neighbour.
            listBlock.get(randomNumbers).setPrevios(indexRamdom);
            return addListBlockAround3(randomNumbers, length, listCheckFourBlock, position);
        }
    }

    /**
     * Cell size from the screen width. With width 1080, col 5, paddings of 1 and a margin of 5,
     * (1080 - 2 - 10 - 100) / 5 gives 193 pixels.
     */
    void handleSizeItem() {
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenhight = size.y;
        itemSize = (screenWidth - paddingRight * 2 - paddingRight * 2 * col - marginItem * 4 * col) / col;

        // The heights are read in a runnable queued on rcViewMain, after a layout pass. If row
        // cells do not fit the height left, the size becomes the available height per row minus
        // 30: with 900 pixels and 6 rows, 150 - 30 = 120. The build then runs letters, cells and
        // paths, per-word answers, then the timer, since each step reads what the previous one
        // produced.
        rcViewMain.post(new Runnable() {
            @Override
            public void run() {
                int spaceBlock = itemSize * row;
                int spaceViewBlock = screenhight - hightStatusBarHight - rcViewMain.getHeight() - rlLevelKeyMatch.getHeight();
                if (spaceBlock > spaceViewBlock) {
                    int spaceItem = spaceViewBlock / row;
                    itemSize = itemSize - (itemSize - spaceItem) - 30;
                }
                handlingWordToChar();
                drawBlock();
                answerRound1();
                countTime();
            }
        });
    }

    /**
     * Returns a random cell that is neither on a placed path nor marked as a failed start, or -1
     * when none is left. The while loop removes one marked entry per pass and then rescans, until
     * no marked entry remains.
     */
    int getRandomIndex1() {
        List<Integer> listIndex = new ArrayList<>();
        boolean check = true;
        for (int j = 0; j < listBlock.size(); j++) {
            if (!listBlock.get(j).isSellected()) {
                listIndex.add(j);
            }
        }
        while (check) {
            check = false;
            for (int i = 0; i < listIndex.size(); i++) {
                if (listBlock.get(listIndex.get(i)).isFirtSelectedWords()) {
                    listIndex.remove(i);
                    check = true;
                    break;
                }
            }
        }
        if (listIndex.size() == 0) {
            return -1;
        }
        Collections.shuffle(listIndex);
        return listIndex.get(0);
    }

    /**
     * Returns a random free neighbour of the cell that is not in its rejected list (getListValid),
     * or -1. Each while loop removes one match per pass and rescans, because removing inside a
     * forward index scan would skip the following entry.
     */
    int randomInNumbers(int indexRamdom) {
        List<Integer> listIndex = new ArrayList<>();
        boolean check = true;
        listIndex.addAll(listBlock.get(indexRamdom).getListAround(row, col));
        while (check) {
            check = false;
            for (int i = 0; i < listIndex.size(); i++) {
                if (listBlock.get(listIndex.get(i)).isSellected()) {
                    listIndex.remove(i);
                    check = true;
                    break;
                }
            }
        }
        for (int i = 0; i < listBlock.get(indexRamdom).getListValid().size(); i++) {
            check = true;
            while (check) {
                check = false;
                for (int j = 0; j < listIndex.size(); j++) {
                    if (listBlock.get(indexRamdom).getListValid().get(i) == listIndex.get(j)) {
                        listIndex.remove(j);
                        check = true;
                        break;
                    }
                }
            }
        }
        if (listIndex.size() == 0) {
            return -1;
        }
        Collections.shuffle(listIndex);
        return listIndex.get(0);
    }

    /**
     * Decides whether cell indexRamdom may be taken next for word indexCurrent, with wordLength
     * cells remaining. checkedDone marks cells: -1 not yet reached, -2 reached or blocked, and
     * positive values are group labels from checkMoreTwoBlock. The candidate is blocked, and a
     * flood fill from one remaining free cell must reach every other free cell, so taking the
     * candidate does not split the free area.
     */
    boolean checkBlock2(int indexRamdom, int indexCurrent, int wordLength) {

        if (indexCurrent != -1) {       // loai bo tu do an.
            if (!checkDeadEnd2(indexRamdom, indexCurrent, wordLength)) {
                return false;
            }
        }
        // indexNow ends as the last free cell other than the candidate. When there is none,
        // nothing can be split and the candidate passes.
        int indexNow = -1;
        for (int i = 0; i < listBlock.size(); i++) {
            BlockModel blockModel = listBlock.get(i);
            if (blockModel.isSellected() || i == indexRamdom) {
                continue;
            }
            listBlock.get(i).setCheckedDone(-1);
            indexNow = i;
        }
        listBlock.get(indexRamdom).setCheckedDone(-2);
        if (indexNow == -1) {
            return true;
        }
        getListcheckBlock(indexNow);
        boolean checkCountingNot = true;
        for (int i = 0; i < listBlock.size(); i++) {
            BlockModel blockModel = listBlock.get(i);
            if (blockModel.isSellected() || blockModel.getCheckedDone() == -2) {
                continue;
            }
            checkCountingNot = false;
            break;
        }

        if (indexCurrent != -1) {       // loai bo tu do an.
            // For a real placement, each other free cell is tested as well: removing it together
            // with the candidate must leave at most two separate free groups around it. A free
            // cell whose left, right and lower free neighbours cannot reach each other gives 3 and
            // rejects the candidate.
            resetCheck(indexRamdom);
            for (int i = 0; i < listBlock.size(); i++) {
                BlockModel blockModel = listBlock.get(i);
                if (blockModel.isSellected() || blockModel.getCheckedDone() == -2) {
                    continue;
                }
                resetCheck(indexRamdom);
                int checkCount = checkMoreTwoBlock(i, indexRamdom);
                if (checkCount > 2) {           // loai bo truong hop bi den cuoi da an.
                    return false;
                }
            }
        }

        // True only when the flood fill reached every free cell.
        return checkCountingNot;
    }

    /**
     * Undoes a trial of the last word. Cells carrying the trial flag are freed and lose their
     * rejected lists. Rejected lists on all free cells are cleared, then the trial flags and trial
     * back links on every cell. Cells on real paths stay selected.
     */
    void resetUltimateWord() {
        for (int i = 0; i < listBlock.size(); i++) {
            if (listBlock.get(i).isCheckUltimateWord()) {
                listBlock.get(i).setSellected(false);
                listBlock.get(i).getListValid().clear();
            }
        }
        for (int i = 0; i < listBlock.size(); i++) {
            if (!listBlock.get(i).isSellected()) {
                listBlock.get(i).getListValid().clear();
            }
        }

        for (int i = 0; i < listBlock.size(); i++) {
            listBlock.get(i).setCheckUltimateWord(false);
            listBlock.get(i).setPreviosTestUltimate(-1);
        }
    }

    /**
     * Counts dead ends: free cells other than the candidate with exactly one free neighbour,
     * counted through getListAround() without row and col. indexRamdom here is the word's index in
     * listWord, not a cell. Up to one dead end passes, as does any candidate for the last word.
     * Exactly two pass only if the candidate touches one of them, and three or more fail.
     */
    boolean checkDeadEnd2(int indexNext, int indexRamdom, int wordLength) { // indexNext O tiep theo
        List listCheckBlockIndex = new ArrayList();
        List listCheckBlockAroundIndex = new ArrayList();

        for (int i = 0; i < listBlock.size(); i++) {
            BlockModel blockModel = listBlock.get(i);
            if (blockModel.isSellected() || i == indexNext) {
                continue;
            }
            int countUnSellected = 0;
            int indexUnSelected = -1;

            for (int j = 0; j < blockModel.getListAround().size(); j++) {
                if (!listBlock.get(blockModel.getListAround().get(j)).isSellected() && blockModel.getListAround().get(j) != indexNext) {
                    countUnSellected += 1;
                    indexUnSelected = blockModel.getListAround().get(j);
                }
            }
            if (countUnSellected == 1) {
                listCheckBlockAroundIndex.add(indexUnSelected);
                listCheckBlockIndex.add(i);
            }
        }
        //Check xem co tu cuoi cung khong:
        if (listWord.size() > 2 && indexRamdom == listWord.size() - 2 && wordLength < 2) {
            // Reached for the second-to-last word of three or more, when the candidate is its
            // final cell (wordLength below 2). With at most two dead ends, the candidate is taken
            // on trial and each free cell is tried as the start of the last word through
            // checkUltimateWord. The candidate passes only if one start succeeds; more than two
            // dead ends fail at once.
            if (listCheckBlockIndex.size() <= 2) {
                String blockUnSellected = "";
                listBlock.get(indexNext).setSellected(true);
                listBlock.get(indexNext).setCheckUltimateWord(true);
                for (BlockModel blockModel : listBlock) {
                    if (!blockModel.isSellected()) {
                        blockUnSellected += blockModel.getId() + ",";
                    }

                }
                // The candidate is marked again on every pass because resetUltimateWord frees
                // every trial cell, the candidate included.
                for (int i = 0; i < listBlock.size(); i++) {
                    listBlock.get(indexNext).setSellected(true);
                    listBlock.get(indexNext).setCheckUltimateWord(true);
                    if (listBlock.get(i).isSellected()) {
                        resetUltimateWord();
                        continue;
                    }
                    boolean check = checkUltimateWord(i, new ArrayList<>());
                    if (!check) {
                        resetUltimateWord();
                        continue;
                    }
                    resetUltimateWord();
                    return true;
                }
            } else {
                return false;
            }
            return false;
        }
        if (listCheckBlockIndex.size() <= 1 || indexRamdom == listWord.size() - 1) {
            return true;
        } else if (listCheckBlockIndex.size() == 2) {
            int countFindIndexNext = 0;
            // Passes when the candidate is a neighbour of either dead end.
            List<Integer> listAround = listBlock.get(indexNext).getListAround();
            for (int i = 0; i < listAround.size(); i++) {
                if (listCheckBlockIndex.get(0) == listAround.get(i) || listCheckBlockIndex.get(1) == listAround.get(i)) {
                    countFindIndexNext += 1;
                }
            }
            return countFindIndexNext != 0;
        } else {                                    // Neu co 3 con bi chia duong query
            return false;
        }
    }

    /**
     * Trial walk for the last word from indexNext; listIndexSellected holds the cells taken so
     * far. For a 3-letter word it succeeds at the third cell, when 2 + 1 = 3. Otherwise, a cell
     * that keeps the free area connected (checkBlock2 without a word index) is taken and the walk
     * moves to a random free neighbour. A failing cell joins its predecessor's rejected list and
     * the walk steps back, returning false at the start.
     */
    boolean checkUltimateWord(int indexNext, List<Integer> listIndexSellected) {
        boolean check = checkBlock2(indexNext, -1, -1);
        int nextDirection = randomInNumbers(indexNext);
        if (listIndexSellected.size() + 1 == listWord.get(listWord.size() - 1).getWord().length()) {
            return true;
        }
        if (nextDirection == -1) {
            return false;
        }
        if (check) {
            listBlock.get(indexNext).setSellected(true);
            listBlock.get(indexNext).setCheckUltimateWord(true);
            listIndexSellected.add(indexNext);

            listBlock.get(nextDirection).setPreviosTestUltimate(indexNext);
            return checkUltimateWord(nextDirection, listIndexSellected);
        } else {
            int previos = listBlock.get(indexNext).getPreviosTestUltimate();
            if (previos == -1) {
                return false;
            }
            listBlock.get(previos).getListValid().add(indexNext);
            return checkUltimateWord(previos, listIndexSellected);
        }
    }

    /**
     * Recursive flood fill: marks this cell -2, then visits every free neighbour that is not yet
     * marked.
     */
    boolean getListcheckBlock(int indexNow) {
        List<Integer> listIndex = new ArrayList<>();
        boolean check = true;
        listBlock.get(indexNow).setCheckedDone(-2);
        listIndex.addAll(listBlock.get(indexNow).getListAround(row, col));
        while (check) {
            check = false;
            for (int i = 0; i < listIndex.size(); i++) {

                if (listBlock.get(listIndex.get(i)).isSellected()) {
                    listIndex.remove(i);
                    check = true;
                    break;
                }
                if (listBlock.get(listIndex.get(i)).getCheckedDone() == -2) {
                    listIndex.remove(i);
                    check = true;
                    break;
                }
            }
        }
        for (int i = 0; i < listIndex.size(); i++) {
            getListcheckBlock(listIndex.get(i));
        }
        return false;
    }

    /**
     * Sets every free cell except the candidate back to -1, clearing the marks of earlier tests.
     */
    void resetCheck(int indexRamdom) {
        for (int i = 0; i < listBlock.size(); i++) {
            BlockModel blockModel = listBlock.get(i);
            if (blockModel.isSellected() || i == indexRamdom) {
                continue;
            }
            blockModel.setCheckedDone(-1);
        }
    }

    /**
     * Block i and the candidate are marked visited first, so neither joins a group. Each free
     * neighbour of i still at -1 starts a new group, and setId labels everything it reaches with j
     * + 1. A neighbour already reached from an earlier one is skipped, so two neighbours that
     * connect count as one group.
     */
    int checkMoreTwoBlock(int i, int indexRamdom2) { // counts the separate groups of free blocks next to block i
        listBlock.get(i).setCheckedDone(-2);                //-2 is marked location visitted
        listBlock.get(indexRamdom2).setCheckedDone(-2);
        List<Integer> listIndex = new ArrayList<>();
        int countPathBlock = 0;
        boolean check = true;
        listIndex.addAll(listBlock.get(i).getListAround(row, col));
        while (check) {
            check = false;
            for (int a = 0; a < listIndex.size(); a++) {
                if (listBlock.get(listIndex.get(a)).isSellected()) {
                    listIndex.remove(a);
                    check = true;
                    break;
                }
                if (listBlock.get(listIndex.get(a)).getCheckedDone() == -2) {
                    listIndex.remove(a);
                    check = true;
                    break;
                }
            }
        }
        for (int j = 0; j < listIndex.size(); j++) {
            if (listBlock.get(listIndex.get(j)).isSellected()) {
                continue;
            }
            if (listBlock.get(listIndex.get(j)).getCheckedDone() == -1) {
                countPathBlock += 1;
                setId(j + 1, listIndex.get(j));
            }
        }
        return countPathBlock;
    }

    /**
     * Labels cell position with id and spreads the label, recursively, to every free neighbour
     * that is neither visited (-2) nor already carrying id.
     */
    void setId(int id, int position) {

        List<Integer> listIndex = new ArrayList<>();
        boolean check = true;

        listBlock.get(position).setCheckedDone(id);

        listIndex.addAll(listBlock.get(position).getListAround(row, col));
        while (check) {
            check = false;
            for (int a = 0; a < listIndex.size(); a++) {

                if (listBlock.get(listIndex.get(a)).isSellected()
                        || listBlock.get(listIndex.get(a)).getCheckedDone() == -2
                        || listBlock.get(listIndex.get(a)).getCheckedDone() == id) {

                    listIndex.remove(a);
                    check = true;
                    break;
                }
            }
        }

        for (int j = 0; j < listIndex.size(); j++) {
            setId(id, listIndex.get(j));
        }
    }
}

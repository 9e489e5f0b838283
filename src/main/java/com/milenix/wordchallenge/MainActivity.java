/*
 * Hosts the game's only activity. On creation it reads the sound setting, sets up ads, and asks
 * for permission to read external storage; once that permission is granted it builds and opens the
 * database, then shows the home fragment and starts the EventKillApp service. Screens are swapped
 * in one container through changeFragment, and every swap goes on the back stack, which back
 * presses pop until one entry is left. Fragments reach shared state through getters and setters:
 * the database helper, the analytics instance, and callback slots they fill so the activity can
 * call back into them. Background music follows the activity lifecycle and the stored sound
 * setting.
 */
package com.milenix.wordchallenge;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.milenix.wordchallenge.AdMob.AdMobPresenter;
import com.milenix.wordchallenge.Dialog.PermissionDialog;
import com.milenix.wordchallenge.Fragment.HomeFragment;
import com.milenix.wordchallenge.Interface.CallNextRoundPlay;
import com.milenix.wordchallenge.Interface.CallOnBackPress;
import com.milenix.wordchallenge.Interface.CallPauseMusic;
import com.milenix.wordchallenge.Interface.CallShowResult;
import com.milenix.wordchallenge.Interface.CallSuggestPay;
import com.milenix.wordchallenge.Interface.CallUpdateDataViewPager;
import com.milenix.wordchallenge.Interface.CallUpdateKey;
import com.milenix.wordchallenge.Interface.CallUpdateKeyHome;
import com.milenix.wordchallenge.Interface.CallWatchedReward;
import com.milenix.wordchallenge.database.DataBaseHelper;
import com.milenix.wordchallenge.presenter.BackgroundMusicPresenter;
import com.milenix.wordchallenge.presenter.ShareReferencePresenter;
import com.milenix.wordchallenge.service.EventKillApp;
import com.milenix.wordchallenge.util.SoundGameUltil;
import com.milenix.wordchallenge.util.SoundTouchUltil;
import com.milenix.wordchallenge.util.Utils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity {
    /**
     * Callback slots stay null until a fragment registers one through its setter, so any getter
     * may return null; onBackPressed checks the view pager slot before using it.
     */
    private CallOnBackPress callOnBackPress;
    private CallShowResult callShowResult;
    private CallNextRoundPlay callNextRoundPlay;
    private CallUpdateDataViewPager callUpdateDataViewPager;
    private CallUpdateKeyHome callUpdateKeyHome;
    private CallWatchedReward callWatchedReward;
    private CallSuggestPay callSuggestPay;
    /**
     * Screen id stored under the "idScreenPlay" key, or 1 when nothing has been saved yet.
     */
    int idScreenPlay;
    /**
     * Sound setting from the "StateSetting" preferences, or true when absent; it is a boxed
     * Boolean, so it must be assigned before onCreate unboxes it.
     */
    Boolean booleSound;
    /**
     * Stays null until initDataBase runs, which happens only after read permission is granted.
     */
    private DataBaseHelper mDatabaseHelper;
    private FirebaseAnalytics mFirebaseAnalytics;
    private CallUpdateKey callUpdateKey;
    PermissionDialog permissionDialog;
    int lengthMedia = 0;
    public String nameFragment = null;
    BackgroundMusicPresenter musicPresenter = new BackgroundMusicPresenter();
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsMob();
        permissionDialog = new PermissionDialog();
        // getSaveReference must run before the sound check below, because unboxing a still-null
        // booleSound there would throw a NullPointerException.
        getSaveReference();

        setContentView(R.layout.activity_main);

        SharedPreferences idSceen = getSharedPreferences("idScreenPlay", MODE_PRIVATE);
        idScreenPlay = idSceen.getInt("idScreenPlay", 1);
        SoundGameUltil soundGameUltil = new SoundGameUltil(getBaseContext());
        soundGameUltil.soundTouch();
        SoundTouchUltil soundTouchUltil = new SoundTouchUltil(getBaseContext());
        soundTouchUltil.soundTouch();
        // setUpData either opens the database now or starts a permission request whose answer
        // arrives later in onRequestPermissionsResult, so the database may not be open yet when
        // the home fragment is added below.
        setUpData();
        if (booleSound) {
            musicPresenter.playMusicBackground(getBaseContext());
        }
        // Running this after the sound setting was read is harmless: a missing "sound" key already
        // defaulted to true in getSaveReference.
        saveReference();
        // This first transaction is also added to the back stack, which is why onBackPressed
        // finishes the activity once only one entry remains.
        changeFragment(new HomeFragment(), "home");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Kích hoạt tính năng gửi dữ liệu time in app
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both take milliseconds: sessions of 10 seconds at least, ending after 5 minutes idle.
        mFirebaseAnalytics.setMinimumSessionDuration(10 * 1000);
        mFirebaseAnalytics.setSessionTimeoutDuration(5 * 60 * 1000);
        // onCreate runs again whenever Android re-creates the activity, so the service is started
        // again each time.
        Intent eventKillApp = new Intent(this,EventKillApp.class);
        startService(eventKillApp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Log.e("Activity", "onRequestPermissionsResult: " + requestCode);
        Fragment frag = getSupportFragmentManager().findFragmentByTag("PermissionDialog");
        // Code 1 is the request code used in requestPermissionForReadExtertalStorage; results for
        // any other code are ignored.
        switch (requestCode) {
            case 1:
                Log.e("Activity", "grantResults " + grantResults.length + "grantResultsCode"
                        + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : ""));
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Activity", "onRequestPermissionsResult_____dda cho  202 ");
                    // The dialog is dismissed only if its fragment is attached; that fragment,
                    // not permissionDialog, is the one shown when Android rebuilt the activity.
                    if (frag != null) {
                        ((PermissionDialog) frag).getDialog().dismiss();
                    }

                    initDataBase();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A denial shows the explanation dialog unless one tagged "PermissionDialog"
                    // is already attached, so repeated denials do not stack dialogs.
                    if (frag == null) {
                        Log.e("Activity", "showDiaLog: ");
                        permissionDialog.show(getSupportFragmentManager(),
                                "PermissionDialog");
                    }
                } else {
                    // An empty result array, which Android returns when the request was
                    // interrupted, goes back through setUpData; that method checks again and asks
                    // again if permission is still missing.
                    setUpData();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("TAG", "onBackPressed: ");
        // Every changeFragment call adds its transaction to the back stack, including the first
        // home transaction, so a back press pops the latest replace, and on home, the only entry
        // left, it closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            // After a pop, the registered view pager callback, if a map has set one, is told to
            // refresh its data.
            if (getCallUpdateDataViewPager() != null) {
                getCallUpdateDataViewPager().UpdateData(true);
            }
        } else {
            Log.e("TAG", "onBackPressed: ");
            finish();
        }

    }

    /**
     * This is the only callback slot with a default value: true stops the background music and
     * false starts it again. It does not consult booleSound.
     */
    CallPauseMusic callPauseMusic = new CallPauseMusic() {
        @Override
        public void PauseMusic(boolean stop) {
            if (stop) {
                musicPresenter.stopMusic();
            } else {
                musicPresenter.playMusicBackground(getBaseContext());
            }

        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused here and resumed in onResume, so it is silent while the activity is not
        // in front.
        musicPresenter.pauseMusic();

    }

    @Override
    protected void onResume() {
        super.onResume();
        musicPresenter.replayMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "onDestroy: ");
        // Stores true through ShareReferencePresenter.SaveOpenApp before stopping the music and
        // closing the database.
        ShareReferencePresenter.SaveOpenApp(getBaseContext(), true);
        musicPresenter.stopMusic();
        // The helper is still null when permission was never granted, hence the check.
        if (mDatabaseHelper != null) {
            mDatabaseHelper.closeDB();
        }
    }

    //ham lay du lieu sharedpreferences neu mo
    private void getSaveReference() {
        SharedPreferences SaveSettingSong = getSharedPreferences("StateSetting", MODE_PRIVATE);
        booleSound = SaveSettingSong.getBoolean("sound", true);

    }

    //ham tao va them vao sharedpreferences neu chua co
    private void saveReference() {
        SharedPreferences preferences1 = this.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        Boolean isFirstRun = preferences1.getBoolean("isFirstRun", true);
        // Only on the first run is the sound setting forced to true and the flag cleared; commit
        // writes synchronously, so both values are stored before onCreate continues.
        if (isFirstRun) {
            getSharedPreferences("StateSetting", MODE_PRIVATE).edit().putBoolean("sound", true).commit();
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        }

    }

    //ham xet du lieu ban dau tiong chuong trinh
    private void setUpData() {
        // init db
        if (checkPermissionForReadExtertalStorage()) {
            Log.e("Activity", "setUpData: check true ");
            initDataBase();
        } else {
            Log.e("Activity", "setUpData: check false ");
            requestPermissionForReadExtertalStorage();
        }

    }

    //ham kiem tra quyen doc file
    private boolean checkPermissionForReadExtertalStorage() {
        boolean result = false;
        // Below Android M the result stays false, so setUpData always takes the request path
        // there, and the database is opened only from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result1 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            Log.e("Activity", "result: " + result1);
            result = result1 == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    //ham yeu cau dc quyen doc file
    public void requestPermissionForReadExtertalStorage() {
        try {
            Log.e("Activity", "request:____ ");
            // The request code 1 here must match the case in onRequestPermissionsResult, or the
            // answer is ignored.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Logs a SELECT_CONTENT event with the given item id and name; a call made before onCreate
     * assigns mFirebaseAnalytics logs nothing.
     */
    public void FirebaseAnalytics(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        Log.e("TAG1", "FirebaseAnalytics: vaoq");
        if (mFirebaseAnalytics != null) {
            Log.e("TAG1", "FirebaseAnalytics: !=null");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            bundle.clear();
        }
    }


    // ham khoi tao co so du lieu
    public void initDataBase() {
        Log.e("son", "initdatabase_____");
        // Each call builds a new helper and overwrites the reference that fragments read through
        // getmDatabaseHelper and that onDestroy closes; copyAssets is called before openDataBase.
        mDatabaseHelper = new DataBaseHelper(this);
        // Copy db
        mDatabaseHelper.copyAssets();
        mDatabaseHelper.openDataBase();
    }

    //ham chuyen fragment
    public void changeFragment(Fragment f, String tag) {
        // Replaces whatever is in the fragment_home container and tags the new fragment so
        // findFragmentByTag can find it; commit is asynchronous, so the fragment is not yet
        // attached when this method returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_fade_in, R.anim.slide_fade_out);
        transaction.replace(R.id.fragment_home, f, tag);
        transaction.addToBackStack(null);
        transaction.commit();

    }


    /**
     * The interstitial ad is set up only when Utils.getIsAds returns true; the rewarded ad is set
     * up on every creation.
     */
    private void AdsMob() {
        AdMobPresenter adp = new AdMobPresenter(this);
        if (Utils.getIsAds(getBaseContext())) {
            Log.e("TAG", "AdsMob: " + Utils.getIsAds(getBaseContext()));
            adp.Interstitial();
        }
        adp.Rewarded();

    }

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public DataBaseHelper getmDatabaseHelper() {
        return mDatabaseHelper;
    }

    public CallOnBackPress getCallOnBackPress() {
        return callOnBackPress;
    }

    public void setCallOnBackPress(CallOnBackPress callOnBackPress) {
        this.callOnBackPress = callOnBackPress;
    }

    public CallShowResult getCallShowResult() {
        return callShowResult;
    }

    public void setCallShowResult(CallShowResult callShowResult) {
        this.callShowResult = callShowResult;
    }

    public CallNextRoundPlay getCallNextRoundPlay() {
        return callNextRoundPlay;
    }

    public void setCallNextRoundPlay(CallNextRoundPlay callNextRoundPlay) {
        this.callNextRoundPlay = callNextRoundPlay;
    }

    public CallPauseMusic getCallPauseMusic() {
        return callPauseMusic;
    }

    /**
     * Setting a new callback here replaces the default music callback, and onCreate does not
     * restore it.
     */
    public void setCallPauseMusic(CallPauseMusic callPauseMusic) {
        this.callPauseMusic = callPauseMusic;
    }

    public CallUpdateDataViewPager getCallUpdateDataViewPager() {
        return callUpdateDataViewPager;
    }

    public void setCallUpdateDataViewPager(CallUpdateDataViewPager callUpdateDataViewPager) {
        this.callUpdateDataViewPager = callUpdateDataViewPager;
    }

    public CallUpdateKeyHome getCallUpdateKeyHome() {
        return callUpdateKeyHome;
    }

    public void setCallUpdateKeyHome(CallUpdateKeyHome callUpdateKeyHome) {
        this.callUpdateKeyHome = callUpdateKeyHome;
    }

    public CallWatchedReward getCallWatchedReward() {
        return callWatchedReward;
    }

    public void setCallWatchedReward(CallWatchedReward callWatchedReward) {
        this.callWatchedReward = callWatchedReward;
    }

    public CallSuggestPay getCallSuggestPay() {
        return callSuggestPay;
    }

    public void setCallSuggestPay(CallSuggestPay callSuggestPay) {
        this.callSuggestPay = callSuggestPay;
    }

    public CallUpdateKey getCallUpdateKey() {
        return callUpdateKey;
    }

    public void setCallUpdateKey(CallUpdateKey callUpdateKey) {
        this.callUpdateKey = callUpdateKey;
    }
}

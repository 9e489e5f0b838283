/*
 * Top-level map screen: a vertical ViewPager2 pages through every island read from the database,
 * with AdapterViewPager2Map building the pages and receiving loadMatch from the arguments. A
 * settings icon opens SettingDialog. A data-update callback is registered on MainActivity so the
 * adapter can be told to refresh.
 */
package com.milenix.wordchallenge.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.milenix.wordchallenge.Adapter.AdapterViewPager2Map;
import com.milenix.wordchallenge.Dialog.SettingDialog;
import com.milenix.wordchallenge.Interface.CallUpdateDataViewPager;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.IslandModel;
import com.milenix.wordchallenge.util.SoundTouchUltil;

import java.util.List;

public class FragmentMapContain extends Fragment {
    private MainActivity mainActivity;
    private View mView;
    private ViewPager2 viewPager;
    private ImageView imgSettingMap;
    private AdapterViewPager2Map adapterViewPager2Map;
    private CallUpdateDataViewPager callUpdateDataViewPager;
     List<IslandModel> islandModelList;
    private int loadMatch;
    /**
     * Android rebuilds a fragment through this constructor; its values come from the arguments.
     */
    public FragmentMapContain() {
    }

    /**
     * Stores loadMatch in the arguments so it survives recreation through the empty constructor.
     */
    public  FragmentMapContain(int loadMatch){
        Bundle arguments = new Bundle();
        arguments.putInt("loadMatch", loadMatch);
        setArguments(arguments);
    }
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        // Requires arguments; a fragment built only with the empty constructor and never given
        // them has none here.
        loadMatch = getArguments().getInt("loadMatch");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_map_contain, container, false);
            // Reports the screen to Firebase Analytics under the name "Map".
            mainActivity.getmFirebaseAnalytics().setCurrentScreen(mainActivity,"Map",null);
        mainActivity.setCallUpdateDataViewPager(callUpdateDataViewPager);
        initView();
        initEvent();
        return mView;
    }

    private void initEvent() {
        callUpdateDataViewPager = new CallUpdateDataViewPager() {
            @Override
            public void UpdateData(boolean isUpdate) {
                // Only a true flag refreshes the pages; false is ignored.
                if(isUpdate){
                    adapterViewPager2Map.notifyDataSetChanged();
                }
            }
        };
        mainActivity.setCallUpdateDataViewPager(callUpdateDataViewPager);
    }

    private void initView() {
       viewPager = mView.findViewById(R.id.viewPagerMap);
        imgSettingMap = mView.findViewById(R.id.img_setting_map);
        imgSettingMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundTouchUltil.playSoundTouch();
                SettingDialog settingDialog = new SettingDialog();
                settingDialog.show(mainActivity.getSupportFragmentManager(),"setting");
            }
        });
        islandModelList = mainActivity.getmDatabaseHelper().getIslandHelper().getAllIsland();
        // Uses the child fragment manager and this fragment's lifecycle, so the island pages live
        // and die with this screen.
        adapterViewPager2Map = new AdapterViewPager2Map(getChildFragmentManager(),getLifecycle(),islandModelList,loadMatch);
        viewPager.setAdapter(adapterViewPager2Map);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keeps up to three pages on each side of the visible one laid out.
        viewPager.setOffscreenPageLimit(3);
        // Shows the first island, with smooth scrolling requested.
        viewPager.setCurrentItem(0,true);
    }
}

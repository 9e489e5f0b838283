package com.milenix.wordchallenge.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.milenix.wordchallenge.Fragment.FragmentMap;
import com.milenix.wordchallenge.model.IslandModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One map page per island, in reverse order, so the last island in the list is page 0.
 */
public class AdapterViewPager2Map extends FragmentStateAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    public AdapterViewPager2Map(FragmentManager fragmentManager, Lifecycle lifecycle, List<IslandModel> islandModelList, int loadMatch) {
        super(fragmentManager, lifecycle);

        // With islands A, B, C the pages become C, B, A.
        for(int i = islandModelList.size()-1 ; i >= 0;i--){
            fragmentList.add(new FragmentMap(islandModelList.get(i).getId_island(),loadMatch));
        }

    }

    @Override
    public Fragment createFragment(int position) {
        // The pager asks again for a page that it removed, and wants a new fragment each time, so
        // the page built up front hands its island to a new one.
        Fragment page = new FragmentMap();
        page.setArguments(fragmentList.get(position).getArguments());
        return page;
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}

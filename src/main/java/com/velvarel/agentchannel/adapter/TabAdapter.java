/*
 * Pager adapter that serves fragments from a caller-supplied list. change() swaps the list and
 * forces the pager to rebuild its pages.
 */
package com.velvarel.agentchannel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velvarel.agentchannel.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {
    private final BaseFragment fragment;
    public List<Fragment> mData = new ArrayList<>();
    public TabAdapter(FragmentManager fm , List<Fragment> data, BaseFragment fragment) {
        super(fm);
        this.mData = data;
        this.fragment = fragment;
    }

    public void change(List<Fragment> list){
        mData = list;
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int arg0) {
        Fragment fragment = mData.get(arg0);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged treat all current
        // pages as gone and fetch them again from mData, so a list swapped in by change() is
        // actually shown.
        return POSITION_NONE;
    }



    @Override
    public int getCount() {
        // The page count follows mData, so the list must not be null.
        return mData.size();
    }
}

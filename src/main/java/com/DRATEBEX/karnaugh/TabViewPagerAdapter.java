/*
 * Feeds fragments and their tab titles to a ViewPager, keeping two parallel lists that addFragment
 * extends together so getItem and getPageTitle at the same position match.
 */
package com.DRATEBEX.karnaugh;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {

  // Diseña un adapdor personalizado y se integra con ViewPager component
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Titles line up by index with mFragmentList; adding to only one list would misalign tabs and
     * titles.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title){
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}

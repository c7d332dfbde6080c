// Stand-in for the smart-home cloud SDK (com.calverex): pager adapter of fragments with titles
package com.calverex.smart.widget.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SectionPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final Fragment[] fragments;

    public SectionPagerAdapter(FragmentManager manager, String[] titles, Fragment[] fragments, Object icons, Object extra) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

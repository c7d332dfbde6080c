/*
 * Fragment pager adapter over a caller-supplied fragment list with optional page titles; pages are
 * destroyed and recreated on every data change, so setFragments can swap the whole list.
 */
package com.solvivik.smart.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public BaseViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // This constructor keeps the legacy setUserVisibleHint behaviour, while the titled one
        // resumes only the current fragment.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return fragments == null ? 0 : fragments.size();
    }

    public BaseViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return super.getPageTitle(position);
        }
        // titles must have an entry for every fragment position, or this throws.
        return titles.get(position);
    }

    /**
     * 刷新问题
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

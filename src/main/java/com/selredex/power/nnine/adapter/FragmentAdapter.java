/*
 * Feeds a list of BaseFragment pages to a ViewPager and can supply their tab titles. Both
 * constructors swap a null fragment list for an empty one, so getCount and getItem never see null.
 * Titles are used only when their count matches the number of pages.
 */
package com.selredex.power.nnine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selredex.power.nnine.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // With a null list the pager simply has zero pages.
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must line up one to one with pages. For example, 3 fragments with 2 titles give
        // every page the base class default, which is null.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}

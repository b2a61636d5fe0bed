/*
 * Adapts a list of fragments given at construction to a ViewPager, returning the page for each
 * position from that list. The constructor always passes null titles to the private setData, so
 * getPageTitle returns an empty string.
 */
package com.bx.uiframework.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> pageFragments;
    private String[] pageTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<T> pageFragments) {
        super(fm);
        setData(pageFragments, null);
    }

    private void setData(List<T> pageFragments, String[] pageTitles) {
        this.pageFragments = pageFragments;
        this.pageTitles = pageTitles;
    }


    @Override
    public int getCount() {
        // A null or empty list gives a count of 0 pages.
        if (pageFragments == null || pageFragments.isEmpty()) {
            return 0;
        }
        return pageFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position is expected to be within the range given by getCount.
        return pageFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (pageTitles == null || pageTitles.length == 0) {
            return "";
        }
        return pageTitles[position];
    }
}

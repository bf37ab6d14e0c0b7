/*
 * Supplies fragments to a tabbed pager: position 0 gets a new Pending fragment and position 1 a
 * new Completed fragment.
 */
package com.tellalia.longridedriver.SupportingMaterial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tellalia.longridedriver.fragments.Completed;
import com.tellalia.longridedriver.fragments.Pending;

public class PagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Reported as the page count, but getItem builds only pages 0 and 1, so a value above 2 makes
     * later positions return null.
     */
    int mNumOfTabs;
    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:

                return new Pending();

            case 1:
                return new Completed();

            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}

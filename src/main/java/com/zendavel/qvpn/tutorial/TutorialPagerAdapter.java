/*
 * Serves a caller-supplied list of tutorial fragments to a ViewPager: the page count is the list
 * size, and each position returns the fragment at that same index.
 */
package com.zendavel.qvpn.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    private List<TutorialFragment> tutFragmentsList;

    public TutorialPagerAdapter(FragmentManager fm, List<TutorialFragment> tutFragmentsList) {
        super(fm);
        this.tutFragmentsList = tutFragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        return tutFragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return tutFragmentsList.size();
    }
}

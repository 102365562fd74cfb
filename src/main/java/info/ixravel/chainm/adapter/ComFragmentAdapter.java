/*
 * Backs a view pager with a fixed list of fragments, one page per position. getItem and getCount
 * read the list each time.
 */
package info.ixravel.chainm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per fragment of the list, in list order.
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference.
     */
    private final List<Fragment> fragments;

    /**
     * The single-argument FragmentPagerAdapter constructor is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

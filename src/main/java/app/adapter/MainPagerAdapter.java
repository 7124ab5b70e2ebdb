/*
 * Pager adapter over a fixed list of VaultSubFragment pages and their tab titles, matched by
 * index. titles therefore needs at least as many entries as fragments. getItem and getFragment
 * return the same instance from the list.
 */
package app.adapter;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<VaultSubFragment> fragments;
    private List<String> titles;

    @Override
    public Fragment getItem(int arg) {
        return getFragment(arg);
    }

    public MainPagerAdapter(FragmentManager fm, List<VaultSubFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public VaultSubFragment getFragment(int arg){
        return fragments.get(arg);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored here instead of being passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}

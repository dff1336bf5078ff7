package com.galdefen.apps.bitopimobile.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab pages of an approval screen, in the order they were added, each with its title.
 *
 * The screens build a new adapter with new fragments every time they come back (onStart). A
 * state pager adapter shows exactly the fragments it is given, where a FragmentPagerAdapter would
 * re-attach the earlier fragments it finds by tag and ignore the new ones. The tabs load from the
 * data they are given and from onPageSelected, not from visibility hints or onResume, so the
 * default behaviour is kept.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

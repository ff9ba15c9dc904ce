/*
 * Feeds ViewPager2 pages from a list filled through addFragment: createFragment hands back the
 * stored instance at that position and getItemCount is the list size. Each constructor starts with
 * an empty list.
 */
package com.belvelor.rvwmirror.adapter.baseadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomFragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public CustomFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        if(fragments == null){
            fragments = new ArrayList<>();
        }
    }

    public CustomFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        if(fragments == null){
            fragments = new ArrayList<>();
        }
    }
    /**
     * Appends without any change notification, so pages are meant to be added before the pager
     * first reads getItemCount.
     */
    public void addFragment(Fragment fragment) {
        if (fragments != null) {
            fragments.add(fragment);
        }
    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

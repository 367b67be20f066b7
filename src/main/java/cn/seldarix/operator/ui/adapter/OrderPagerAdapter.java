/*
 * Pages a caller-supplied list of fragments and labels each page from a fixed title table by its
 * position.
 */
package cn.seldarix.operator.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The four order lists, in tab order: waiting, in service, completed, cancelled.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only four titles exist, so the fragment list must hold at most four entries, or a fifth page
     * would index past this table.
     */
    private static final String[] TITLES = {"待出发", "服务中", "已完成", "已取消"};
    private final List<Fragment> mFragments;

    public OrderPagerAdapter(FragmentActivity activity, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is stored, not copied, so later changes to it show up in getCount and getItem.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

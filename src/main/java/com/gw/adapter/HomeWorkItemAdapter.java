/*
 * Builds the pages for a ViewPager, one per homework entry. The count is read from the static
 * homeWorkListBean on every call, so that field must be filled before the pager asks for pages. A
 * change in its size shows only after notifyDataSetChanged.
 */
package com.gw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gw.view.home.activity.AnswerHomeWorkActivity;
import com.gw.view.home.fragment.HomeWorkItemFragment;

/**
 * Pager adapter with one HomeWorkItemFragment per homework entry in the static
 * AnswerHomeWorkActivity.homeWorkListBean.
 */
public class HomeWorkItemAdapter extends FragmentStatePagerAdapter {

    public HomeWorkItemAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment for the given position. FragmentStatePagerAdapter calls this when
        // a page needs a fragment, and it may destroy off-screen ones while keeping their saved
        // state.
        return new HomeWorkItemFragment(position);
    }

    @Override
    public int getCount() {
        // 作业未加载或没有内容时为 0 页
        if (AnswerHomeWorkActivity.homeWorkListBean == null || AnswerHomeWorkActivity.homeWorkListBean.getData() == null) {
            return 0;
        }
        return AnswerHomeWorkActivity.homeWorkListBean.getData().size();
    }
}

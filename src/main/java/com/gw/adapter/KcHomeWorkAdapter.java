/*
 * Supplies one KcItemFragment per entry in the video homework list of the static
 * KcHomeWorkActivity.kcWorkListBean, passing each fragment only its index, so that bean must be
 * loaded before the pager adapter is set.
 */
package com.gw.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.gw.view.home.activity.KcHomeWorkActivity;
import com.gw.view.home.fragment.KcItemFragment;

public class KcHomeWorkAdapter extends FragmentStatePagerAdapter {


    Context context;

    public KcHomeWorkAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

          return new KcItemFragment(position);
    }

    @Override
    public int getCount() {
        Log.e("size",""+ KcHomeWorkActivity.kcWorkListBean.getData().getVideoHomework().size());
        return KcHomeWorkActivity.kcWorkListBean.getData().getVideoHomework().size();
    }

}

/*
 * Supplies the questionnaire pages of a ViewPager: one page for each entry of the static
 * WenjdcActivity.questionlist, with the fragment class chosen by that entry's type. Both the page
 * count and the fragment choice read that static list, so it must be filled before the pager asks
 * for pages.
 */
package com.gw.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gw.view.home.activity.WenjdcActivity;
import com.gw.view.home.fragment.QuestionEditFragment;
import com.gw.view.home.fragment.QuestionItemFragment;
import com.gw.view.home.fragment.QuestionTimeFragment;
import com.gw.view.home.fragment.QuestionTypeFiveFragment;
import com.gw.view.home.fragment.QuestionTypeSixFragment;

public class ItemAdapter extends FragmentStatePagerAdapter {


    Context context;

    public ItemAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {


        // Each fragment receives only its index and reads its question from the same static list.
        // Types 1 and 2 share QuestionItemFragment, and a type outside 1 to 6 reaches the final
        // return null.
        if (WenjdcActivity.questionlist.get(position).getOptionsDataBeanValue().getType() == 1) {
            //单选
            return new QuestionItemFragment(position);
        } else if (WenjdcActivity.questionlist.get(position).getOptionsDataBeanValue().getType() == 2) {
            //多选
            return new QuestionItemFragment(position);
        } else if (WenjdcActivity.questionlist.get(position).getOptionsDataBeanValue().getType() == 3) {
            //填空
            return new QuestionEditFragment(position);
        } else if (WenjdcActivity.questionlist.get(position).getOptionsDataBeanValue().getType() == 4) {
            //时间
            return new QuestionTimeFragment(position);
        } else if (WenjdcActivity.questionlist.get(position).getOptionsDataBeanValue().getType() == 5) {
            return new QuestionTypeFiveFragment(position);
        } else if (WenjdcActivity.questionlist.get(position).getOptionsDataBeanValue().getType() == 6) {
            return new QuestionTypeSixFragment(position);
        }
        return null;
    }

    @Override
    public int getCount() {

        return WenjdcActivity.questionlist.size();
    }

}

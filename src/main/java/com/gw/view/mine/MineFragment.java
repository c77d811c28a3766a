/*
 * Builds the mine tab from two parallel arrays, in which the row at ROWS[i] opens the screen at
 * SCREENS[i]. onCreateView sets the centred toolbar and attaches one click listener per row. Each
 * listener starts its activity with no extras.
 */
package com.gw.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gw.curedepressivemom.R;
import com.gw.view.arrange.MyAttentionActivity;
import com.gw.view.arrange.MyOrderActivity;
import com.gw.view.home.activity.Evaluation_Mine;
import com.gw.view.home.activity.MyDoctorActivity;
import com.gw.view.home.activity.MyQuestionList;
import com.gw.view.home.activity.MineElectronicTicket;
import com.gw.view.home.fragment.BaseFragment;

/**
 * 我的：每行打开一个页面
 */
public class MineFragment extends BaseFragment {
    /**
     * Matched by index to SCREENS, so both arrays must keep the same length and order; there are
     * ten of each, with ll_history opening HistoryActivity and ll_setting opening SettingActivity.
     */
    private static final int[] ROWS = {R.id.ll_history, R.id.ll_order, R.id.ll_attention, R.id.ll_doctor,
            R.id.ll_question, R.id.ll_evaluation, R.id.ll_material, R.id.ll_ticket, R.id.ll_transfer, R.id.ll_setting};
    private static final Class<?>[] SCREENS = {HistoryActivity.class, MyOrderActivity.class, MyAttentionActivity.class,
            MyDoctorActivity.class, MyQuestionList.class, Evaluation_Mine.class, MaterialActivity.class, MineElectronicTicket.class,
            TransferHelpActivity.class, SettingActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        setCenterToolBar(false, "我的", view, getResources().getColor(R.color.main_color));
        // The loop runs over ROWS, so an extra screen would go unused and an extra row would read
        // past the end of SCREENS.
        for (int i = 0; i < ROWS.length; i++) {
            // Copied to a final local so each anonymous listener captures its own screen rather
            // than the changing loop index.
            final Class<?> screen = SCREENS[i];
            view.findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), screen));
                }
            });
        }
        return view;
    }
}

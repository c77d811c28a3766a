/*
 * Shows one homework group as a vertical list of its questions. The group is taken from the list
 * held in AnswerHomeWorkActivity.homeWorkListBean, at the position this fragment was built with.
 */
package com.gw.view.home.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gw.adapter.HomeWorkRecycleAdapter;
import com.gw.bean.HomeWorkListBean;
import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.AnswerHomeWorkActivity;

import java.util.List;

public class HomeWorkItemFragment extends BaseFragment {
    int position;
    View view;

    RecyclerView recyclerView;

    HomeWorkListBean homeWorkListBean;
    HomeWorkListBean.DataDataBean dataDataBean;
    List<HomeWorkListBean.DataDataBean.TimuDataBean> listTimu;

    /**
     * No-argument constructor used when the system recreates the fragment; position then comes
     * only from the arguments, or stays 0 if there are none.
     */
    public HomeWorkItemFragment() {
    }

    /**
     * position is also kept in the arguments, so a fragment the system recreates reads it back.
     */
    public HomeWorkItemFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        view = inflater.inflate(R.layout.fragment_home_work_item, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rl_recycleview);
        // Reads a static field, so AnswerHomeWorkActivity must have filled homeWorkListBean before
        // this view is created. position must also be a valid index into its data list; for
        // example, position 2 shows the third group's timu.
        homeWorkListBean = AnswerHomeWorkActivity.homeWorkListBean;
        dataDataBean = homeWorkListBean.getData().get(position);
        listTimu = dataDataBean.getTimu();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets listTimu itself, so it renders the same question objects held by the
        // shared bean.
        HomeWorkRecycleAdapter adapter = new HomeWorkRecycleAdapter(listTimu, mContext);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

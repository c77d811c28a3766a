/*
 * Keeps the unrated rows in a single list that callers refill through setAdapter and that
 * NoEvaluationDoctorAdapter reads once onCreateView has built it.
 */
package com.gw.view.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gw.adapter.NoEvaluationDoctorAdapter;
import com.gw.bean.EvaluationBean;
import com.gw.curedepressivemom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 未评价列表：与全部评价共用布局，每行可去评价；列表对象只建一次，setAdapter 原地刷新
 */
public class NoEvaluationFragment extends BaseFragment {

	ListView loadListView;
	List<EvaluationBean.DataDataBean.NoCommentsListDataBean> listData = new ArrayList<>();
	NoEvaluationDoctorAdapter evaluationDoctorAdapter;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_all_evaluation_fragmrnt,
				container, false);
		loadListView = (ListView) view.findViewById(R.id.load_listview);
		evaluationDoctorAdapter = new NoEvaluationDoctorAdapter(listData, getActivity());
		loadListView.setAdapter(evaluationDoctorAdapter);
		return view;
	}

	/**
	 * 可在 onCreateView 之前调用：数据先存下，适配器建好后读取
	 */
	public void setAdapter(List<EvaluationBean.DataDataBean.NoCommentsListDataBean> list) {
		// Clearing first makes each call replace the rows rather than add to them; passing the
		// same three items twice leaves three rows, not six.
		listData.clear();
		listData.addAll(list);
		// The adapter does not exist until onCreateView runs, so before that the rows are only
		// stored.
		if (evaluationDoctorAdapter != null) {
			evaluationDoctorAdapter.notifyDataSetChanged();
		}
	}
}

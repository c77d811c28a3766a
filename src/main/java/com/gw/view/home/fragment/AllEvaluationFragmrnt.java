/*
 * Shows the full list of evaluation comments in a ListView. The owner pushes rows in through
 * setAdapter, which refills the list the adapter reads and redraws it once the view exists.
 */
package com.gw.view.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gw.adapter.EvaluationDoctorAdapter;
import com.gw.bean.EvaluationBean;
import com.gw.curedepressivemom.R;

import java.util.ArrayList;
import java.util.List;

public class AllEvaluationFragmrnt extends BaseFragment {

	ListView loadListView;
	/**
	 * Backing list shared with the adapter. It is refilled in place and never replaced, so the
	 * adapter keeps seeing the current rows.
	 */
	List<EvaluationBean.DataDataBean.AllCommentsListDataBean> listData = new ArrayList<>();
	EvaluationDoctorAdapter evaluationDoctorAdapter;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_all_evaluation_fragmrnt,
				container, false);
		loadListView = (ListView) view.findViewById(R.id.load_listview);
		evaluationDoctorAdapter = new EvaluationDoctorAdapter(listData,getActivity());
		loadListView.setAdapter(evaluationDoctorAdapter);
		return view;
	}

	public void setAdapter(List<EvaluationBean.DataDataBean.AllCommentsListDataBean> list) {
		listData.clear();
		listData.addAll(list);
		// The adapter is null before onCreateView runs. Rows set that early stay in listData and
		// appear when the adapter is built over the same list.
		if (evaluationDoctorAdapter != null) {
			evaluationDoctorAdapter.notifyDataSetChanged();
		}
	}
}

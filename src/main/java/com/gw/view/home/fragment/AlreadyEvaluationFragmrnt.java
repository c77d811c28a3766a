/*
 * Shows the already-submitted evaluation comments, reusing the all-evaluation layout and list id.
 * setAdapter copies the caller's rows into the list the adapter holds and redraws once the view
 * exists.
 */
package com.gw.view.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gw.adapter.AleardyEvaluationDoctorAdapter;
import com.gw.bean.EvaluationBean;
import com.gw.curedepressivemom.R;

import java.util.ArrayList;
import java.util.List;

public class AlreadyEvaluationFragmrnt extends BaseFragment {

	ListView loadListView;
	List<EvaluationBean.DataDataBean.YesCommentsListDataBean> listData = new ArrayList<>();
	AleardyEvaluationDoctorAdapter evaluationDoctorAdapter;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_all_evaluation_fragmrnt,
				container, false);
		loadListView = (ListView) view.findViewById(R.id.load_listview);
		evaluationDoctorAdapter = new AleardyEvaluationDoctorAdapter(listData, getContext());
		loadListView.setAdapter(evaluationDoctorAdapter);
		return view;
	}

	public void setAdapter(List<EvaluationBean.DataDataBean.YesCommentsListDataBean> list) {
		listData.clear();
		// Elements are copied out of the caller's list, so later changes to that list do not reach
		// the screen. A null list throws here.
		listData.addAll(list);
		// Skips the redraw when called before onCreateView; the copied rows show once the adapter
		// is created over listData.
		if (evaluationDoctorAdapter != null) {
			evaluationDoctorAdapter.notifyDataSetChanged();
		}
	}
}

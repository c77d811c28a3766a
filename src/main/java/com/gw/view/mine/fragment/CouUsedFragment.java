/*
 * Shows coupons in a LoadListView in two ways. setAdapter refills listDatas, the list wrapped by
 * the adapter that onCreateView attaches. The fourth response type parses JSON into an
 * ElectronicBean and attaches a fresh CouponAdapter over its data. The other response callbacks,
 * failure included, have empty bodies, so the loading dialog is closed in the fourth type alone.
 */
package com.gw.view.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gw.adapter.CouponAdapter;
import com.gw.bean.ElectronicBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.view.customview.LoadListView;
import com.gw.view.home.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用优惠券页面
 */
public class CouUsedFragment extends BaseFragment implements BaseReponseInterface {
    LoadListView  loadListView;
    CouponAdapter  couponAdapter;
    /**
     * The adapter built in onCreateView holds this same instance, so it is changed in place and
     * never reassigned.
     */
    List<ElectronicBean.DataDataBean> listDatas = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon,container,false);
        loadListView = view.findViewById(R.id.ll_loadview);
        couponAdapter = new CouponAdapter(listDatas,getActivity());
        loadListView.setAdapter(couponAdapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void responseType1(String response) {

    }

    @Override
    public void responseType2(String response) {

    }

    @Override
    public void responseType3(String response) {

    }

    @Override
    public void responseType4(String response) {
        // The dialog is closed before parsing, so it is gone even if parsing or attaching the
        // adapter then throws.
        cancleMyDialog();
        ElectronicBean bean = JacksonUtil.fromJson(response, ElectronicBean.class);
        CouponAdapter adapter = new CouponAdapter(bean.getData(),getContext());
        List<ElectronicBean.DataDataBean>  data = bean.getData();
        // Needs onCreateView to have run, since loadListView is set there; from here the list view
        // shows the parsed data instead of listDatas until another adapter is attached.
        loadListView.setAdapter(adapter);

    }

    @Override
    public void responseType5(String response) {

    }

    @Override
    public void responseFail(String response) {

    }

    /**
     * Replaces the list's content; called before onCreateView, the adapter made there shows it.
     */
    public void setAdapter(List<ElectronicBean.DataDataBean>  list){
        // Changing the list in place lets the adapter from onCreateView keep seeing it; a null
        // argument makes addAll throw NullPointerException after the clear has already emptied the
        // list.
        this.listDatas.clear();
        listDatas.addAll(list);
        // couponAdapter is null before onCreateView, so only the list is filled then.
        if (couponAdapter!=null){
            couponAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows a paged list of appointment time entries for one date, starting from today, fetched by
 * posting request code "400017" with tag 1 together with the stored uuid and authorization. Every
 * load path (view creation, calendar result, setTime, pull-to-refresh through notifyDataChange,
 * scroll-end through onLoad) builds a BaseRequestBean and posts it. responseType1 appends the
 * returned entries to listdate, which the adapter shares, and then advances page. Reload paths
 * first clear listdate and reset page to 0, so only onLoad adds a further page. The date label
 * tvTime doubles as the current query date for onLoad and refresh, and an OrderEvent of type 11
 * marks one entry as booked.
 */
package com.gw.view.arrange.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.gw.adapter.ArrangeDoctorTimeAdapter;
import com.gw.bean.AppointMentTimesBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.CalendarChoose;
import com.gw.view.customview.LoadListView;
import com.gw.view.home.fragment.AppBaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约
 */

public class AppointmentTimes extends AppBaseFragment implements BaseReponseInterface, LoadListView.IloadListener {

    View view;
    TextView tvTime;
    LoadListView loadListView;
    ImageView noMessage;
    PullRefreshLayout pullLayout;
    /**
     * The adapter is built on this list itself, so clearing or appending here changes what it
     * shows once notifyDataSetChanged is called.
     */
    List<AppointMentTimesBean.DataDataBean> listdate = new ArrayList<>();
    ArrangeDoctorTimeAdapter arrangeDoctorAdapter;
    /**
     * Next page to request: 0 after any reload, then raised by one per responseType1, so after
     * pages 0 and 1 have arrived it holds 2.
     */
    int page = 0;

    private ImageView imCalendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onStart() {
        // EventBus rejects a second registration of the same subscriber, and onStart runs again
        // each time the fragment comes back from stopped; registration then lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data reloads, whatever the request code; the "selecttime" extra
        // becomes both the label and the query date, starting from page 0.
        if (data != null) {
            // Old entries are dropped and the adapter told before the new request goes out, so the
            // list stays empty while waiting.
            listdate.clear();
            if (arrangeDoctorAdapter != null) {
                arrangeDoctorAdapter.notifyDataSetChanged();
            }
            page = 0;
            tvTime.setText(data.getStringExtra("selecttime"));

            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setTime(data.getStringExtra("selecttime"));
            baseRequestBean.setPage(0);
            baseRequestBean.setTag(1);
            Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(getActivity()), "400017", SPUtils.getAuhorization(getActivity()), this, 1);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_appointment_times, container, false);
        pullLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        noMessage = (ImageView) view.findViewById(R.id.no_message);
        loadListView = (LoadListView) view.findViewById(R.id.ll_loadview);
        imCalendar = (ImageView) view.findViewById(R.id.im_calendar);
        loadListView.setInterface(this);
        // Today's date in yyyy-MM-dd form is both shown and sent; later loads read it back from
        // tvTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date());
        tvTime.setText(date);
        // A view made again for a surviving instance starts over: page 0 of today, in an adapter
        // set on the new list view.
        listdate.clear();
        page = 0;
        arrangeDoctorAdapter = null;
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setTime(date);
        baseRequestBean.setPage(page);
        baseRequestBean.setTag(1);
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(getActivity()), "400017", SPUtils.getAuhorization(getActivity()), this, 1);
        // The wait dialog is closed by responseType1 or responseFail.
        showMyDialog();

        imCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CalendarChoose.class);
                // The chosen date comes back through onActivityResult.
                startActivityForResult(intent, 666);
            }
        });

        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner keeps turning through a 1500 ms delay before the reload is
                // sent, and stops only when the response or failure arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataChange(tag);
                    }
                }, 1500);
            }
        });

        return view;
    }

    /**
     * Ends every pending indicator (dialog, load-more footer, pull refresh) without touching the
     * list or page, so a failed onLoad asks for the same page again next time.
     */
    @Override
    public void responseFail(String reponse) {

        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
    }

    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
        // Handles the reply to every request posted here; entries are appended, never replaced,
        // which is why reload paths clear listdate first.
        AppointMentTimesBean appointMentTimesBean = JacksonUtil.fromJson(response, AppointMentTimesBean.class);
        if (appointMentTimesBean.getData() != null) {
            listdate.addAll(appointMentTimesBean.getData());
        }

        // An error code of "1" only shows the server message; entries already parsed have still
        // been added.
        if (appointMentTimesBean.getErrCode().equals("1")) {
            Util.showToast(appointMentTimesBean.getMsg() + "");
        }

        // The adapter is made on the first reply after onCreateView and bound to the current list
        // view; later replies only notify it.
        if (arrangeDoctorAdapter == null) {
            arrangeDoctorAdapter = new ArrangeDoctorTimeAdapter(listdate, getActivity(), false);
            loadListView.setAdapter(arrangeDoctorAdapter);
        } else {
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
        // page advances even when the reply held no entries, e.g. an empty first reply still sets
        // page to 1.
        page++;
        // The adapter is handed the date shown in tvTime alongside the entries.
        arrangeDoctorAdapter.setTime(tvTime.getText().toString());

        // The empty image appears only when no entries are held at all, not when a later page
        // comes back empty.
        if (listdate.size() == 0) {
            noMessage.setVisibility(View.VISIBLE);
        } else {
            noMessage.setVisibility(View.GONE);
        }

    }

    @Override
    public void responseType2(String response) {

    }

    @Override
    public void responseType3(String response) {

    }

    @Override
    public void responseType4(String response) {

    }

    @Override
    public void responseType5(String response) {

    }

    @Override
    public void onLoad() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setTime(tvTime.getText().toString());
        baseRequestBean.setPage(page);
        baseRequestBean.setTag(1);
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(getActivity()), "400017", SPUtils.getAuhorization(getActivity()), this, 1);
        showMyDialog();
    }

    /**
     * Public way to switch date: like the calendar path it starts over at page 0, but also shows
     * the wait dialog and sets the label after posting.
     */
    public void setTime(String time) {
        listdate.clear();
        if (arrangeDoctorAdapter != null) {
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
        page = 0;
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setTime(time);
        baseRequestBean.setPage(0);
        baseRequestBean.setTag(1);
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(getActivity()), "400017", SPUtils.getAuhorization(getActivity()), this, 1);
        showMyDialog();
        tvTime.setText(time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent orderEvent) {

        // Type 11 carries an index into listdate whose entry is flagged as booked (isBespeak 1);
        // other types are ignored.
        if (orderEvent.getType() == 11) {
            listdate.get(orderEvent.getUpdatePositon()).setIsBespeak(1);
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void notifyDataChange(int tag) {
        // Stores the given tag on the fragment; the request below is built with tag 1.
        this.tag = tag;
        // Starts over at page 0 of the date in tvTime, as pull-to-refresh needs; no wait dialog is
        // shown, the pull spinner serves instead.
        page = 0;
        listdate.clear();
        if (arrangeDoctorAdapter != null) {
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setTime(tvTime.getText().toString());
        baseRequestBean.setPage(0);
        baseRequestBean.setTag(1);
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(getActivity()), "400017", SPUtils.getAuhorization(getActivity()), this, 1);
    }
}

/*
 * Shows scheduled time entries for request tag 2, and the user can pick the date. onCreateView
 * shows today's date, posts a request with code "400019" and opens a loading dialog. The calendar
 * icon opens a date picker, and its result in onActivityResult relabels the list and fetches that
 * date. Replies in responseType2 are flattened into header rows and entry rows under a new
 * adapter. EventBus events reach this fragment from onStart until onDestroy. Type 12 marks a row
 * as booked and type 110 reloads today's list.
 */
package com.gw.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.gw.adapter.ArrangeWeekTimeAdapter;
import com.gw.bean.ArrangeWeekBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.CalendarChoose;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeekArrangeFragment2 extends AppBaseFragment implements BaseReponseInterface {
    View view;
    TextView tvTime;
    PullRefreshLayout pullLayout;
    private ImageView imCalendar;
    ImageView noMessage;
    ListView loadListView;
    int page = 0;

    /**
     * A type-100 header row for each date, followed by its entries. Event positions index into
     * this flat list.
     */
    ArrayList<ArrangeWeekBean.DataDataBean.ValueDataBean> valueDataBeans = new ArrayList<>();
    ArrangeWeekTimeAdapter arrangeWeekTimeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.week_arrange_times_2, container, false);
        pullLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvTime = view.findViewById(R.id.tv_time);
        noMessage = view.findViewById(R.id.no_message);
        loadListView = view.findViewById(R.id.ll_loadview);
        imCalendar = view.findViewById(R.id.im_calendar);
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dataFormat.format(new Date());
        tvTime.setText(time);
        BaseRequestBean request = new BaseRequestBean();
        request.setTime(time);
        // Every request this fragment builds uses tag 2.
        request.setTag(2);
        Util.postJson(JacksonUtil.beanToJsonString(request),
                SPUtils.getUuid(getActivity()), "400019",
                SPUtils.getAuhorization(getActivity()), this, 2);
        showMyDialog();
        imCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转选择
                Intent intent = new Intent(getActivity(), CalendarChoose.class);
                // The activity is started from the fragment itself, so its result comes back to
                // this fragment's onActivityResult below.
                startActivityForResult(intent, 666);
            }
        });

        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // A refresh always fetches today's date, even if the label shows a date
                        // picked earlier.
                        notifyDataChange(2);
                    }
                }, 500);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null result is handled, whatever its request code or result code. The
        // "selecttime" extra is both displayed and sent as the date. No dialog is opened, so no
        // loading indicator shows while the reply is pending.
        if (data != null) {
            tvTime.setText(data.getStringExtra("selecttime"));
            BaseRequestBean request = new BaseRequestBean();
            request.setTime(data.getStringExtra("selecttime"));
            request.setTag(2);
            Util.postJson(JacksonUtil.beanToJsonString(request),
                    SPUtils.getUuid(getActivity()), "400019",
                    SPUtils.getAuhorization(getActivity()), this, 2);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void responseType1(String response) {
    }

    @Override
    public void responseFail(String response) {
        cancleMyDialog();
        // Clearing both the dialog and the spinner here keeps the screen from staying in a loading
        // state when a request fails.
        pullLayout.setRefreshing(false);
    }

    @Override
    public void responseType2(String responseString) {
        valueDataBeans.clear();
        ArrangeWeekBean arrangeWeekBean = JacksonUtil.fromJson(responseString, ArrangeWeekBean.class);
        List<ArrangeWeekBean.DataDataBean> beans = arrangeWeekBean.getData();

        // Example: groups with two entries and one entry become header, entry, entry, header,
        // entry. That is five rows, and the second header is row 3.
        for (int i = 0; i < beans.size(); i++) {
            ArrangeWeekBean.DataDataBean.ValueDataBean valueDataBean = new ArrangeWeekBean.DataDataBean.ValueDataBean();
            valueDataBean.setType(100);
            valueDataBean.setTime(beans.get(i).getKey());
            valueDataBeans.add(valueDataBean);
            ArrangeWeekBean.DataDataBean dataDataBean = beans.get(i);
            for (int q = 0; q < dataDataBean.getValue().size(); q++) {
                valueDataBeans.add(dataDataBean.getValue().get(q));
            }

        }
        // A new adapter is built over the same list on every reply, rather than notifying the old
        // one.
        arrangeWeekTimeAdapter = new ArrangeWeekTimeAdapter(valueDataBeans, getActivity(),true);
        cancleMyDialog();
        pullLayout.setRefreshing(false);
        loadListView.setAdapter(arrangeWeekTimeAdapter);
    }

    @Override
    public void responseType3(String responseString) {


    }

    @Override
    public void responseType4(String response) {
    }

    @Override
    public void responseType5(String response) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent orderEvent) {
        if (orderEvent.getType() == 12) {//刷新预约状态
            // The position must count header rows. The adapter must already exist, which needs at
            // least one reply.
            valueDataBeans.get(orderEvent.getUpdatePositon()).setIsBespeak(1);
            arrangeWeekTimeAdapter.notifyDataSetChanged();
        } else  if (orderEvent.getType() == 110) {//重新加载列表
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = dataFormat.format(new Date());
            BaseRequestBean request = new BaseRequestBean();
            request.setTime(time);
            request.setTag(2);
            Util.postJson(JacksonUtil.beanToJsonString(request),
                    SPUtils.getUuid(getActivity()), "400019",
                    SPUtils.getAuhorization(getActivity()), this, 2);
            showMyDialog();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empties the list and redraws it, then refetches today's data. The argument is only stored in
     * the inherited tag field and logged, and the request itself always sends tag 2.
     */
    public void notifyDataChange(int tag) {
        this.tag = tag;
        Log.e("tag", "" + this.tag);
        valueDataBeans.clear();
        if (arrangeWeekTimeAdapter != null) {
            arrangeWeekTimeAdapter.notifyDataSetChanged();
        }
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dataFormat.format(new Date());
        BaseRequestBean request = new BaseRequestBean();
        request.setTime(time);
        request.setTag(2);
        Util.postJson(JacksonUtil.beanToJsonString(request),
                SPUtils.getUuid(getActivity()), "400019",
                SPUtils.getAuhorization(getActivity()), this, 2);
    }
}

/*
 * Shows today's scheduled time entries in a pull-to-refresh list. onCreateView writes today's date
 * into the label, posts a request with code "400019" and tag 1, and shows a loading dialog.
 * responseType2 turns the server's date groups into one flat row list and sets a new adapter on
 * it. Pull-to-refresh and notifyDataChange send the same request again. An EventBus event of type
 * 12 marks one row as booked. The subscription is registered in onStart and removed in onDestroy.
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

public class WeekArrangeFragment extends AppBaseFragment implements BaseReponseInterface {
    View view;
    TextView tvTime;
    PullRefreshLayout pullLayout;
    private ImageView imCalendar;
    ImageView noMessage;
    int page = 0;
    ListView loadListView;
    /**
     * Flat rows behind the adapter: a type-100 header row for each date key, followed by that
     * date's entries. The positions carried by OrderEvent index into this list.
     */
    ArrayList<ArrangeWeekBean.DataDataBean.ValueDataBean> valueDataBeans = new ArrayList<>();
    ArrangeWeekTimeAdapter arrangeWeekTimeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The isRegistered check stops a second onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.week_arrange_times, container, false);
        pullLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvTime = view.findViewById(R.id.tv_time);
        noMessage = view.findViewById(R.id.no_message);
        loadListView = view.findViewById(R.id.ll_loadview);
        imCalendar = view.findViewById(R.id.im_calendar);
        // The same yyyy-MM-dd string is both shown in the label and sent as the request date.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dataFormat.format(new Date());
        tvTime.setText(time);
        BaseRequestBean request = new BaseRequestBean();
        request.setTime(time);
        request.setTag(1);
        Util.postJson(JacksonUtil.beanToJsonString(request),
                SPUtils.getUuid(getActivity()), "400019",
                SPUtils.getAuhorization(getActivity()), this, 2);
        // This dialog is closed in responseType2 or responseFail.
        showMyDialog();
        imCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转选择
                Intent intent = new Intent(getActivity(), CalendarChoose.class);
                // The activity is started through the host activity, so the result for request
                // code 666 goes to that activity, not to this fragment.
                getActivity().startActivityForResult(intent, 666);
            }
        });

        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 500 ms. The null check drops it if the fragment has been
                // detached in that time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // tag is an inherited field, so this passes back whatever value was last
                        // stored in it.
                        notifyDataChange(tag);
                    }
                }, 500);
            }
        });
        return view;
    }

    @Override
    public void responseType1(String response) {
    }

    @Override
    public void responseFail(String response) {
        cancleMyDialog();
        pullLayout.setRefreshing(false);
    }

    @Override
    public void responseType2(String responseString) {
        // The list is cleared on each response, so a repeat of this request, such as the one sent
        // when the view is recreated, replaces the rows rather than appends to them.
        valueDataBeans.clear();
        ArrangeWeekBean arrangeWeekBean = JacksonUtil.fromJson(responseString, ArrangeWeekBean.class);
        List<ArrangeWeekBean.DataDataBean> beans = arrangeWeekBean.getData();
        // Example: two date groups, the first with two entries and the second with one, give five
        // rows: header, entry, entry, header, entry. The second header is row 3.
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
        // Type 12 sets the booked flag on the row at the event's position and redraws the list.
        // The position counts header rows, and the adapter exists only after a reply has arrived.
        if (orderEvent.getType() == 12) {//刷新预约状态
            valueDataBeans.get(orderEvent.getUpdatePositon()).setIsBespeak(1);
            arrangeWeekTimeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empties the list at once and then fetches today's data again, which arrives in
     * responseType2. The tag argument is only stored and logged, because the request always sends
     * tag 1. No loading dialog is shown here.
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
        request.setTag(1);
        Util.postJson(JacksonUtil.beanToJsonString(request),
                SPUtils.getUuid(getActivity()), "400019",
                SPUtils.getAuhorization(getActivity()), this, 2);
    }

}

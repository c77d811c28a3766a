/*
 * Shows doctors grouped by week time in one flat list, all loaded by a single request type that
 * may carry a start and an end date. onCreateView posts it with no dates set. Picking a range in
 * the date dialog, pulling to refresh, and an OrderEvent of type 110 post it again with the stored
 * timeStart and timeEnd. responseType2 rebuilds listData from each successful reply, putting a
 * header row before each group, and sets a new adapter over it. EventBus is registered in onStart
 * and unregistered in onDestroy.
 */
package com.gw.view.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.gw.adapter.ByTimeDoctorAdapter2;
import com.gw.bean.ByTimeRequestBean;
import com.gw.bean.ByTimeResponseBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wangchenlong.datescroller.widget.DateScrollerDialog;
import org.wangchenlong.datescroller.widget.data.Type;
import org.wangchenlong.datescroller.widget.listener.OnDateSetListener;

public class BytimeFragment extends AppBaseFragment implements BaseReponseInterface
{
    View view;
    ByTimeDoctorAdapter2 arrangeWeekTimeAdapter;
    int page = 0;
    ListView loadListView;
    private ImageView imCalendar;
    TextView tvTime;
    PullRefreshLayout pullLayout;
    ImageView noMessage;
    /**
     * Formats picked dates as yyyy-MM-dd. Locale.ENGLISH keeps the digits and separators
     * independent of the device language.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Holds header rows (type 100, carrying only a time) mixed with doctor rows, so positions
     * taken from an OrderEvent count the headers too.
     */
    List<ByTimeResponseBean.DataBean.DoctorListBean> listData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // onStart runs again each time the fragment restarts, while unregistering happens only in
        // onDestroy. The check keeps the fragment from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.by_tiem_fragment2, container, false);
        pullLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        noMessage = view.findViewById(R.id.no_message);
        loadListView = (ListView) view.findViewById(R.id.ll_loadview);
        imCalendar = (ImageView) view.findViewById(R.id.im_calendar);
        // The first load posts a bean with no start or end time set, using tag 2 like the other
        // list requests in this class.
        ByTimeRequestBean byTimeRequestBean = new ByTimeRequestBean();
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(byTimeRequestBean), SPUtils.getUuid(getActivity()),
                "400025", SPUtils.getAuhorization(getActivity()), this, 2);
        imCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
            }
        });
        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 500 ms, then reloads with the current date range. The reload is skipped if
                // the fragment has lost its activity meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        notifyDataChange(2);

                    }
                }, 500);
            }
        });
        return view;
    }



    @Override
    public void responseFail(String str) {
        cancleMyDialog();
        pullLayout.setRefreshing(false);
    }

    @Override
    public void responseType1(String str) {
    }

    @Override
    public void responseType2(String str) {//预约时间
        ByTimeResponseBean byTimeResponseBean = JacksonUtil.fromJson(str, ByTimeResponseBean.class);
        cancleMyDialog();
        pullLayout.setRefreshing(false);

        // An errCode of "1" keeps the previous rows and shows the empty-state image only if there
        // are none.
        if (byTimeResponseBean.getErrCode().equals("1")) {
            Util.showToast("" + byTimeResponseBean.getMsg());

            if (listData.size() == 0) {
                noMessage.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Each successful reply replaces the whole list. For example, two weeks with 3 and 2
        // doctors give 7 rows: headers at positions 0 and 4, doctors at 1 to 3 and 5 to 6.
        listData.clear();
        for (int i = 0; i < byTimeResponseBean.getData().size(); i++) {
            ByTimeResponseBean.DataBean.DoctorListBean doctorListBean = new ByTimeResponseBean.DataBean.DoctorListBean();
            doctorListBean.setType(100);
            doctorListBean.setTime(byTimeResponseBean.getData().get(i).getWeekTime());
            listData.add(doctorListBean);
            for (int j = 0; j < byTimeResponseBean.getData().get(i).getDoctorList().size(); j++) {
                listData.add(byTimeResponseBean.getData().get(i).getDoctorList().get(j));
            }
        }

        // A new adapter is set on each successful reply instead of notifying the old one.
        // arrangeWeekTimeAdapter therefore stays null until the first successful reply.
        arrangeWeekTimeAdapter = new ByTimeDoctorAdapter2(listData, getActivity(), true);
        cancleMyDialog();
        loadListView.setAdapter(arrangeWeekTimeAdapter);
        if (listData.size() > 0) {
            noMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void responseType3(String str) {

    }

    @Override
    public void responseType4(String str) {

    }

    @Override
    public void responseType5(String str) {

    }

    /**
     * 更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent orderEvent) {
        // Type 12 marks the row at the event position as booked, but only when that row exists.
        if (orderEvent.getType() == 12) {
            if (listData.size() > orderEvent.getUpdatePositon()) {
                listData.get(orderEvent.getUpdatePositon()).setIsBespeak(1);
                arrangeWeekTimeAdapter.notifyDataSetChanged();
            }
        } else if (orderEvent.getType() == 110) {//更新 已挂号的预约
            // Type 110 reloads with the current range, without showing the progress dialog.
            UpdateState();

        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void notifyDataChange(int type) {
        // Clearing and notifying first empties the visible list while the request runs. The null
        // check covers a refresh that comes before any successful reply.
        listData.clear();
        if (arrangeWeekTimeAdapter != null) {
            arrangeWeekTimeAdapter.notifyDataSetChanged();
        }
        ByTimeRequestBean byTimeRequestBean = new ByTimeRequestBean();
        byTimeRequestBean.setStartTime(timeStart);
        byTimeRequestBean.setEndTime(timeEnd);
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(byTimeRequestBean), SPUtils.getUuid(getActivity()),
                "400025", SPUtils.getAuhorization(getActivity()), this, 2);

    }

    /**
     * 设置状态
     */
    public void UpdateState() {//预约时间
        // Performs the same reload as notifyDataChange, but without showMyDialog; Event uses it
        // for type 110.
        listData.clear();
        if (arrangeWeekTimeAdapter != null) {
            arrangeWeekTimeAdapter.notifyDataSetChanged();
        }
        ByTimeRequestBean byTimeRequestBean = new ByTimeRequestBean();
        byTimeRequestBean.setStartTime(timeStart);
        byTimeRequestBean.setEndTime(timeEnd);
        Util.postJson(JacksonUtil.beanToJsonString(byTimeRequestBean), SPUtils.getUuid(getActivity()),
                "400025", SPUtils.getAuhorization(getActivity()), this, 2);

    }

    // 选择日期
    public void showDate() {
        // The picker spans 100 years on either side of now. It opens on the last picked start and
        // end, which both equal the fragment's creation time until a range is chosen.
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择起始日期")
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS)
                .setMaxMilliseconds(System.currentTimeMillis() + HUNDRED_YEARS)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback(mOnDateSetListener)
                .build();

        if (dialog == null) {
            return;
        }

        if (!dialog.isAdded()) {
            dialog.show(getActivity().getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * The last chosen range in milliseconds, reused as the dialog's initial selection.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();

    /**
     * 100 × 365 days in milliseconds: 100 × 365 × 86,400,000 = 3,153,600,000,000.
     */
    private static final long HUNDRED_YEARS = 3153600000000L;

     /**
      * The picked range as yyyy-MM-dd strings. Both stay null until onDateSet runs, so refreshes
      * before that send them as null.
      */
     String timeEnd;
    String timeStart;

    private OnDateSetListener mOnDateSetListener = new OnDateSetListener() {

        @Override
        public void onDateSet(DateScrollerDialog dialog, long start, long end) {
            // Keeps the range as milliseconds for the next dialog and as strings for later
            // reloads, shows it in tvTime, and posts a request for it.
            mLastTime = start;
            mLastFinishTime = end;
            timeStart = getDateToString(start);
            timeEnd = getDateToString(end);
            tvTime.setText(timeStart + "——" + timeEnd);
            ByTimeRequestBean byTimeRequestBean = new ByTimeRequestBean();
            byTimeRequestBean.setStartTime(timeStart);
            byTimeRequestBean.setEndTime(timeEnd);
            showMyDialog();
            Util.postJson(JacksonUtil.beanToJsonString(byTimeRequestBean), SPUtils.getUuid(getActivity()),
                    "400025", SPUtils.getAuhorization(getActivity()), BytimeFragment.this, 2);
        }
    };


    /**
     * 时间戳转换成字符串
     */
    public String getDateToString(long milSecond) {
        // Uses the shared sf, so the day shown follows the device's default time zone.
        Date date = new Date(milSecond);
        return sf.format(date);
    }
}

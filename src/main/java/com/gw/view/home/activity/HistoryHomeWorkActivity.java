/*
 * Shows a month calendar above the homework list for one chosen day. On open and on every day tap
 * it posts the date as yyyy-MM-dd twice. Request 300004, tagged 1, returns the day's homework,
 * which becomes a HomeWorkAdapter for the list. Request 300021, tagged 5, returns a list of day
 * numbers that get an achievement icon in the calendar. achieventData is shared between
 * responseType5 and the calendar adapter's getView, and notifyDataChange makes the cells re-read
 * it. A RESULT_OK from the answer screen reloads today's homework.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.gw.adapter.HomeWorkAdapter;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.HistoryHomeWorkDataBean;
import com.gw.bean.HomeWorkListBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.calendar.CaledarAdapter;
import com.gw.view.customview.calendar.CalendarBean;
import com.gw.view.customview.calendar.CalendarDateView;
import com.gw.view.customview.calendar.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//我的作业 + 历史

public class HistoryHomeWorkActivity extends BaseActivity implements BaseReponseInterface {

    CalendarDateView mCalendarDateView;
    ListView mList;
    TextView titleDay;
    ImageView prevMonth;
    ImageView nextMonth;
    ImageView toDay;
    TextView tvFinish;

    /**
     * Day-of-month numbers to mark with an icon. It holds no month, so it must be cleared whenever
     * the shown month changes.
     */
    List<Integer> achieventData = new ArrayList<>();
    HomeWorkAdapter homeWorkCompleteAdapter;
    /**
     * Today's date, compared with the title text to decide whether the header's achievement link
     * is shown.
     */
    String currentDay;
    HomeWorkListBean homeWorkBean;
    LinearLayout llGoAchivement;
    View top;
    String toDayDate;
    /**
     * Last date requested for the homework list; it equals toDayDate until a day is tapped.
     */
    String toSelectDate;
    int value = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_home_work);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_clolr));
        // The header is added before mList receives any adapter, which happens only in
        // responseType1.
        top = LayoutInflater.from(this).inflate(R.layout.home_work_top, null);
        llGoAchivement = (LinearLayout) top.findViewById(R.id.ll_go_ach);
        titleDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title only redraws the calendar cells from the current
                // achieventData.
                mCalendarDateView.notifyDataChange();
            }
        });
        mList.addHeaderView(top);
        llGoAchivement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // homeWorkCompleteAdapter stays null until the first successful tag-1 reply, so a
                // tap before that reply does nothing.
                if (homeWorkCompleteAdapter != null) {
                    homeWorkCompleteAdapter.startAchienentMent();
                }
            }
        });
        setAdapter();
        // The day-tap listener captures this one bean and overwrites its date string on each tap
        // before posting.
        final BaseRequestBean dataStr = new BaseRequestBean();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); //设置时间格式
        toDayDate = df.format(new Date());
        toSelectDate = df.format(new Date());
        dataStr.setStr(df.format(new Date()));
        titleDay.setText(toDayDate);
        currentDay = toDayDate;
        showMyDialog();
        // Both requests share one progress dialog. The tag-1 and failure handlers close it; the
        // tag-5 handler does not.
        Util.postJson(JacksonUtil.beanToJsonString(dataStr), SPUtils.getUuid(this), 300004, SPUtils.getAuhorization(this), this, 1);
        //历史作业记录
        Util.postJson(JacksonUtil.beanToJsonString(dataStr), SPUtils.getUuid(this), 300021, SPUtils.getAuhorization(this), this, 5);

        tvFinish.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
        nextMonth.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing first stops the old month's day numbers from marking the same
                        // numbers in the new month. Paging sends no request, so the new month
                        // shows no marks until a day is tapped.
                        achieventData.clear();
                        mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1);

                    }
                }
        );
        prevMonth.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        achieventData.clear();
                        mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
                    }
                }
        );

        mCalendarDateView.setOnItemClickListener(
                new CalendarView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion, CalendarBean bean) {
                        String mm;
                        String dd;

                        // Zero-padding matches the SimpleDateFormat pattern: month 3 and day 5
                        // become "03" and "05", so the built string can equal currentDay.
                        if (bean.moth < 10) {
                            mm = "0" + bean.moth;
                        } else {
                            mm = bean.moth + "";
                        }
                        if (bean.day < 10) {
                            dd = "0" + bean.day;
                        } else {
                            dd = bean.day + "";
                        }

                        titleDay.setText(bean.year + "-" + mm + "-" + dd);
                        showMyDialog();
                        dataStr.setStr(bean.year + "-" + mm + "-" + dd);
                        Util.postJson(JacksonUtil.beanToJsonString(dataStr), SPUtils.getUuid(HistoryHomeWorkActivity.this), 300004, SPUtils.getAuhorization(HistoryHomeWorkActivity.this), HistoryHomeWorkActivity.this, 1);
                        // toSelectDate is set before any reply can arrive, so responseType1
                        // compares the new date with today.
                        toSelectDate = bean.year + "-" + mm + "-" + dd;
                        Util.postJson(JacksonUtil.beanToJsonString(dataStr), SPUtils.getUuid(HistoryHomeWorkActivity.this), 300021, SPUtils.getAuhorization(HistoryHomeWorkActivity.this), HistoryHomeWorkActivity.this, 5);
                        // The header's achievement link stays visible only while the selected date
                        // is today.
                        if (currentDay.equals(titleDay.getText())) {
                            llGoAchivement.setVisibility(View.VISIBLE);
                        } else {
                            llGoAchivement.setVisibility(View.GONE);
                        }
                    }
                }
        );
        toDay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCalendarDateView.setCurrentItem(100);
                    }
                }
        );
    }

    public void setAdapter() {
        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                // Recycled cells are reused; only a fresh cell is inflated and given a 48 by 48
                // size through Util.px.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(
                            R.layout.item_calendar, null);
                    convertView.setLayoutParams(new ViewGroup.LayoutParams(
                            Util.px(48), Util.px(48)));
                }
                TextView textView = (TextView) convertView
                        .findViewById(R.id.text);
                ImageView achivement = (ImageView) convertView
                        .findViewById(R.id.im_achievent);
                textView.setText(bean.day + "");
                // Cells with a nonzero mothFlag are drawn blank and never get an icon, even if
                // their day number is in achieventData.
                if (bean.mothFlag != 0) {
                    textView.setText("");
                    achivement.setVisibility(View.GONE);
                } else {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    // Today's cell shows "今" instead of its number and is marked selected.
                    if (bean.istoDay) {
                        textView.setText("今");
                        textView.setTextColor(Color.WHITE);
                        textView.setSelected(true);
                    }
                    // The match uses the day number alone, autoboxed to Integer for contains.
                    if (achieventData.contains(bean.day)) {
                        achivement.setVisibility(View.VISIBLE);
                    } else {
                        achivement.setVisibility(View.GONE);
                    }
                }
                return convertView;
            }
        });

    }

    @Override
    public void responseFail(String data) {
        cancleMyDialog();
        // The failure text from the request is shown to the user as a toast.
        Util.showToast(data);
    }

    @Override
    public void responseType1(String data) {
        cancleMyDialog();
        try {
            cancleMyDialog();
            homeWorkBean = JacksonUtil.json2pojo(data, HomeWorkListBean.class);

            if (homeWorkBean.getErrCode().equals("0")) {
                // Each successful reply builds a new adapter that replaces the old one. Its last
                // argument is true only when the selected date is today. A non-zero errCode leaves
                // the previous list on screen.
                homeWorkCompleteAdapter = new HomeWorkAdapter(homeWorkBean.getData(), HistoryHomeWorkActivity.this, toDayDate.equals(toSelectDate));
                mList.setAdapter(homeWorkCompleteAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseType2(String data) {

    }

    @Override
    public void responseType3(String data) {

    }

    @Override
    public void responseType4(String data) {

    }

    @Override
    public void responseType5(String data) {
        achieventData.clear();
        // A malformed reply (null bean) or a null data list leaves no day marked.
        HistoryHomeWorkDataBean historyHomeWorkDataBean = JacksonUtil.fromJson(data, HistoryHomeWorkDataBean.class);
        if (historyHomeWorkDataBean != null && historyHomeWorkDataBean.getData() != null && historyHomeWorkDataBean.getData().size() != 0) {
            // The list from the reply replaces the field itself, and the calendar adapter reads it
            // on the redraw that follows.
            achieventData = historyHomeWorkDataBean.getData();
            mCalendarDateView.notifyDataChange();
        } else {
            // Both branches redraw, so cells also drop marks that were just cleared.
            mCalendarDateView.notifyDataChange();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the answer screen reloads the list. It always uses today's
        // date in a fresh bean, whatever day is selected.
        if (resultCode == RESULT_OK && requestCode == HomeWorkAdapter.REQUEST_ANSWER) {
            try {
                showMyDialog();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); //设置时间格式
                BaseRequestBean dataStr = new BaseRequestBean();
                dataStr.setStr(df.format(new Date()));
                Util.postJson(JacksonUtil.beanToJsonString(dataStr), SPUtils.getUuid(this), 300004, SPUtils.getAuhorization(this), this, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a month calendar for one doctor and lists that doctor's bookable time slots for the chosen
 * day. onCreate binds the views, reads the doctor id, row position and update type from the
 * Intent, and requests slots for today. Each day tap requests slots again for that day. When a
 * slot row posts an OrderEvent of type 1, Event sends a booking request. responseType2 then posts
 * a result OrderEvent and closes the screen. Every request shows the progress dialog, and each
 * response handler dismisses it.
 */
package com.gw.view.arrange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.gw.adapter.OrderDoctorAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.Order;
import com.gw.bean.OrderDoctorBean;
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
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约
 */
public class OrderDoctorActivity extends BaseActivity implements BaseReponseInterface {


    /**
     * Month pager; the arrow and return buttons move it by page index, and setAdapter supplies the
     * day cells.
     */
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;


    @BindView(R.id.lv_time_list)
    ListView listView;
    @BindView(R.id.title_day)
    TextView titleDay;
    @BindView(R.id.prevMonth)
    ImageView prevMonth;
    @BindView(R.id.nextMonth)
    ImageView nextMonth;
    @BindView(R.id.return_today)
    ImageView toDay;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    Intent intent;
    /**
     * Sent as userId in every request; it falls back to 1 when the Intent carries no "DoctorId".
     */
    int DoctorId;
    /**
     * Row index from the caller, copied unchanged into the OrderEvent posted after a successful
     * booking.
     */
    int position;
    /**
     * Copied into the result OrderEvent's type, so subscribers can tell which update to run.
     */
    int ordertype;//判断要执行的更新

    /**
     * Produces the same zero-padded yyyy-MM-dd shape the day-click handler builds by hand, so
     * titleDay always holds a date in one format that Event can reuse.
     */
    SimpleDateFormat alldate = new SimpleDateFormat("yyyy-MM-dd");
    int defaultposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_doctor);
        StatusBarCompat.setStatusBarColor(OrderDoctorActivity.this,getResources().getColor(R.color.main_clolr));

        ButterKnife.bind(this);

        // Next and previous only shift the pager by one page; no range check is done here.
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem()+1);
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem()-1);
            }
        });
        toDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets page 100 no matter which page is showing.
                mCalendarDateView.setCurrentItem(100);
            }
        });

        // Registered before any slot list can appear, and unregistered in onDestroy; while
        // registered, Event receives every OrderEvent posted on the default bus.
        EventBus.getDefault().register(this);

        intent = getIntent();
        // Missing extras fall back to DoctorId 1, position 0 and ordertype 0.
        DoctorId = intent.getIntExtra("DoctorId", 1);
        position = intent.getIntExtra("Position", 0);
        ordertype= intent.getIntExtra("ordertype",0);
        Order order = new Order();
        order.setTime(alldate.format(new Date()));
        order.setUserId(DoctorId);
        titleDay.setText(alldate.format(new Date()));
        // Today's slots load at once, using the same request number and handler tag 1 that a day
        // tap uses.
        showMyDialog();
        //默认刷新当前时间
        Util.postJson(JacksonUtil.beanToJsonString(order), SPUtils.getUuid(OrderDoctorActivity.this), 400002, SPUtils.getAuhorization(OrderDoctorActivity.this), OrderDoctorActivity.this, 1);


        setAdapter();
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                Order order = new Order();
                String moth="";
                String day="";
                // Month and day are padded by hand to two digits: moth 3 and day 9 become "03" and
                // "09", giving year-03-09.
                if (bean.moth<10){
                    moth="0"+bean.moth;
                }else {
                    moth=""+bean.moth;
                }
                if (bean.day<10){
                    day="0"+bean.day;
                }else {
                    day=""+bean.day;
                }

                // The label doubles as the selected date, because Event reads it back as the date
                // part of the booking time.
                titleDay.setText(bean.year+"-"+moth+"-"+day);
                order.setTime(bean.year+"-"+moth+"-"+day);
                order.setUserId(DoctorId);
                showMyDialog();
                Util.postJson(JacksonUtil.beanToJsonString(order), SPUtils.getUuid(OrderDoctorActivity.this), 400002, SPUtils.getAuhorization(OrderDoctorActivity.this), OrderDoctorActivity.this, 1);

            }
        });

    }

    @Override
    public void responseFail(String msg) {
        // A failed request only removes the dialog, so the previous list or empty view stays on
        // screen.
        cancleMyDialog();
    }

    @Override
    public void responseType1(String msg) {
        cancleMyDialog();
        // Success is errCode "0": the returned slots fill a new adapter and replace the empty
        // view. Any other code hides the list and shows the server message.
        OrderDoctorBean data = JacksonUtil.fromJson(msg, OrderDoctorBean.class);
        if (data.getErrCode().equals("0")) {
            OrderDoctorAdapter orderDoctorAdaoter = new OrderDoctorAdapter(data.getData(), OrderDoctorActivity.this);
            listView.setAdapter(orderDoctorAdaoter);
            tvEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else{
            tvEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // This one server message is swapped for a fixed toast text; every other message is
            // shown as received.
            if (data.getMsg().equals("日期不正确")){
                Util.showToast("预约时间不能晚于当前日期");
            }else {
                Util.showToast(""+data.getMsg());
            }

        }
    }

    @Override
    public void responseType2(String msg) {
        // The message is toasted whatever the outcome. Only errCode "0" posts the OrderEvent and
        // sets RESULT_OK. The screen closes in both cases.
        cancleMyDialog();
        BaseBean baseBean =JacksonUtil.fromJson(msg,BaseBean.class);
        Util.showToast(baseBean.getMsg());
        if (baseBean.getErrCode().equals("0")) {
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.setUpdatePositon(position);
            orderEvent.setType(ordertype);
            EventBus.getDefault().post(orderEvent);
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void responseType3(String msg) {

    }

    @Override
    public void responseType4(String msg) {

    }

    @Override
    public void responseType5(String msg) {

    }

    /**
     * Only type 1 events start a booking, and other types are ignored. The event supplies the time
     * of day, while this activity supplies the date and doctor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//接收事件
    public void Event(OrderEvent orderEvent) {
        if (orderEvent.getType() == 1) {
            Order order = new Order();
            // If titleDay reads yyyy-MM-dd and getTime returns "09:30", the time sent is
            // "yyyy-MM-dd 09:30:00".
            order.setTime(titleDay.getText()+" "+orderEvent.getTime()+":00");
            order.setUserId(DoctorId);
            showMyDialog();
            Util.postJson(JacksonUtil.beanToJsonString(order), SPUtils.getUuid(OrderDoctorActivity.this), 400009, SPUtils.getAuhorization(OrderDoctorActivity.this), OrderDoctorActivity.this, 2);

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events reaching a destroyed activity, and closing the dialog keeps
        // it from outliving its window.
        EventBus.getDefault().unregister(this);
        cancleMyDialog();
        super.onDestroy();
    }


    /**
     * Installs the day-cell renderer and a page listener. It runs from onCreate after the views
     * are bound.
     */
    public void setAdapter() {

        //设置自己的日期view
        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {

                // Cells are inflated only when no view is recycled, at a fixed 48 by 48 size
                // through Util.px.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar, null);
                    convertView.setLayoutParams(new ViewGroup.LayoutParams(Util.px(48), Util.px(48)));
                }
                TextView textView = (TextView) convertView.findViewById(R.id.text);
                textView.setText(bean.day + "");

                // A nonzero mothFlag marks a day outside the shown month, and the cell is blanked
                // and greyed.
                if (bean.mothFlag != 0) {
                    textView.setTextColor(Color.parseColor("#f2f2f2"));
                    textView.setText("");
                } else {
                    textView.setTextColor(Color.parseColor("#222222"));
                }
                // Checked last so that today's cell always shows its marker text in white,
                // whatever the month flag set.
                if (bean.istoDay) {
                    textView.setText("今");
                    textView.setTextColor(Color.WHITE);
                    textView.setSelected(true);
                }
                return convertView;
            }
        });

        // Page changes are only logged; moving months does not load slots.
        mCalendarDateView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("myposition",position+"---onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("myposition",position+"---position");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("myposition",state+"---state");
            }
        });
    }
}

/*
 * Books an appointment on a date supplied by the caller and shows the doctor's profile beside that
 * day's slots. onCreate sends two requests: one for the profile, handled by responseType5, and one
 * for the slot list, handled by responseType1. A slot row's OrderEvent of type 1 reaches Event,
 * which sends a booking for the passed date plus the slot's time. responseType2 then posts the
 * result event and finishes the activity.
 */
package com.gw.view.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gw.adapter.OrderDoctorAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.DoctorDetailBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.Order;
import com.gw.bean.OrderDoctorBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.RatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约2，按传入的日期选择时间
 */
public class OrderTimeDoctorActivity extends BaseActivity implements BaseReponseInterface {

    @BindView(R.id.im_headPic)
    ImageView HeadPic;
    @BindView(R.id.tv_DoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_hospitalName)
    TextView tvHospistalName;
    @BindView(R.id.rb_score)
    RatingBar ratingBar;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_regionInfo)
    TextView tvRegionInfo;
    @BindView(R.id.tv_resume)
    TextView tvResume;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lv_time_list)
    ListView listView;
    /**
     * Doctor id sent in every request; it defaults to 0 when the Intent lacks "DoctorId".
     */
    int userid;
    int position = 0;
    int ordertype;


    /**
     * Date string from the caller, used unchanged as the slot query time and as the date part of
     * each booking.
     */
    String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_time_doctor);

        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        setupBackAsUp("预约", getResources().getColor(R.color.main_clolr));

        Intent intent = getIntent();
        userid = intent.getIntExtra("DoctorId", 0);
        position = intent.getIntExtra("Position", 0);
        time= intent.getStringExtra("time");
        ordertype= intent.getIntExtra("ordertype",0);


        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(userid);
        // The profile request goes out before the dialog is shown; responseType5 dismisses the
        // dialog on both its paths.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(OrderTimeDoctorActivity.this), 400013, SPUtils.getAuhorization(OrderTimeDoctorActivity.this), OrderTimeDoctorActivity.this, 5);

        Order order = new Order();
        order.setTime(time);
        order.setUserId(userid);

        // Shown once for the slot request; responseType1 and responseFail dismiss it.
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(order), SPUtils.getUuid(OrderTimeDoctorActivity.this), 400002, SPUtils.getAuhorization(OrderTimeDoctorActivity.this), OrderTimeDoctorActivity.this, 1);


    }

    @Override
    public void responseFail(String msg) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String msg) {
        cancleMyDialog();
        OrderDoctorBean data = JacksonUtil.fromJson(msg, OrderDoctorBean.class);
        // Only errCode "0" fills the list. Otherwise the empty view shows, with the same special
        // case for one server message as the calendar screen.
        if (data.getErrCode().equals("0")) {
            OrderDoctorAdapter orderTimeDoctorAdaoter = new OrderDoctorAdapter(data.getData(), OrderTimeDoctorActivity.this);
            listView.setAdapter(orderTimeDoctorAdaoter);
            tvEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else{
            tvEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            if (data.getMsg().equals("日期不正确")){
                Util.showToast("预约时间不能晚于当前日期");
            }else {
                Util.showToast(""+data.getMsg());
            }

        }
    }

    @Override
    public void responseType2(String msg) {
        // On errCode "0" the event carries the caller's position and ordertype, and the message is
        // shown both through Util.showToast and a long Toast. The activity finishes either way.
        BaseBean baseBean = JacksonUtil.fromJson(msg, BaseBean.class);
        Util.showToast(baseBean.getMsg());
        if (baseBean.getErrCode().equals("0")) {
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.setUpdatePositon(position);
            orderEvent.setType(ordertype);
            EventBus.getDefault().post(orderEvent);
            Toast.makeText(OrderTimeDoctorActivity.this, baseBean.getMsg() + "", Toast.LENGTH_LONG).show();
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
        DoctorDetailBean data = JacksonUtil.fromJson(msg, DoctorDetailBean.class);
        // An error reply may carry no data object; the profile stays empty.
        if (!data.getErrCode().equals("0")) {
            cancleMyDialog();
            return;
        }
        // Past the error check, data.getData() is assumed present. Fields appended to "" show the
        // text "null" when absent, while hospital name and job fall back to an empty string.
        Glide.with(OrderTimeDoctorActivity.this).load(data.getData().getHeadPic()).into(HeadPic);
        tvAttention.setText(data.getData().getAttention() + "");
        tvDoctorName.setText(data.getData().getDoctorName() + "");
        tvHospistalName.setText( data.getData().getHospitalName() == null ? "" : data.getData().getHospitalName() );

        tvJob.setText(data.getData().getJob() == null ? "" : data.getData().getJob());
        tvRegionInfo.setText(data.getData().getRegionInfo() + "");
        tvResume.setText(data.getData().getResume() + "");
        ratingBar.setStar(data.getData().getScore());
        cancleMyDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//接收事件
    public void Event(OrderEvent orderEvent) {
        if (orderEvent.getType() == 1) {
            Order order = new Order();
            // If time is "yyyy-MM-dd" and the event time is "14:00", the booking time becomes
            // "yyyy-MM-dd 14:00:00".
            order.setTime(time+" " + orderEvent.getTime() + ":00");
            order.setUserId(userid);
            showMyDialog();
            Util.postJson(JacksonUtil.beanToJsonString(order), SPUtils.getUuid(OrderTimeDoctorActivity.this), 400009, SPUtils.getAuhorization(OrderTimeDoctorActivity.this), OrderTimeDoctorActivity.this, 2);

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

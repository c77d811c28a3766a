/*
 * Lists one doctor's appointment slots for a single day and books the chosen one. onCreate takes
 * the doctor id, position, order type, day string and a serialized slot list from the intent. It
 * hands the list unchanged to ByTimeOrderDoctorAdapter and shows the empty view when the list has
 * no entries. A type 1 OrderEvent posts an Order built from the day extra and the event's time.
 * responseType2 reports the reply, broadcasts an update event and sets RESULT_OK on success, then
 * finishes.
 */
package com.gw.view.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.adapter.ByTimeOrderDoctorAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.ByTimeResponseBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.Order;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ByOrderTimeDoctorActivity extends BaseActivity implements BaseReponseInterface {
    @BindView(R.id.lv_time_list)
    ListView listView;

    /**
     * Slot list from the ordertime extra, shown as is; it must be non-null because onCreate calls
     * size() on it.
     */
    List<ByTimeResponseBean.DataBean.DoctorListBean.AppointmentListBean> listData;

    /**
     * Day part of every order time built here; string concatenation would turn a missing extra
     * into the text null.
     */
    String time;
    int doctorId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.by_time_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setupBackAsUp("请选择预约时间段", getResources().getColor(R.color.main_clolr));

        tvTime = (TextView) findViewById(R.id.tv_empty);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        doctorId = bundle.getInt("DoctorId");
        position = intent.getIntExtra("Position", 0);
        time = intent.getStringExtra("time");
        // Like position, ordertype is only copied into the OrderEvent posted after a successful
        // booking.
        ordertype = intent.getIntExtra("ordertype", 0);
        listData = (List<ByTimeResponseBean.DataBean.DoctorListBean.AppointmentListBean>) bundle.getSerializable("ordertime");
        ByTimeOrderDoctorAdapter adapter = new ByTimeOrderDoctorAdapter(listData, ByOrderTimeDoctorActivity.this);
        listView.setAdapter(adapter);


        if (listData.size() == 0) {//排班列表
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }

    }

    TextView tvTime;
    int ordertype;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent event) {
        if (event.getType() == 1) {
            Order order = new Order();
            // Example: with time holding a day and an event time of 14:00, the order time is that
            // day, a space, then 14:00:00.
            order.setTime(time + " " + event.getTime() + ":00");
            order.setUserId(doctorId);

            showMyDialog();
            // The 2 passed with this pairs with responseType2, the method that reads the booking
            // reply and closes the dialog shown above.
            Util.postJson(JacksonUtil.beanToJsonString(order), SPUtils.getUuid(this), 400009, SPUtils.getAuhorization(this), this, 2);
        }
    }
    int position = 0;
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void responseType1(String json) {

    }

    @Override
    public void responseType2(String json) {
        cancleMyDialog();
        BaseBean bean = JacksonUtil.fromJson(json, BaseBean.class);
        Util.showToast(bean.getMsg());
        // A non-zero error code skips the event and RESULT_OK, but the screen still finishes after
        // the toast.
        if (bean.getErrCode().equals("0")) {
            OrderEvent event = new OrderEvent();
            event.setUpdatePositon(position);
            event.setType(ordertype);
            EventBus.getDefault().post(event);
            setResult(RESULT_OK);
        }
        finish();

    }

    @Override
    public void responseType3(String json) {

    }

    @Override
    public void responseType4(String json) {

    }

    @Override
    public void responseType5(String json) {

    }

    @Override
    public void responseFail(String json) {

    }
}

/*
 * Shows a doctor's weekly schedule and books the slot the user picks. onCreate reads the doctor
 * id, list position, order type and a serialized list of week entries from the launching intent.
 * It flattens the weeks into one row list for ByWeekOrderDoctorAdapter and shows the empty view
 * when there are no weeks. A pick arrives on the main thread as a type 1 OrderEvent, which posts
 * an Order request. responseType2 reads the reply; on success it broadcasts a new OrderEvent
 * carrying the saved position and order type and sets RESULT_OK, and it finishes the screen either
 * way.
 */
package com.gw.view.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.adapter.ByWeekOrderDoctorAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.ByDoctorBean2;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.Order;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ByOrderDoctorActivity extends BaseActivity implements BaseReponseInterface {
    @BindView(R.id.lv_time_list)
    ListView listView;

    /**
     * Week entries from the ordertime extra, each holding a week time and its appointment list; it
     * must be non-null because onCreate calls size() on it.
     */
    List<ByDoctorBean2.DataBean.DoctorInfoByWeeksBean> listData;//医生根据时间排班表

    /**
     * Read from the time extra but not used here, since the order time on this screen comes from
     * the event's own date.
     */
    String time;
    int doctorId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.by_time_list);
        ButterKnife.bind(this);
        // Registered before any event can arrive, and paired with the unregister in onDestroy so
        // the bus does not keep delivering to a finished activity.
        EventBus.getDefault().register(this);

        setupBackAsUp("选择预约时间", getResources().getColor(R.color.main_clolr));

        tvTime = (TextView) findViewById(R.id.tv_empty);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        doctorId = bundle.getInt("DoctorId");
        // Position and ordertype play no part in the list; they are only echoed back in the
        // OrderEvent posted after a successful booking.
        position = intent.getIntExtra("Position", 0);
        time = intent.getStringExtra("time");
        ordertype = intent.getIntExtra("ordertype", 0);
        listData = (List<ByDoctorBean2.DataBean.DoctorInfoByWeeksBean>) bundle.getSerializable("ordertime");

        // Flattening example: two weeks with 3 and 2 appointments give 7 rows, since a type 100
        // row carrying the week time goes in ahead of each week's appointments.
        for (int i =0;i<listData.size();i++){

            ByDoctorBean2.DataBean.DoctorInfoByWeeksBean.AppointmentListBean bean =  new ByDoctorBean2.DataBean.DoctorInfoByWeeksBean.AppointmentListBean();
            bean.setType(100);
            bean.setTime(listData.get(i).getWeekTime());
            newList.add(bean);
            List<ByDoctorBean2.DataBean.DoctorInfoByWeeksBean.AppointmentListBean> list = listData.get(i).getAppointmentList();
            for (int j =0;j<list.size();j++){
                newList.add(list.get(j));
            }

        }
        ByWeekOrderDoctorAdapter adapter = new ByWeekOrderDoctorAdapter(newList, ByOrderDoctorActivity.this);
        listView.setAdapter(adapter);

        // Tested on the week list rather than the flattened rows, so a week with no appointments
        // still adds its type 100 row and hides the empty view.
        if (listData.size() == 0) {//排班列表
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }

    }
    /**
     * Field initializers run before onCreate, so this list already exists when the loop above
     * appends to it, even though it is declared further down.
     */
    List<ByDoctorBean2.DataBean.DoctorInfoByWeeksBean.AppointmentListBean> newList = new ArrayList<>();
    TextView tvTime;
    int ordertype;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent event) {
        // Only type 1 events start a booking; events of any other type are ignored by this
        // handler.
        if (event.getType() == 1) {
            Order order = new Order();
            // The event's date and time are joined by a space and given a seconds suffix, so a
            // time of 09:30 ends as 09:30:00 after the date.
            order.setTime(event.getData() + " " + event.getTime() + ":00");
            order.setUserId(doctorId);

            showMyDialog();
            // The request is sent with this activity and 2, and responseType2 is where the reply
            // is read. The dialog shown just above is closed there or in responseFail.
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
        // Only error code "0" posts the update event and sets RESULT_OK. Any other code still
        // shows the message and finishes with the default cancelled result.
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
        cancleMyDialog();
        Util.showToast(json);
    }
}

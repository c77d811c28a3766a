/*
 * Lists a doctor's time slots for one day, one row per slot, showing its start-end time and a
 * booking button. The button's look and action depend on the slot's booking state. A bookable slot
 * posts an OrderEvent on the default EventBus. Whatever subscribes to that event does the booking;
 * this adapter keeps no booking state.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gw.bean.Event.OrderEvent;
import com.gw.bean.OrderDoctorBean;
import com.gw.curedepressivemom.R;
import com.gw.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生某天的时间段：可预约的时间段点击后发出 type 1 的 OrderEvent（带开始时间），由预约页面提交预约；
 * 已被预约的只提示。
 */
public class OrderDoctorAdapter extends BaseAdapter {
    List<OrderDoctorBean.DataDataBean> listdate;
    Context context;

    public OrderDoctorAdapter(List<OrderDoctorBean.DataDataBean> listdate, Context context) {
        this.listdate = listdate;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return listdate == null ? 0 : listdate.size();
    }

    @Override
    public Object getItem(int position) {
        return listdate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.order_time_item, null);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.btOrder = (Button) view.findViewById(R.id.bt_order);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Declared final so the click listener captures this row's slot.
        final OrderDoctorBean.DataDataBean bean = listdate.get(position);
        // 时间段，例如 09:00-09:30
        viewHolder.time.setText(bean.getStime() + "-" + bean.getEtime());
        // States 0 and -2 both count as bookable; every other value is treated as taken.
        if (bean.getIsBespeakState() == 0 || bean.getIsBespeakState() == -2) {
            viewHolder.btOrder.setBackgroundResource(R.drawable.arrange_main_solid_shape);
            // Each bind sets a new listener for the branch taken, so a recycled row never keeps
            // the previous slot's action.
            viewHolder.btOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderEvent orderEvent = new OrderEvent();
                    orderEvent.setTime(bean.getStime());
                    orderEvent.setType(1);
                    // Only the start time is sent; the end time is not part of the event.
                    EventBus.getDefault().post(orderEvent);
                }
            });
        } else {
            viewHolder.btOrder.setBackgroundResource(R.drawable.arrange_main_solid_shape_gray);
            viewHolder.btOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.showToast("该时间段已被预约！");
                }
            });
        }
        return view;
    }

    class ViewHolder {
        TextView time;
        Button btOrder;
    }
}

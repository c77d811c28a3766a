/*
 * Binds a weekly appointment list to rows that show either a weekday heading or a bookable time
 * slot. getView reuses each row's cached ViewHolder and uses the item's type to choose between the
 * heading and the slot layout. It then sets up the button according to the booking state. A booked
 * slot only shows a toast. An open slot posts an OrderEvent with type 1 to the default EventBus,
 * carrying the slot's start time and appointment date, so any subscriber registered there handles
 * the booking.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gw.bean.ByDoctorBean2;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ByWeekOrderDoctorAdapter extends BaseAdapter {
    Context context;
    /**
     * Row data in display order. Type 100 items render as weekday headings and all others as time
     * slots. The list is read again at click time, not only at bind time.
     */
    List<ByDoctorBean2.DataBean.DoctorInfoByWeeksBean.AppointmentListBean> listdate;

    public ByWeekOrderDoctorAdapter(List<ByDoctorBean2.DataBean.DoctorInfoByWeeksBean.AppointmentListBean> listdate, Context context) {
        this.listdate = listdate;
        this.context = context;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String orderTime = null;


    @Override
    public int getCount() {
        return listdate.size();
    }

    @Override
    public Object getItem(int i) {
        return listdate.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflating the row and looking up its four views happens only for a new row; recycled
        // rows reuse the holder stored in the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.order_week_time_item, null);
            holder.Time = (TextView) view.findViewById(R.id.tv_time);
            holder.btOrder = (Button) view.findViewById(R.id.bt_order);
            holder.tvWeek = (TextView) view.findViewById(R.id.tv_week);
            holder.flTime = (FrameLayout) view.findViewById(R.id.fl_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both visibilities are set in each branch because a recycled row may still carry the
        // previous item's layout.
        if (listdate.get(i).getType() == 100) {// 显示 周几  隐藏时间
            holder.tvWeek.setVisibility(View.VISIBLE);
            holder.flTime.setVisibility(View.GONE);
        } else { // 隐藏 周几 显示时间
            holder.tvWeek.setVisibility(View.GONE);
            holder.flTime.setVisibility(View.VISIBLE);
        }
        holder.tvWeek.setText(listdate.get(i).getTime()); // 周几
        // Both texts are set on every row whatever its type, so a slot with stime 09:00 and etime
        // 09:30 reads 09:00-09:30 even though its tvWeek text is hidden.
        holder.Time.setText(listdate.get(i).getStime() + "-" + listdate.get(i).getEtime()); // 时间区间

        // 设置按钮
        if (listdate.get(i).getIsBespeakState() != 0 && listdate.get(i).getIsBespeakState() != -2) {
            holder.btOrder.setBackgroundResource(R.drawable.arrange_main_solid_shape_gray);
            // Any state other than 0 or -2 greys the button and replaces its listener, so a
            // recycled button never keeps a booking listener from an earlier row.
            holder.btOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.showToast("该时间段已被预约！");
                }
            });
        } else {
            holder.btOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 预约
                    OrderEvent orderEvent = new OrderEvent();
                    // The final position i is resolved at click time, so the event carries
                    // whatever item sits at that index when the button is pressed.
                    orderEvent.setTime(listdate.get(i).getStime());
                    orderEvent.setData(listdate.get(i).getAppointmentDate());
                    orderEvent.setType(1);
                    EventBus.getDefault().post(orderEvent);
                }
            });
            holder.btOrder.setBackgroundResource(R.drawable.arrange_main_solid_shape);
        }

        return view;
    }

    class ViewHolder {
        TextView Time, tvWeek;
        Button btOrder;
        FrameLayout flTime;
    }
}

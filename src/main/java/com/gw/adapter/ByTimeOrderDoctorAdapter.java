/*
 * Lists the time slots of one doctor's schedule, each shown as a start-end label with a booking
 * button. A free slot's button posts an OrderEvent of type 1 carrying the slot's start time on the
 * default EventBus, leaving the booking itself to whichever subscriber receives it. A taken slot's
 * button only shows a toast.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gw.bean.ByTimeResponseBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ByTimeOrderDoctorAdapter extends BaseAdapter {
   List<ByTimeResponseBean.DataBean.DoctorListBean.AppointmentListBean> listdate;
    Context context;
    public String orderTime = null;

    public ByTimeOrderDoctorAdapter( List<ByTimeResponseBean.DataBean.DoctorListBean.AppointmentListBean> listdate, Context context) {
        this.listdate = listdate;
        this.context = context;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public int getCount() {
        return listdate.size();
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
    public View getView(final  int position, View view, ViewGroup parent) {

        ViewHolder viewHolder=null;
        if(view==null){
            viewHolder=new ViewHolder();
            // inflate is the static View.inflate, so calling it through the null reference does
            // not throw.
            view= view.inflate(context, R.layout.order_time_item, null);
            viewHolder.Time=(TextView) view.findViewById(R.id.tv_time);
            viewHolder.btOrder=(Button) view.findViewById(R.id.bt_order);
            view.setTag(viewHolder);

        }else{
            viewHolder=(ViewHolder) view.getTag();
        }
        // Start and end are joined by a hyphen; for example, 9:00 and 9:30 give 9:00-9:30.
        viewHolder.Time.setText(listdate.get(position).getStime()+"-"+listdate.get(position).getEtime());
        //预约状态
        if(listdate.get(position).getIsBespeakState()==0||listdate.get(position).getIsBespeakState()==-2){
            // States 0 and -2 are free. The listener is replaced on each bind, so a recycled
            // button never keeps a handler for another slot or state.
            viewHolder.btOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderEvent orderEvent = new OrderEvent();
                    // Only the start time identifies the chosen slot in the event, and type 1 is
                    // what this adapter sets for a slot choice.
                    orderEvent.setTime(listdate.get(position).getStime());
                    orderEvent.setType(1);
                    EventBus.getDefault().post(orderEvent);
                }
            });
        viewHolder.btOrder.setBackgroundResource(R.drawable.arrange_main_solid_shape);
        }else{
            // Every other state greys the button and swaps in a listener that only shows a toast
            // saying the slot is taken.
            viewHolder.btOrder.setBackgroundResource(R.drawable.arrange_main_solid_shape_gray);
            viewHolder.btOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.showToast("该时间段已被预约！");
                }
            });
        }
        return view;
    }

    class ViewHolder{
        TextView Time;
        Button btOrder;
    }

}

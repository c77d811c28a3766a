/*
 * Shows appointment records as list rows, one row per record in the shared list. getView inflates
 * a new row or reuses an old one, then writes doctor, hospital, time and state from the record at
 * that position into the row's holder. Tapping the follow button posts an OrderEvent with type 4
 * and the row position on the default EventBus, so the change is made by whoever subscribes. The
 * list is the caller's own object, so changes to it show once the adapter is told its data
 * changed.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gw.bean.AppointmentRecordBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.view.arrange.MyOrderActivity;
import com.gw.view.arrange.OrderDoctorActivity;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppointmentRecordAdapter extends BaseAdapter {
    /**
     * Caller's list, held by reference and read on every bind. It must not be null, because
     * getCount calls size on it.
     */
    List<AppointmentRecordBean.DataDataBean> listdate;
    /**
     * Must be an Activity, because the order button starts a screen for a result.
     */
    Activity context;

    public AppointmentRecordAdapter(List<AppointmentRecordBean.DataDataBean> listdate, Activity context) {
        this.listdate = listdate;

        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and given a holder in its tag only when there is nothing to recycle. A
        // recycled row brings its holder back through the tag, so every view below must be set on
        // every bind, or it keeps an older record's look.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.appointment_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvHospitalName.setText("" + listdate.get(position).getHospitalName());
        // Glide ties the load to the activity's lifecycle and replaces any earlier request on a
        // reused image view.
        Glide.with(context)
                .load(listdate.get(position).getHeadPic())
                .into(holder.imHeadPic);
        holder.tvJob.setText("" + listdate.get(position).getJob());
        holder.tvDoctorName.setText("" + listdate.get(position).getDoctorName());
        holder.tvTime.setText(listdate.get(position).getTime());
        holder.tvState.setText(listdate.get(position).getStateMsg());


        // State -1 draws the state text red and every other state draws it blue, so a reused row
        // never stays red by mistake.
        if (listdate.get(position).getState() == -1) {
            holder.tvState.setTextColor(Color.parseColor("#FF0000"));
        } else {
            holder.tvState.setTextColor(Color.parseColor("#129FF4"));
        }


        //-2：已取消 0：预约 1：已预约
        switch (listdate.get(position).getState()) {
            // A state outside -2, 0 and 1 matches no case and leaves the order button's text and
            // colours as the recycled row had them.
            case 0:
                holder.tvOrder.setText("预约");
                holder.tvOrder.setBackgroundResource(R.drawable.arrange_blue_shape);
                holder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
                break;
            case 1:
                holder.tvOrder.setText("已预约");
                holder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
                holder.tvOrder.setTextColor(Color.parseColor("#717171"));
                break;
            case -2:
                holder.tvOrder.setText("已取消");
                holder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
                holder.tvOrder.setTextColor(Color.parseColor("#717171"));
                break;

        }


        // isFollow 1 shows the followed look; any other value, such as 0, shows the follow prompt.
        if (listdate.get(position).getIsFollow() == 1) {
            holder.tvAttention.setText("已关注");
            holder.tvAttention.setBackgroundResource(R.drawable.arrange_gray_shape);
            holder.tvAttention.setTextColor(Color.parseColor("#717171"));
        } else {
            holder.tvAttention.setBackgroundResource(R.drawable.arrange_blue_shape);
            holder.tvAttention.setText("关注");
            holder.tvAttention.setTextColor(context.getResources().getColor(R.color.main_clolr));
        }
        // The button is hidden on every row after it has been styled, so the styling above and the
        // click handler below take effect only if this line changes.
        holder.tvOrder.setVisibility(View.GONE);

        // A new listener is set on each bind, so a reused row reports the position it shows now,
        // not the one it first held.
        holder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.setUpdatePositon(position);
                // The event carries only the type and the position, not the record. The subscriber
                // must look the record up by position, so the list should not be reordered before
                // the event is handled.
                orderEvent.setType(4);
                EventBus.getDefault().post(orderEvent);
            }
        });

        holder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBespeak 0 opens the booking screen for this doctor under request code 5, with
                // the row position attached so the result can be matched to the row. Any other
                // value opens the order list.
                if (listdate.get(position).getIsBespeak() == 0) {
                    Intent intent = new Intent(context, OrderDoctorActivity.class);
                    intent.putExtra("DoctorId", listdate.get(position).getDoctorId());
                    intent.putExtra("Position", position);
                    context.startActivityForResult(intent, 5);
                } else {
                    Intent intent = new Intent(context, MyOrderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * ButterKnife.bind fills these fields by running the binding class, which looks up the ids
     * named in the annotations.
     */
    class ViewHolder {
        @BindView(R.id.im_headPic)
        RoundAngleImageView imHeadPic;
        @BindView(R.id.tv_DoctorName)
        TextView tvDoctorName;
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_hospitalName)
        TextView tvHospitalName;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_order)
        TextView tvOrder;
        @BindView(R.id.tv_attention_des)
        TextView tvAttention;


        public View view;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

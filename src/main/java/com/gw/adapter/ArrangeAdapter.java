/*
 * Lists doctors who can be booked, each row showing photo, job, hospital, score, follower count,
 * resume and region. getView reuses rows through a holder kept in the view tag and rebinds every
 * view from the shared list. The visible flag, set once in the constructor, chooses between a full
 * row and a compact one without the follow button, resume or region. Booking depends on
 * SPUtils.getOkAppointment, read when a row is drawn to grey the button and read again on a tap to
 * block it with a toast.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.ReservationCenterBean;
import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.MyOrderActivity;
import com.gw.view.arrange.OrderDoctorActivity;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArrangeAdapter extends BaseAdapter {
    List<ReservationCenterBean.DataDataBean> listdate;
    Activity context;
    /**
     * Fixed for the adapter's life. When false, the follow, resume and region views are hidden on
     * every row.
     */
    boolean visible = true;
    /**
     * Copied into the follow event when it is 3, 4 or 5. Any other value leaves the event type
     * unset by this adapter.
     */
    int type = 0;

    public ArrangeAdapter(List<ReservationCenterBean.DataDataBean> listdate, Activity context, boolean visible, int type) {
        this.listdate = listdate;
        this.context = context;
        this.visible = visible;
        this.type = type;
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
        if (convertView == null) {
            // The views are looked up only once, when a row is inflated. Recycled rows get them
            // back from the tag.
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.arrange_doctor_item, null);
            holder.rmHeadPic = convertView.findViewById(R.id.im_headPic);
            holder.tvDoctorName = convertView.findViewById(R.id.tv_DoctorName);
            holder.tvJob = convertView.findViewById(R.id.tv_job);
            holder.tvResume = convertView.findViewById(R.id.tv_resume);
            holder.tvHospitalName = convertView.findViewById(R.id.tv_hospitalName);
            holder.rbScore = convertView.findViewById(R.id.rb_score);
            holder.tvAttention = convertView.findViewById(R.id.tv_attention_des);
            holder.tvRegionInfo = convertView.findViewById(R.id.tv_regionInfo);
            holder.tvOrder = convertView.findViewById(R.id.tv_order);
            holder.llRegisinfo = convertView.findViewById(R.id.ll_regisinfo);
            holder.attensitinSize = convertView.findViewById(R.id.tv_attention);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null resume empties the view, so a recycled row keeps no earlier text.
        if (listdate.get(position).getResume() != null){
            holder.tvResume.setText("" + listdate.get(position).getResume());
        } else {
            holder.tvResume.setText("");
        }

        // The follower count is followed by a fixed suffix, so a count of 12 shows "12 人关注".
        holder.attensitinSize.setText(listdate.get(position).getAttention() + " 人关注");
        // The rating bar only displays the score here; turning clicks off stops a tap from
        // changing it.
        holder.rbScore.setClickable(false);
        holder.rbScore.setStar(listdate.get(position).getScore());
        // A null hospital name gives empty text instead of leaving a recycled row's old name.
        holder.tvHospitalName.setText(listdate.get(position).getHospitalName() == null ? "" : listdate.get(position).getHospitalName());

        RequestOptions options = new RequestOptions();
        // The placeholder shows while the doctor's photo loads.
        options.placeholder(R.mipmap.arrange_default_doctor);
        Glide.with(context)
                .load(listdate.get(position).getHeadPic())
                .apply(options)
                .into(holder.rmHeadPic);
        holder.tvJob.setText("" + listdate.get(position).getJob());
        holder.tvDoctorName.setText("" + listdate.get(position).getDoctorName());
        //0 预约 1已预约; any other state opens the orders like 1, so it is drawn like 1

        int isBesp = listdate.get(position).getIsBespeak();
        switch (isBesp) {
            case 0:
                holder.tvOrder.setText("预约");
                holder.tvOrder.setBackgroundResource(R.drawable.arrange_blue_shape);
                holder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
                break;
            case 1:
            default:
                holder.tvOrder.setText("已预约");
                holder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
                holder.tvOrder.setTextColor(Color.parseColor("#717171"));
                break;
        }


        // The compact branch never sets these views visible again. This holds because visible
        // never changes for an adapter, so every recycled row was hidden the same way.
        if (visible){
            if (listdate.get(position).getRegionInfo() != null){
                holder.tvRegionInfo.setText("" + listdate.get(position).getRegionInfo());
            } else {
                // Cleared so a recycled row does not show another doctor's region.
                holder.tvRegionInfo.setText("");
            }
            if (listdate.get(position).getIsFollow() == 1) {
                holder.tvAttention.setText("已关注");
                holder.tvAttention.setBackgroundResource(R.drawable.arrange_gray_shape);
                holder.tvAttention.setTextColor(Color.parseColor("#717171"));
            } else {
                holder.tvAttention.setBackgroundResource(R.drawable.arrange_blue_shape);
                holder.tvAttention.setText("关注");
                holder.tvAttention.setTextColor(context.getResources().getColor(R.color.main_clolr));
            }
            holder.tvResume.setVisibility(View.VISIBLE);
        }else {
            holder.tvAttention.setVisibility(View.GONE);
            holder.tvResume.setVisibility(View.GONE);
            holder.llRegisinfo.setVisibility(View.GONE);
        }

        holder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.setUpdatePositon(position);
                // Only 3, 4 and 5 are copied, so the subscriber can tell which screen the tap came
                // from, together with the row position.
                if (type == 3) {
                    orderEvent.setType(3);
                } else if (type == 4) {
                    orderEvent.setType(4);
                } else if (type == 5) {
                    orderEvent.setType(5);
                }
                EventBus.getDefault().post(orderEvent);
            }
        });


        holder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The permission is read again at tap time, so a change made since the row was
            	// drawn still applies.
            	if(SPUtils.getOkAppointment(context)){
            		if (listdate.get(position).getIsBespeak() == 0) {
                        Intent intent = new Intent(context, OrderDoctorActivity.class);
                        intent.putExtra("DoctorId", listdate.get(position).getDoctorId());
                        intent.putExtra("Position", position);
                        // This adapter sends ordertype 20, where ArrangeDoctorAdapter sends 7.
                        // Request code 5 and the row position let the returned result be matched
                        // to the row.
                        intent.putExtra("ordertype", 20);
                        context.startActivityForResult(intent, 5);
                    } else {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
            	}else{
            	    Util.showToast("对不起，您不在服务范围内");
            	}
            }
        });
        // Set on every bind, so a row is never left hidden.
        holder.tvOrder.setVisibility(View.VISIBLE);

        // This runs after the switch, so outside the service area every row reads as bookable but
        // greyed, whatever isBespeak holds. Tapping it then shows the toast.
        if (!SPUtils.getOkAppointment(context)) {
            holder.tvOrder.setText("预约");
            holder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
            holder.tvOrder.setTextColor(Color.parseColor("#717171"));
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }


    /**
     * Filled by hand with findViewById in getView, once per inflated row.
     */
    class ViewHolder {
        RoundAngleImageView rmHeadPic;
        TextView tvDoctorName;
        TextView tvJob;
        TextView tvResume;
        TextView tvHospitalName;
        RatingBar rbScore;
        TextView tvAttention;
        TextView tvRegionInfo;
        TextView tvOrder;
        LinearLayout llRegisinfo;
        TextView attensitinSize;
    }
}

/*
 * Binds doctors who are free at given times to rows, drawing items of type 100 as time headers
 * instead of doctor rows. Each bind fills the doctor's picture, name, job, hospital, rating and
 * follower count. It sets the booking text from the booking state, then sets the text colour from
 * the service-range flag stored by SPUtils. The booking click refuses doctors already booked, then
 * refuses users outside the service range. Otherwise it opens the time booking screen for a
 * result, passing the doctor's appointment list.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gw.bean.ByTimeResponseBean;
import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.ByOrderTimeDoctorActivity;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.io.Serializable;
import java.util.List;

public class ByTimeDoctorAdapter2 extends BaseAdapter {
    /**
     * Kept by reference, so the owner's edits to the list show on the next bind. Headers and
     * doctors share this list and its positions.
     */
    List<ByTimeResponseBean.DataBean.DoctorListBean> valueDataBeans;
    Activity context;
    /**
     * Public and settable through setTime. getView takes the date it sends from each item's
     * appointment date instead.
     */
    public String time;
    boolean visible = true;


    public ByTimeDoctorAdapter2(List<ByTimeResponseBean.DataBean.DoctorListBean> valueDataBeans, Activity context, boolean visible) {
        this.valueDataBeans = valueDataBeans;
        this.context = context;
        this.visible = visible;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getCount() {
        return valueDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return valueDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // inflate is the static View.inflate, so calling it through the null reference does
            // not throw.
            view = view.inflate(context, R.layout.doctor_time_item, null);
            viewHolder.rmHeadPic = (RoundAngleImageView) view.findViewById(R.id.im_headPic);
            viewHolder.tvDoctorName = (TextView) view.findViewById(R.id.tv_DoctorName);
            viewHolder.tvJob = (TextView) view.findViewById(R.id.tv_job);
            viewHolder.tvHospitalName = (TextView) view.findViewById(R.id.tv_hospitalName);
            viewHolder.rbScore = (RatingBar) view.findViewById(R.id.rb_score);
            viewHolder.tvAttention = (TextView) view.findViewById(R.id.tv_attention);
            viewHolder.tvOrder = (TextView) view.findViewById(R.id.tv_order);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_title_time);
            viewHolder.flItem = (FrameLayout) view.findViewById(R.id.fl_item);
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();
        }
        // In this layout, tv_attention shows the follower count; for example, 12 gives 12 人关注.
        viewHolder.tvAttention.setText(valueDataBeans.get(position).getAttention() + " 人关注");
        viewHolder.rbScore.setClickable(false);
        // The score goes to setStar as returned, without conversion.
        viewHolder.rbScore.setStar(valueDataBeans.get(position).getScore());

        viewHolder.tvHospitalName.setText(valueDataBeans.get(position).getHospitalName() == null ? "" : valueDataBeans.get(position).getHospitalName());
        // Unlike the other doctor lists, no placeholder image is applied to this load.
        Glide.with(context).load(valueDataBeans.get(position).getHeadPic()).into(viewHolder.rmHeadPic);

        viewHolder.tvJob.setText(valueDataBeans.get(position).getJob() + "");
        viewHolder.tvDoctorName.setText(valueDataBeans.get(position).getDoctorName() + "");
        // Only states 0 and 1 set the text. Any other state keeps whatever text the row view
        // already had, which may come from a recycled row.
        int isBespeak = valueDataBeans.get(position).getIsBespeak();
        if (isBespeak == 0) {
            viewHolder.tvOrder.setText("预约");
            viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
        } else if (isBespeak == 1) {
            viewHolder.tvOrder.setText("已预约");
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
        }
        // This colour replaces the one just chosen by booking state. Inside the service range even
        // a booked row's text turns the main colour, and outside it every row turns grey.
        if(!SPUtils.getOkAppointment(context)){

            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));

        }else{
            viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
        }
        viewHolder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // The booked check comes first, so a booked doctor gets the already-booked
                        // toast even when the user is outside the service range.
                        if(valueDataBeans.get(position).getIsBespeak()==1){
                Util.showToast("已预约，不可重复预约");
                        }else{
                            // Any state other than 1, including unknown ones, reaches the range
                            // check and then the booking.
                            if(!SPUtils.getOkAppointment(context)){
                                Util.showToast("对不起，您不在服务范围内");
                            }else{
                                Intent intent = new   Intent(context,ByOrderTimeDoctorActivity.class);
                                Bundle bundle = new    Bundle();
                                // The appointment list, the doctor id, the row index, the item's
                                // appointment date and a fixed ordertype of 12 go in one bundle.
                                // Request code 5 returns the result to this Activity.
                                bundle.putSerializable("ordertime", (Serializable)valueDataBeans.get(position).getAppointmentList());
                                bundle.putInt("DoctorId", valueDataBeans.get(position).getDoctorId());
                                bundle.putInt("Position", position);
                                bundle.putString("time",valueDataBeans.get(position).getAppointmentDate());
                                bundle.putInt("ordertype", 12);
                                intent.putExtras(bundle);
                                context.startActivityForResult(intent,5);
                            }

                        }
            }
        });
        // type 100 marks a time header row instead of a doctor row
        if (valueDataBeans.get(position).getType() == 100) {
            // Both branches set both visibilities, because a recycled view may have shown the
            // other kind of row.
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(valueDataBeans.get(position).getTime());
            viewHolder.flItem.setVisibility(View.GONE);
        } else {
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.flItem.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        RoundAngleImageView rmHeadPic;
        FrameLayout flItem;
        TextView tvDoctorName;
        TextView tvJob;
        TextView tvHospitalName;
        RatingBar rbScore;
        TextView tvAttention;
        TextView tvOrder;
        TextView tvTime;

    }

}

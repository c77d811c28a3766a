/*
 * Binds a list of doctor records to list rows, reusing each row's views through a cached holder.
 * getView fills the doctor's picture, name, job, hospital, rating, follower count and booking
 * button, then sets two click handlers. The follow button posts an OrderEvent on the default
 * EventBus. The booking button opens either the booking screen for a result or the user's order
 * list. The service-range flag stored by SPUtils is read twice: on each bind to grey out the
 * booking button, and on each click to block booking with a toast.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gw.bean.ByDoctorBean2;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.ByOrderDoctorActivity;
import com.gw.view.arrange.MyOrderActivity;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ByDoctorAdapter2 extends BaseAdapter {
    /**
     * Kept by reference, so any edit the owner makes to this list changes what getCount and
     * getView read on the next pass.
     */
    List<ByDoctorBean2.DataBean> listdate;
    /**
     * This must be an Activity because the booking click calls startActivityForResult, which a
     * plain Context lacks.
     */
    Activity context;
    /**
     * When false, every row this adapter binds has its follow button, resume and registration
     * block hidden.
     */
    boolean visible = true;
    int type = 0;

    public ByDoctorAdapter2(List<ByDoctorBean2.DataBean> listdate, Activity context, boolean visible, int type) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A null view means there is no row to recycle. The holder stored as the tag lets recycled
        // rows skip the findViewById lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            // inflate is the static View.inflate, so calling it through the null reference does
            // not throw.
            view = view.inflate(context, R.layout.arrange_doctor_item, null);
            viewHolder.rmHeadPic = (RoundAngleImageView) view.findViewById(R.id.im_headPic);
            viewHolder.tvDoctorName = (TextView) view.findViewById(R.id.tv_DoctorName);
            viewHolder.tvJob = (TextView) view.findViewById(R.id.tv_job);
            viewHolder.tvResume = (TextView) view.findViewById(R.id.tv_resume);
            viewHolder.tvHospitalName = (TextView) view.findViewById(R.id.tv_hospitalName);
            viewHolder.rbScore = (RatingBar) view.findViewById(R.id.rb_score);
            viewHolder.tvAttention = (TextView) view.findViewById(R.id.tv_attention_des);
            viewHolder.tvRegionInfo = (TextView) view.findViewById(R.id.tv_regionInfo);
            viewHolder.tvOrder = (TextView) view.findViewById(R.id.tv_order);
            viewHolder.llRegisinfo = (LinearLayout) view.findViewById(R.id.ll_regisinfo);
            viewHolder.attensitinSize = (TextView) view.findViewById(R.id.tv_attention);

            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();
        }
        // A null resume empties the text rather than writing "null" or keeping a recycled row's.
        if (listdate.get(position).getResume() != null) {
            viewHolder.tvResume.setText(listdate.get(position).getResume() + "");
        } else {
            viewHolder.tvResume.setText("");
        }
        // Shows the follower count followed by the label for people following; for example, 12
        // gives 12 人关注.
        viewHolder.attensitinSize.setText(listdate.get(position).getAttention() + " 人关注");
        viewHolder.rbScore.setClickable(false);
        // intValue() turns the score object into a whole star count, so a score of 4.7 would show
        // 4 stars.
        viewHolder.rbScore.setStar(listdate.get(position).getScore().intValue());
        // A null hospital name becomes an empty string, so a recycled row's old name is cleared.
        viewHolder.tvHospitalName.setText(listdate.get(position).getHospitalName() == null ? "" : listdate.get(position).getHospitalName());
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.iv_head);
        Glide.with(context).load(listdate.get(position).getHeadPic()).apply(options).into(viewHolder.rmHeadPic);

        // Concatenating with an empty string turns the value into text, so a null job or name
        // would show as the word null.
        viewHolder.tvJob.setText(listdate.get(position).getJob() + "");
        viewHolder.tvDoctorName.setText(listdate.get(position).getDoctorName() + "");
        // 0 and -2 are bookable, as in the click handler; every other value is drawn as booked.
        int isBespeak = listdate.get(position).getIsBespeak();
        if (isBespeak == 0 || isBespeak == -2) {
            viewHolder.tvOrder.setText("预约");
            viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_blue_shape);
            viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
        } else {
            viewHolder.tvOrder.setText("已预约");
            viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
        }
        // Region text and follow-button styling are set only in this mode. The else branch hides
        // the follow button, the resume and the registration block instead.
        if (visible) {
            if (listdate.get(position).getRegionInfo() != null) {
                viewHolder.tvRegionInfo.setText(listdate.get(position).getRegionInfo() + "");
            } else {
                viewHolder.tvRegionInfo.setText("");
            }
            // A value of 1 means already followed and draws the grey 已关注 state; any other value
            // draws the blue 关注 button.
            if (listdate.get(position).getIsFollow() == 1) {
                viewHolder.tvAttention.setText("已关注");
                viewHolder.tvAttention.setBackgroundResource(R.drawable.arrange_gray_shape);
                viewHolder.tvAttention.setTextColor(Color.parseColor("#717171"));
            } else {
                viewHolder.tvAttention.setBackgroundResource(R.drawable.arrange_blue_shape);
                viewHolder.tvAttention.setText("关注");
                viewHolder.tvAttention.setTextColor(context.getResources().getColor(R.color.main_clolr));
            }
            viewHolder.tvResume.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAttention.setVisibility(View.GONE);
            viewHolder.tvResume.setVisibility(View.GONE);
            viewHolder.llRegisinfo.setVisibility(View.GONE);

        }
        // A fresh listener is made on each bind and captures this call's final position, so a
        // recycled row never reports the row it showed before.
        viewHolder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.setUpdatePositon(position);
                // For types other than 3, 4 and 5, setType is never called, so subscribers see
                // only the event's own default type.
                if(type==3){
                    orderEvent.setType(3);
                }else if(type==4){
                    orderEvent.setType(4);
                }else  if(type==5){
                    orderEvent.setType(5);
                }
                EventBus.getDefault().post(orderEvent);
            }
        });
        viewHolder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The range flag is read again at click time, so the check uses its current value
                // rather than the value at bind time.
                if(!SPUtils.getOkAppointment(context)){
                    Util.showToast("对不起，您不在服务范围内");
                }else{
                    // states 0 and -2 can still be booked, all others lead to the user's orders
                    if (listdate.get(position).getIsBespeak()==0||listdate.get(position).getIsBespeak()==-2){
                        Intent intent = new   Intent(context,ByOrderDoctorActivity.class);
                        Bundle bundle = new    Bundle();
                        // The doctor's weekly schedule list, the doctor id, the row index and a
                        // fixed ordertype of 12 travel in one bundle. The cast to Serializable
                        // lets the list go in as a single extra.
                        bundle.putSerializable("ordertime", (Serializable)listdate.get(position).getDoctorInfoByWeeks());
                        bundle.putInt("DoctorId", listdate.get(position).getDoctorId());
                        bundle.putInt("Position", position);
                        bundle.putInt("ordertype", 12);
                        intent.putExtras(bundle);
                        // Request code 5 routes the result back to this Activity's
                        // onActivityResult. The Position extra identifies the row the booking
                        // started from.
                        context.startActivityForResult(intent,5);
                    }else{
                        // Any booking state other than 0 or -2 leads here, to the order list,
                        // instead of a second booking.
                        Intent intent = new Intent(context,MyOrderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }

            }
        });
         // This runs after the booking styling, so outside the service range every row shows 预约 in
         // grey, even rows already booked.
         if(!SPUtils.getOkAppointment(context)){
            viewHolder.tvOrder.setText("预约");
            viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));

        }
        return view;
    }

    /**
     * Caches one row's views; it is created once per inflated row and read back through the view
     * tag.
     */
    class ViewHolder {
        RoundAngleImageView rmHeadPic;
        TextView tvDoctorName;
        TextView tvJob;
        TextView tvHospitalName;
        TextView tvResume;
        RatingBar rbScore;
        TextView tvAttention;
        TextView tvOrder;
        TextView tvRegionInfo;
        LinearLayout llRegisinfo;
        TextView attensitinSize;
    }

}

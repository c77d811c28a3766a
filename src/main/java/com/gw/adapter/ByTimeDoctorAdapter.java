/*
 * Binds a mixed list of time header rows and doctor rows, told apart by each item's type, using
 * one row layout reused through a cached holder. Header rows show only their time text. Doctor
 * rows show the picture, name, job, hospital, rating, follower count, and follow and booking
 * buttons. The follow button posts an OrderEvent with the row position on the default EventBus.
 * The booking button opens the booking screen for a result or the user's order list, or shows a
 * toast when the service-range flag stored by SPUtils is off. The same flag is applied again at
 * the end of each bind to grey out the booking button.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gw.bean.ByTimeResponseBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.MyOrderActivity;
import com.gw.view.arrange.OrderDoctorActivity;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ByTimeDoctorAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference. Headers and doctors sit in the same list, so positions
     * count both kinds of row.
     */
    List<ByTimeResponseBean.DataBean.DoctorListBean> listdate;
    /**
     * This is an Activity, not a Context, because the booking click calls startActivityForResult.
     */
    Activity context;
    boolean visible = true;
    /**
     * Copied into the follow event only when it is 3, 4 or 5.
     */
    int type = 0;

    public ByTimeDoctorAdapter(List<ByTimeResponseBean.DataBean.DoctorListBean> listdate, Activity context, boolean visible, int type) {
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
        // With nothing to recycle, the row is inflated and its views are cached in a holder stored
        // as the tag. Later binds read the holder back instead of searching the views again.
        if (view == null) {
            viewHolder = new ViewHolder();
            // inflate is the static View.inflate, so calling it through the null reference does
            // not throw.
            view = view.inflate(context, R.layout.by_time_item, null);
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
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.flLayout = (FrameLayout) view.findViewById(R.id.fl_item);
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();
        }
        // A null resume clears the text instead of leaving a recycled row's resume in place.
        if (listdate.get(position).getResume() != null) {
            viewHolder.tvResume.setText(listdate.get(position).getResume() + "");
        } else {
            viewHolder.tvResume.setText("");
        }
        // Follower count plus its label; for example, 12 gives 12 人关注.
        viewHolder.attensitinSize.setText(listdate.get(position).getAttention() + " 人关注");
        viewHolder.rbScore.setClickable(false);
        // The score goes to setStar as returned, without conversion.
        viewHolder.rbScore.setStar(listdate.get(position).getScore());
        // A null hospital name becomes an empty string, so a recycled row's old name is cleared.
        viewHolder.tvHospitalName.setText(listdate.get(position).getHospitalName() == null ? "" : listdate.get(position).getHospitalName());
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.iv_head);
        Glide.with(context).load(listdate.get(position).getHeadPic()).apply(options).into(viewHolder.rmHeadPic);

        viewHolder.tvJob.setText(listdate.get(position).getJob() + "");
        // Adding an empty string turns the value into text, so a null name or job would show as
        // the word null.
        viewHolder.tvDoctorName.setText(listdate.get(position).getDoctorName() + "");
        // 0 is bookable; every other value opens the user's orders on click, so it is drawn as
        // booked.
        int isBespeak = listdate.get(position).getIsBespeak();
        if (isBespeak == 0) {
            viewHolder.tvOrder.setText("预约");
            viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_blue_shape);
            viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
        } else {
            viewHolder.tvOrder.setText("已预约");
            viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
        }
        // type 100 marks a time header row instead of a doctor row
        if (listdate.get(position).getType() == 100) {
            // Header rows still receive all the doctor data set above; hiding the item frame and
            // the registration block is what keeps that data off screen.
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(listdate.get(position).getTime());
            viewHolder.flLayout.setVisibility(View.GONE);
            viewHolder.llRegisinfo.setVisibility(View.GONE);
        } else {
            // Both branches set all three visibilities, because a recycled view may have been a
            // row of the other kind.
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.flLayout.setVisibility(View.VISIBLE);
            viewHolder.llRegisinfo.setVisibility(View.VISIBLE);
        }
        // A value of 1 means already followed and draws the grey 已关注 state; any other value draws
        // the blue 关注 button.
        if (listdate.get(position).getIsFollow() == 1) {
            viewHolder.tvAttention.setText("已关注");
            viewHolder.tvAttention.setBackgroundResource(R.drawable.arrange_gray_shape);
            viewHolder.tvAttention.setTextColor(Color.parseColor("#717171"));
        } else {
            viewHolder.tvAttention.setBackgroundResource(R.drawable.arrange_blue_shape);
            viewHolder.tvAttention.setText("关注");
            viewHolder.tvAttention.setTextColor(context.getResources().getColor(R.color.main_clolr));
        }
        // A fresh listener on each bind captures this call's final position, so a recycled row
        // posts its current index.
        viewHolder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.setUpdatePositon(position);
                // For types other than 3, 4 and 5, setType is never called, so subscribers see the
                // event's own default type.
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
                // The range flag is read at click time, so a change made after binding still
                // blocks the booking with a toast.
                if(!SPUtils.getOkAppointment(context)){
                    Util.showToast("对不起，您不在服务范围内");
                }else {
                    // Only state 0 books here. The doctor id, the row index and a fixed ordertype
                    // of 7 go as plain extras.
                    if (listdate.get(position).getIsBespeak()==0){

                        Intent intent = new Intent(context, OrderDoctorActivity.class);
                        intent.putExtra("DoctorId", listdate.get(position).getDoctorId());
                        intent.putExtra("Position", position);
                        intent.putExtra("ordertype", 7);
                        // Request code 5 returns the result to this Activity's onActivityResult.
                        context.startActivityForResult(intent, 5);

                    }else{
                        // Any other booking state opens the user's order list instead.
                        Intent intent = new Intent(context,MyOrderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // This runs after the booking styling, so outside the service range every row shows 预约 in
        // grey, even booked ones.
        if(!SPUtils.getOkAppointment(context)){
            viewHolder.tvOrder.setText("预约");
            viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));

        }
        return view;
    }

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
        TextView tvTime;
        FrameLayout flLayout;

    }

}

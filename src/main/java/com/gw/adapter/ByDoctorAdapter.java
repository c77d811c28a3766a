/*
 * Lists doctors for booking in arrange_doctor_item rows, with a résumé, a region, a follow button
 * and a booking button whose look depends on both the doctor's booking state and the SPUtils
 * appointment-permission flag. getView binds each row. The follow button does no work itself; it
 * posts an OrderEvent carrying the row position, and a type taken from the constructor's type, to
 * the default EventBus for a subscriber to handle. The booking button starts OrderDoctorActivity
 * for a result, opens MyOrderActivity for doctors already booked, or shows a toast when booking is
 * not permitted. The visible flag decides whether the follow, résumé and region parts appear.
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
import com.gw.bean.ByDoctorBean;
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

public class ByDoctorAdapter extends BaseAdapter {

    Activity context;
    List<ByDoctorBean.DataBean> listdate;
    boolean visible = true;
    /**
     * Caller-supplied code: 3, 4 and 5 are copied onto the posted OrderEvent, and any other value
     * leaves the event's type unset by this adapter.
     */
    int type= 0;


    /**
     * Keeps the caller's list itself, so updates to it are seen on the next bind or tap.
     */
    public ByDoctorAdapter(List<ByDoctorBean.DataBean> listdate, Activity context, boolean visible, int type) {
        this.listdate = listdate;
        this.context = context;
        this.visible = visible;
        this.type=type;
    }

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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; the holder stored as its tag
        // saves repeated findViewById lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.arrange_doctor_item, null);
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


        // A null resume empties the text, so a recycled row keeps none of the previous doctor's.
        if (listdate.get(position).getResume() != null) {
            viewHolder.tvResume.setText("" + listdate.get(position).getResume());
        } else {
            viewHolder.tvResume.setText("");
        }

        viewHolder.attensitinSize.setText(listdate.get(position).getAttention() + " 人关注");
        viewHolder.rbScore.setClickable(false);
        // getScore returns a boxed number, and the star bar receives its int value.
        viewHolder.rbScore.setStar(listdate.get(position).getScore().intValue());
        viewHolder.tvHospitalName.setText(listdate.get(position).getHospitalName() == null ? "" : listdate.get(position).getHospitalName());

        // The placeholder avatar shows while the doctor's picture loads.
        RequestOptions options =new RequestOptions();
        options.placeholder(R.mipmap.iv_head);
        Glide.with(context).load(listdate.get(position).getHeadPic()).apply(options).into(viewHolder.rmHeadPic);

        viewHolder.tvJob.setText("" + listdate.get(position).getJob());
        viewHolder.tvDoctorName.setText("" + listdate.get(position).getDoctorName());


        int isBespeak= listdate.get(position).getIsBespeak();

        // As in the click handler, -2 is bookable like 0 and every other state is drawn as booked,
        // so a recycled row keeps nothing of the previous row.
        switch (isBespeak) {

            case -2:
            case 0:
                viewHolder.tvOrder.setText("预约");
                viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_blue_shape);
                viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
                break;
            case 1:
            default:
                viewHolder.tvOrder.setText("已预约");
                viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
                viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
                break;

        }




        // When visible, the region text and the follow-button state are filled in, and a null
        // region becomes empty text. Otherwise the follow button, the résumé and the region block
        // are hidden.
        if (visible) {

            if (listdate.get(position).getRegionInfo() != null) {
                viewHolder.tvRegionInfo.setText("" + listdate.get(position).getRegionInfo());
            } else {
                viewHolder.tvRegionInfo.setText("");
            }

            // isFollow 1 means followed and shows a grey "已关注"; any other value shows the blue
            // "关注" button.
            if (listdate.get(position).getIsFollow().intValue() == 1) {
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
        // The tap only posts the event. For example, with type 4, tapping row 2 posts an
        // OrderEvent with update position 2 and type 4.
        viewHolder.tvAttention.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {
                                                          OrderEvent orderEvent = new OrderEvent();
                                                          orderEvent.setUpdatePositon(position);
                                                          if (type==3) {
                                                              orderEvent.setType(3);
                                                          } else if (type==4) {
                                                              orderEvent.setType(4);
                                                          }else if (type==5) {
                                                              orderEvent.setType(5);
                                                          }
                                                          EventBus.getDefault().post(orderEvent);

                                                      }
                                                  }

        );

        viewHolder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Permission is checked first, so a user outside the service range gets only the
                // toast, even for a doctor already booked.
                if (!SPUtils.getOkAppointment(context)) {
                    Util.showToast("对不起，您不在服务范围内");
                }
                else {// 还未预约过
                    // 0 and -2 count as not booked, matching the labels drawn above. ordertype 7
                    // and Position go as extras, and request code 5 returns the outcome to the
                    // hosting activity.
                    if (listdate.get(position).getIsBespeak()==0||listdate.get(position).getIsBespeak()==-2) {
                        Intent intent = new Intent(context, OrderDoctorActivity.class);
                        intent.putExtra("DoctorId", listdate.get(position).getDoctorId());
                        intent.putExtra("Position", position);
                        intent.putExtra("ordertype", 7);
                        context.startActivityForResult(intent, 5);
                    } else {// 已经预约过
                        // Any other state opens the user's order list instead of starting a second
                        // booking; this intent carries FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // This check runs after the label is drawn from the booking state, so it overrides that
        // label. Without permission every row shows a grey "预约"; for example, a row with isBespeak
        // 1 first drawn as "已预约" ends up as grey "预约".
        if (!SPUtils.getOkAppointment(context)) {
            viewHolder.tvOrder.setText("预约");
            viewHolder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
        }

        return view;
    }

    //一个条目的所有控件
    class ViewHolder {


        public RoundAngleImageView rmHeadPic;
        public TextView tvDoctorName;
        public TextView tvJob;
        public TextView tvHospitalName;
        public TextView tvResume;
        public RatingBar rbScore;
        /**
         * Follow button (tv_attention_des), separate from attensitinSize, which shows the follower
         * count in tv_attention.
         */
        public TextView tvAttention;
        public TextView tvRegionInfo;
        public TextView tvOrder;
        /**
         * Region block, hidden when visible is false.
         */
        public LinearLayout llRegisinfo;
        public TextView attensitinSize;

    }
}

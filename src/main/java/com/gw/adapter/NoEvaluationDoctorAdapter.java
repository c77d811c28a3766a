/*
 * Lists doctors awaiting a comment, with each row showing the doctor's photo, name, job, hospital,
 * time and star rating. Each row also shows either the existing comment text or a button that
 * opens Evaluation_Submit. That screen is started for a result with request code 555 on the
 * hosting Activity, so the result returns to that Activity.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gw.bean.EvaluationBean;
import com.gw.curedepressivemom.R;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;
import com.gw.view.home.activity.Evaluation_Submit;

import java.util.List;

public class NoEvaluationDoctorAdapter extends BaseAdapter {

    Activity context;
    List<EvaluationBean.DataDataBean.NoCommentsListDataBean> listdate;

    public NoEvaluationDoctorAdapter(List<EvaluationBean.DataDataBean.NoCommentsListDataBean> list, Activity context) {
        this.listdate = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before data arrives; getItem
        // and getView still need a non-null list.
        if (listdate == null) {
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.evaluation_doctor_item, null);
            //头像
            viewHolder.headPic = convertView.findViewById(R.id.im_pic);
            viewHolder.tvName = convertView.findViewById(R.id.tv_DoctorName);
            viewHolder.tvJob = convertView.findViewById(R.id.tv_job);
            viewHolder.tvHospitalName = convertView.findViewById(R.id.tv_hospitalName);
            viewHolder.tvAttention = convertView.findViewById(R.id.tv_attention);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
            viewHolder.LlContent = convertView.findViewById(R.id.ll_content);
            viewHolder.tvEvaluation = convertView.findViewById(R.id.tv_evaluation);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.ratingBar = convertView.findViewById(R.id.rb_score);

            convertView.setTag(viewHolder);
        } else {
            //获得缓存中的View
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The default doctor image is shown while the photo loads. Glide binds each load to the
        // image view, so on a reused row the new request replaces the pending one.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.arrange_default_doctor);
        Glide.with(context).load(listdate.get(position).getHeadPic()).apply(options).into(viewHolder.headPic);
        // Concatenating with "" turns a null hospital name into the text "null".
        viewHolder.tvHospitalName.setText("" + listdate.get(position).getHospitalName());
        viewHolder.tvJob.setText(listdate.get(position).getJob());
        viewHolder.tvName.setText(listdate.get(position).getDoctorName());
        viewHolder.tvTime.setText(listdate.get(position).getCreateTime());
        // A null comment hides the content block and shows the evaluate button. An empty string
        // counts as a comment and shows an empty content block.
        if (listdate.get(position).getContent() == null) {
            viewHolder.LlContent.setVisibility(View.GONE);
            viewHolder.tvEvaluation.setVisibility(View.VISIBLE);
        } else {
            viewHolder.LlContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(listdate.get(position).getContent());
            viewHolder.tvEvaluation.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this row's position, so a click
        // sends the id of the item shown now, as the extra "commentid".
        viewHolder.tvEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Evaluation_Submit.class);
                intent.putExtra("commentid", listdate.get(position).getId());
                context.startActivityForResult(intent, 555);
            }
        });

        // Any exception from setStar is caught and printed, so a bad rating value does not stop
        // the row from being returned.
        try {
            viewHolder.ratingBar.setStar(listdate.get(position).getTotalityLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the views of one row, looked up once when the row is inflated and reused through the
     * view's tag.
     */
    class ViewHolder {

        //头像
        RoundAngleImageView headPic;

        TextView tvName;
        TextView tvJob;
        TextView tvHospitalName;
        TextView tvAttention;
        TextView tvContent;
        LinearLayout LlContent;
        TextView tvEvaluation;
        TextView tvTime;
        RatingBar ratingBar;
    }

}

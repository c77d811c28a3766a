/*
 * Lists a user's doctor comments with the doctor's photo, name, job, hospital, time and star
 * rating. A row whose content is null shows tvEvaluation in place of the content block. Tapping
 * tvEvaluation opens Evaluation_Submit with the comment id under the commentid extra. It uses
 * startActivityForResult with request code 555, so the result returns to the hosting Activity, and
 * that call is why context is typed as Activity.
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

public class EvaluationDoctorAdapter extends BaseAdapter {
    Activity context;
    List<EvaluationBean.DataDataBean.AllCommentsListDataBean> listdate;

    public EvaluationDoctorAdapter(List<EvaluationBean.DataDataBean.AllCommentsListDataBean> listdate, Activity context) {
        this.listdate = listdate;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the adapter can be created before data arrives.
        if (listdate == null)
            return 0;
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
        ViewHolder holder;
        // First use inflates the row and caches ten view lookups in the holder; recycled rows
        // fetch them from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.evaluation_doctor_item, null);
            holder.headPic = (RoundAngleImageView) view.findViewById(R.id.im_pic);
            holder.tvName = (TextView) view.findViewById(R.id.tv_DoctorName);
            holder.tvJob = (TextView) view.findViewById(R.id.tv_job);
            holder.tvHospitalName = (TextView) view.findViewById(R.id.tv_hospitalName);
            holder.tvAttention = (TextView) view.findViewById(R.id.tv_attention);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.LlContent = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.tvEvaluation = (TextView) view.findViewById(R.id.tv_evaluation);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.rb_score);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // The placeholder drawable shows while Glide loads the photo, and Glide.with ties the load
        // to the Activity's lifecycle.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.arrange_default_doctor);
        Glide.with(context).load(listdate.get(position).getHeadPic()).apply(options).into(holder.headPic);
        // Concatenation shows a null hospital name as the text null.
        holder.tvHospitalName.setText("" + listdate.get(position).getHospitalName());
        holder.tvJob.setText(listdate.get(position).getJob());
        holder.tvName.setText(listdate.get(position).getDoctorName());

        holder.tvTime.setText(listdate.get(position).getCreateTime());
        // Null content hides the content block and shows tvEvaluation; both visibilities are set
        // so recycled rows do not keep the other state.
        if (listdate.get(position).getContent() == null) {
            holder.LlContent.setVisibility(View.GONE);
            holder.tvEvaluation.setVisibility(View.VISIBLE);
        } else {
            holder.LlContent.setVisibility(View.VISIBLE);
            // A literal backslash followed by n in the stored text becomes a real line break, so
            // text with one such pair between two words shows on two lines.
            holder.tvContent.setText(listdate.get(position).getContent().replace("\\n", "\n"));
            holder.tvEvaluation.setVisibility(View.GONE);
        }
        // The listener is attached on every row, including ones where tvEvaluation is hidden, and
        // reads the item by position at click time.
        holder.tvEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Evaluation_Submit.class);
                intent.putExtra("commentid", listdate.get(position).getId());
                context.startActivityForResult(intent, 555);
            }
        });
        // Any exception from reading the level or setting the stars is only printed, so one bad
        // rating does not stop the row from being returned.
        try {
            holder.ratingBar.setStar(listdate.get(position).getTotalityLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
        RoundAngleImageView headPic;
        TextView tvName, tvJob, tvHospitalName, tvAttention, tvContent, tvTime, tvEvaluation;
        LinearLayout LlContent;
        RatingBar ratingBar;
    }
}

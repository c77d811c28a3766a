/*
 * Shows one doctor's profile and leads to booking with that doctor. onCreate reads the doctor id
 * and list position from the intent, shows a loading dialog and posts a detail request.
 * responseType5 fills in the photo, name, job, hospital, region, resume, attention count and score
 * from the reply, then closes the dialog. The booking button opens OrderDoctorActivity for a
 * result, and a RESULT_OK under request code 149 finishes this screen too.
 */
package com.gw.view.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.DoctorDetailBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.RatingBar;

public class DoctorDetail extends BaseActivity implements BaseReponseInterface {
    @BindView(R.id.im_headPic)
    ImageView HeadPic;
    @BindView(R.id.tv_DoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_hospitalName)
    TextView tvHospistalName;
    @BindView(R.id.rb_score)
    RatingBar ratingBar;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_regionInfo)
    TextView tvRegionInfo;
    @BindView(R.id.tv_resume)
    TextView tvResume;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    /**
     * Doctor id from the id extra, default 0; it is sent in the detail request and passed on to
     * booking as DoctorId.
     */
    int userid;
    /**
     * Position from the intent, forwarded unchanged to the booking screen as Position.
     */
    int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        ButterKnife.bind(this);
        setupBackAsUp("医生简介", getResources().getColor(R.color.main_clolr));

        Intent intent = getIntent();
        userid = intent.getIntExtra("id", 0);
        position = intent.getIntExtra("position", 0);

        BaseRequestBean bean = new BaseRequestBean();
        bean.setUserId(userid);
        showMyDialog();
        // The 5 sent with this matches responseType5, the method that parses DoctorDetailBean.
        // responseFail only closes the dialog, so the views keep their layout values.
        Util.postJson(JacksonUtil.beanToJsonString(bean), SPUtils.getUuid(this), 400013, SPUtils.getAuhorization(this), this, 5);


        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorDetail.this, OrderDoctorActivity.class);
                intent.putExtra("DoctorId", userid);
                intent.putExtra("Position", position);
                // The by-order activities in this package copy their ordertype extra into the
                // OrderEvent they post after a successful booking.
                intent.putExtra("ordertype", 20);
                // Request code 149 must match the check in onActivityResult, or a completed
                // booking will not close this screen.
                startActivityForResult(intent, 149);
            }
        });
    }

    @Override
    public void responseType1(String json) {

    }

    @Override
    public void responseType2(String json) {

    }

    @Override
    public void responseType3(String json) {

    }

    @Override
    public void responseType4(String json) {

    }

    @Override
    public void responseType5(String json) {
        DoctorDetailBean bean = JacksonUtil.fromJson(json, DoctorDetailBean.class);
        Glide.with(this).load(bean.getData().getHeadPic()).into(HeadPic);
        // Appending "" turns numbers into text, and it would show a null value as the word null.
        tvAttention.setText(bean.getData().getAttention() + "");
        tvDoctorName.setText(bean.getData().getDoctorName() + "");
        // The hospital name and the resume are tested for null, so a missing value leaves the text
        // blank instead.
        tvHospistalName.setText(bean.getData().getHospitalName() != null ? bean.getData().getHospitalName() : "");
        tvJob.setText(bean.getData().getJob() + "");
        tvRegionInfo.setText(bean.getData().getRegionInfo() + "");
        tvResume.setText(bean.getData().getResume() != null ? bean.getData().getResume() : "");
        ratingBar.setStar(bean.getData().getScore());
        // The dialog is closed only after every view has been filled.
        cancleMyDialog();
    }

    @Override
    public void responseFail(String json) {
        cancleMyDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful booking closes this profile as well.
        if (resultCode == RESULT_OK && requestCode == 149) {
            finish();
        }
    }
}

/*
 * Shows one booking's timeline together with the doctor's profile. onCreate reads appointmentId
 * and userId from the launching intent and posts them as a BaseRequestBean. responseType1 turns
 * the reply into a timeline adapter for the list and fills the doctor header from the same reply.
 * Only responseType1 and responseFail do any work.
 */
package com.gw.view.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gw.adapter.MyOrderItemAdapter;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.MyOrderListBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.RatingBar;

import java.util.List;

public class MyOrderListActivity extends BaseActivity implements BaseReponseInterface {

    @BindView(R.id.ll_view)
    ListView listView;
    @BindView(R.id.im_headPic)
    ImageView headPic;
    @BindView(R.id.tv_DoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_hospitalName)
    TextView tvHospitalName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_regionInfo)
    TextView tvRegionInfo;
    @BindView(R.id.tv_resume)
    TextView tvResume;
    @BindView(R.id.rb_score)
    RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        ButterKnife.bind(this);
        setupBackAsUp("我的预约", getResources().getColor(R.color.main_clolr));
        Intent intent = getIntent();
        // A missing extra defaults to 0, and that 0 is sent to the server.
        int appointmentId = intent.getIntExtra("appointmentId", 0);
        int userId = intent.getIntExtra("userId", 0);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppointmentId(appointmentId);
        baseRequestBean.setUserId(userId);
        showMyDialog();
        // The last argument 1 routes the reply to responseType1; the loading dialog stays up until
        // that reply or responseFail.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean),SPUtils.getUuid(this), 400016,SPUtils.getAuhorization(this),this,1);
        // Logs the uuid at error level every time the screen opens.
        Log.e("uuid",SPUtils.getUuid(this));
    }

    @Override
    public void responseType1(String result) {
        cancleMyDialog();
        MyOrderListBean myOrderListBean = JacksonUtil
                .fromJson(result, MyOrderListBean.class);
            // An error code of "1" only shows a toast; such a reply may carry no data object.
            if (myOrderListBean.getErrCode().equals("1")) {
                Util.showToast(""+myOrderListBean.getMsg());
                return;
            }
            // Any code other than "1", including "0", goes on to read the data object, the
            // timeline and the doctor info from it.
            List<MyOrderListBean.DataDataBean.TimeAxisListDataBean> timeAxisList= myOrderListBean.getData().getTimeAxisList();
            // Each reply builds a new adapter, which replaces any earlier list contents.
            MyOrderItemAdapter myOrderItemAdapter=new MyOrderItemAdapter(timeAxisList,this);
            listView.setAdapter(myOrderItemAdapter);
            MyOrderListBean.DataDataBean.DoctorInfoDataBean doctorInfoDataBean = myOrderListBean.getData().getDoctorInfo();
            RequestOptions options = new RequestOptions();
            // The placeholder image shows while the head picture loads.
            options.placeholder(R.mipmap.arrange_default_doctor);
            // Adding "" turns a null URL into the text null, so Glide always receives a string.
            Glide.with(this).load("" + doctorInfoDataBean.getHeadPic()).apply(options).into(headPic);
            // The follower count gets a text suffix, e.g. 8 shows as "8 人关注".
            tvAttention.setText(doctorInfoDataBean.getAttention() + " 人关注");
            tvDoctorName.setText(doctorInfoDataBean.getDoctorName());
            tvJob.setText(doctorInfoDataBean.getJob());
            tvResume.setText(doctorInfoDataBean.getResume());
            tvRegionInfo.setText(doctorInfoDataBean.getRegionInfo());
            tvHospitalName.setText(doctorInfoDataBean.getHospitalName());
            ratingBar.setStar(doctorInfoDataBean.getScore());
    }

    @Override
    public void responseType2(String result) {

    }

    @Override
    public void responseType3(String result) {

    }

    @Override
    public void responseFail(String result) {
        cancleMyDialog();
    }

    public void responseType4(String result) {

    }

    public void responseType5(String result) {

    }

}

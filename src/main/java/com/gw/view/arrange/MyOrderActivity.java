/*
 * Shows the user's current booking with its doctor and lets them cancel it. onCreate binds the
 * views and posts the booking request, and responseType1 stores the reply in myOrderBean and fills
 * the card. The cancel link opens alert_edit, which reads the doctor and appointment ids from that
 * stored reply and sends the cancel request. Its reply arrives in responseType2, which on success
 * posts an OrderEvent and closes the screen.
 */
package com.gw.view.arrange;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.MyOrderBean;
import com.gw.bean.OrderCancleBean;
import com.gw.bean.OrderCancleSuccessfulBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.RatingBar;

import org.greenrobot.eventbus.EventBus;

public class MyOrderActivity extends BaseActivity implements BaseReponseInterface {

    @BindView(R.id.ll_cancle)
    LinearLayout llCancle;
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
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.order_regionInfo)
    TextView orderRegionInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_bespeakMsg)
    TextView tvBespeakMsg;
    @BindView(R.id.rb_score)
    RatingBar ratingBar;
    @BindView(R.id.cancel_order)
    TextView cancleOrder;


    /**
     * Filled by responseType1; the cancel dialog reads the doctor and appointment ids from it, so
     * it must be set before a cancel is sent.
     */
    MyOrderBean myOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setupBackAsUp("我的预约", getResources().getColor(R.color.main_clolr));
        showMyDialog();
        // Sends an empty body; only the uuid and authorization go along with the request.
        Util.postJson("", SPUtils.getUuid(this), 400003, SPUtils.getAuhorization(this), this, 1);
        cancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is inflated fresh on each click, so every dialog starts with an empty
                // reason field.
                View packageLayout = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.cancle_order_layout, null);
                alert_edit(packageLayout);

            }
        });
    }


    @Override
    public void responseType1(String result) {
        cancleMyDialog();
        myOrderBean = JacksonUtil.fromJson(result, MyOrderBean.class);
        // Any code other than "0" hides the whole card and returns early, which skips the
        // isBespeak check below because that check reads the data object.
        if (myOrderBean.getErrCode().equals("0")) {
            MyOrderBean.DataDataBean dataDataBean = myOrderBean.getData();
            Glide.with(this).load(dataDataBean.getHeadPic()).into(headPic);
            tvDoctorName.setText(dataDataBean.getDoctorName());
            tvJob.setText(dataDataBean.getJob());
            tvHospitalName.setText(dataDataBean.getHospitalName());
            // The follower count gets a text suffix, e.g. 12 shows as "12 人关注".
            tvAttention.setText(dataDataBean.getAttention() + " 人关注");
            tvRegionInfo.setText(dataDataBean.getRegionInfo());
            tvResume.setText(dataDataBean.getResume());
            orderRegionInfo.setText(dataDataBean.getRegionInfo());
            tvTime.setText(dataDataBean.getTime());
            tvUserName.setText(dataDataBean.getUserName());
            tvBespeakMsg.setText(dataDataBean.getBespeakMsg());
            ratingBar.setStar(dataDataBean.getScore());
            // The card becomes visible only here, after every field has been filled.
            llLayout.setVisibility(View.VISIBLE);
        } else {
            Util.showToast("" + myOrderBean.getMsg());
            llLayout.setVisibility(View.GONE);
            return;
        }
        // A state of -2 hides the cancel area.
        if (myOrderBean.getData().getIsBespeak() == -2) {
            llCancle.setVisibility(View.GONE);
        }
    }

    @Override
    public void responseType2(String result) {
        OrderCancleSuccessfulBean orderCancleSuccessfulBean = JacksonUtil.fromJson(result, OrderCancleSuccessfulBean.class);
        cancleMyDialog();
        // On success an OrderEvent of type 110 is posted before finish so registered subscribers
        // can react; MyAttentionActivity handles only types 2 and 5. On failure the screen stays
        // open and shows the server message.
        if (orderCancleSuccessfulBean.getErrCode().equals("0")) {
            OrderEvent event = new OrderEvent();
            event.setType(110);
            EventBus.getDefault().post(event);
            Toast.makeText(this, "预约取消成功", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, "" + orderCancleSuccessfulBean.getMsg(), Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void responseType3(String result) {

    }

    public void responseType4(String result) {

    }


    public void responseType5(String result) {

    }

    @Override
    public void responseFail(String result) {
        // Only dismisses the loading dialog; the card stays as it was.
        cancleMyDialog();
    }

    public void alert_edit(View packageLayout) {

        // The buttons are wired directly on the inflated layout, not through the builder, so OK
        // can keep the dialog open while no reason has been typed.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(packageLayout);
        final Dialog dialog = builder.create();
        final EditText etContent = (EditText) packageLayout.findViewById(R.id.content_value);
        Button btnCancle = (Button) packageLayout.findViewById(R.id.cancle_button);
        Button btnOk = (Button) packageLayout.findViewById(R.id.ok_button);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check trims the text, so input made only of spaces counts as empty, but the
                // reason that is sent is the untrimmed text.
                if (!"".equals(etContent.getText().toString().trim())) {
                    OrderCancleBean orderCancleBean = new OrderCancleBean();
                    orderCancleBean.setUuid(SPUtils.getUuid(MyOrderActivity.this));
                    // userId carries the doctor's id from the loaded booking.
                    orderCancleBean.setUserId(myOrderBean.getData().getDoctorId());
                    orderCancleBean.setCancelReason(etContent.getText().toString());
                    orderCancleBean.setAppointmentId(myOrderBean.getData().getAppointmentId());
                    showMyDialog();
                    // The last argument 2 pairs this request with responseType2; the input dialog
                    // closes right after posting, while the loading dialog stays until the reply.
                    Util.postJson(JacksonUtil.beanToJsonString(orderCancleBean), SPUtils.getUuid(MyOrderActivity.this), 400023, SPUtils.getAuhorization(MyOrderActivity.this), MyOrderActivity.this, 2);
                    dialog.cancel();
                } else {
                    Toast.makeText(MyOrderActivity.this, "请输入取消原因", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

}

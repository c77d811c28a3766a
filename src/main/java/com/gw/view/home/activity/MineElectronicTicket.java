/*
 * Shows the user's first electronic ticket as a QR code, a barcode and its number. onCreate sends
 * one request with state "0", code 400014 and callback type 1, and shows a dialog that stays open
 * until responseType1 or responseFail closes it. On success, the first item of the returned list
 * fills the views. Any other error code opens the coupon list and closes this screen. The "电子券记录"
 * label also opens the coupon list.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.bean.BaseRequestBean;
import com.gw.bean.ElectronicBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.mine.MyCouponActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/***
 * 我的二维码
 */
public class MineElectronicTicket extends BaseActivity implements BaseReponseInterface {

    @BindView(R.id.im_qrscan)
    ImageView imQrScan;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.im_card)
    ImageView imCard;
    @BindView(R.id.question_note)
    TextView tvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_electronic_ticket);
        ButterKnife.bind(this);
        // The question_note view is reused as a header link here, made visible and retitled for
        // the coupon record list.
        tvList.setVisibility(View.VISIBLE);
        tvList.setText("电子券记录");
        setupBackAsUp("我的电子券", getResources().getColor(R.color.main_clolr));
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setState("0");
        showMyDialog();
        // Type 1 routes the reply to responseType1, where the dialog opened just above is closed.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), 400014, SPUtils.getAuhorization(this), this, 1);
        tvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentList=new Intent(MineElectronicTicket.this, MyCouponActivity.class);
                startActivity(intentList);
            }
        });


    }

    @Override
    public void responseType1(String inputString) {
        cancleMyDialog();
        ElectronicBean electronicBean = JacksonUtil.fromJson(inputString, ElectronicBean.class);
        if (electronicBean.getErrCode().equals("0")) {
            // An empty data list shows nothing and keeps the screen open, so the image and number
            // views keep their layout defaults.
            if (electronicBean.getData().size() != 0) {
                String data = electronicBean.getData().get(0).getTicketNumber();
                // dip2px turns dp sizes into pixels: the barcode is 230×100 dp and the QR image
                // 200×200 dp, both encoding the same ticket number.
                Bitmap bitmap = CodeUtils.creatBarcode(electronicBean.getData().get(0).getTicketNumber(), CodeUtils.dip2px(MineElectronicTicket.this, 230), CodeUtils.dip2px(MineElectronicTicket.this, 100));
                Bitmap bm = CodeUtils.createImage(electronicBean.getData().get(0).getTicketNumber(), CodeUtils.dip2px(MineElectronicTicket.this, 200), CodeUtils.dip2px(MineElectronicTicket.this, 200), null);
                tvNumber.setText(electronicBean.getData().get(0).getTicketNumber());
                // Either bitmap can be null. The checks leave that ImageView with its layout image
                // instead of clearing it.
                if (bm != null) {
                    imQrScan.setImageBitmap(bm);
                }
                if(bitmap!=null){
                    imCard.setImageBitmap(bitmap);
                }
            }
        }else {
            // Any error code other than "0" sends the user to the coupon list. finish removes this
            // screen, so Back does not return to an empty ticket view.
            Intent intentList=new Intent(MineElectronicTicket.this, MyCouponActivity.class);
            startActivity(intentList);
            finish();
        }
    }

    @Override
    public void responseType2(String inputString) {

    }

    @Override
    public void responseType3(String inputString) {

    }

    @Override
    public void responseType4(String inputString) {

    }

    @Override
    public void responseType5(String inputString) {

    }

    @Override
    public void responseFail(String errMsg) {
        // A failed request only closes the dialog; the views stay empty and nothing is retried.
        cancleMyDialog();
    }
}

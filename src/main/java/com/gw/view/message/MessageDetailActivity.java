/*
 * Shows one message in full: it reads the "id" extra, posts it in a BaseRequestBean with request
 * code 600002, and fills the content, push time and title views from the reply. The views are
 * bound with ButterKnife before the request goes out, so responseType1 can write to them when the
 * reply arrives. Only responseType1 and responseFail act; the other BaseReponseInterface callbacks
 * are left empty.
 */
package com.gw.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.bean.BaseRequestBean;
import com.gw.bean.MessageDetail;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

public class MessageDetailActivity extends BaseActivity implements BaseReponseInterface {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type_title)
    TextView tvTypeTile;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        setupBackAsUp("消息详情",getResources().getColor(R.color.main_clolr));
        // bind must follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        intent = getIntent();
        // Without an "id" extra no request is sent and no dialog is shown, so the three views keep
        // their layout text.
        if (intent.hasExtra("id")) {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setId(intent.getStringExtra("id"));
            //type 1 单个接口
            Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), 600002, SPUtils.getAuhorization(this), this, 1);
        // The dialog shown here is closed by responseType1 or responseFail, whichever the reply
        // reaches.
        showMyDialog();}

    }


    @Override
    public void responseFail(String responseMsg) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String jsonData) {
        cancleMyDialog();
        MessageDetail messageDetail = JacksonUtil.fromJson(jsonData, MessageDetail.class);
        // An error reply carries no data object: only its message is shown.
        if (!messageDetail.getErrCode().equals("0")) {
            Util.showToast(messageDetail.getMsg());
            return;
        }
        tvContent.setText(messageDetail.getData().getContent());
        tvTime.setText(messageDetail.getData().getPushTime());
        tvTypeTile.setText(messageDetail.getData().getTitle());
        cancleMyDialog();
    }

    @Override
    public void responseType2(String jsonData) {

    }

    @Override
    public void responseType3(String jsonData) {

    }

    @Override
    public void responseType4(String jsonData) {

    }

    @Override
    public void responseType5(String jsonData) {

    }
}

/*
 * Shows the details of one questionnaire. The id from the intent (0 if absent) is posted under
 * request code 300015. The reply fills five text views that ButterKnife binds through
 * WenjxqActivity_ViewBinding, while a failed request only closes the loading dialog.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gw.bean.BaseRequestBean;
import com.gw.bean.WjDetailBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

public class WenjxqActivity extends BaseActivity implements BaseReponseInterface {

    /**
     * Package-private so the binding class can assign them; all five stay null until
     * ButterKnife.bind runs.
     */
    TextView tvProject;
    TextView tvState;
    TextView tvTime;
    TextView tvResult;
    TextView tvDes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wenjxq);
        setupBackAsUp("", getResources().getColor(R.color.main_clolr));
        toolbarTitle.setText("问卷详情");
        // Must come after setContentView, because the binding looks the views up in the window's
        // decor view.
        ButterKnife.bind(this);

        showMyDialog();
        Intent intent = getIntent();
        int id = intent.getIntExtra("id", 0);
        BaseRequestBean.ID idBean = new BaseRequestBean.ID();
        idBean.setId(id);
        Util.postJson(JacksonUtil.beanToJsonString(idBean), SPUtils.getUuid(this), 300015, SPUtils.getAuhorization(this), WenjxqActivity.this, 1);
    }
    @Override
    public void responseFail(String response) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        WjDetailBean baseBean = JacksonUtil.fromJson(response, WjDetailBean.class);
        if (baseBean.getErrCode().equals("0")) {
            tvDes.setText(baseBean.getData().getSketch());
            tvProject.setText(baseBean.getData().getTitle());
            tvResult.setText(baseBean.getData().getDiagnosis());
            tvTime.setText(baseBean.getData().getTime());
            // States "0" to "3" map to not filled, filling in, under review and reviewed. Any
            // other value leaves the state text as laid out.
            String stateStr = baseBean.getData().getState();
            if (stateStr.equals("0")) {
                tvState.setText("未填写");
            } else if (stateStr.equals("1")) {
                tvState.setText("填写中");
            } else if (stateStr.equals("2")) {
                tvState.setText("审核中");
            } else if (stateStr.equals("3")) {
                tvState.setText("已审核");
            }

        } else {
            // Concatenating with an empty string shows "null" rather than failing when the message
            // is missing.
            Util.showToast("" + baseBean.getMsg());
        }
    }

    @Override
    public void responseType2(String response) {

    }

    @Override
    public void responseType3(String response) {

    }

    @Override
    public void responseType4(String response) {

    }

    @Override
    public void responseType5(String response) {

    }

}

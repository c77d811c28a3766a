/*
 * Lists questionnaires fetched from the server and opens one on tap. onCreate shows a progress
 * dialog and posts request 300001 with an empty body. responseType1 closes the dialog, parses the
 * reply's data array with Gson into questionOptionBeans and binds it through HomeWenJuanAdapter.
 * Tapping a row starts WenjxqActivity with that row's screening id, and the toolbar's note button
 * opens MyQuestionList. onActivityResult sends the same request again to refresh the list.
 */
package com.gw.view.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gw.adapter.HomeWenJuanAdapter;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.QuestionListBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionList extends BaseActivity implements BaseReponseInterface {

    /**
     * Set only by responseType1. The item click handler reads it by position, so rows map
     * one-to-one to this list as handed to the adapter.
     */
    ArrayList<QuestionListBean.data> questionOptionBeans;

    ListView loadListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        setupBackAsUp("ha", getResources().getColor(R.color.main_clolr));
        toolbarTitle.setText("问卷调查");
        loadListView = (ListView) findViewById(R.id.load_listview);
        new ArrayList<>();
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionList.this, WenjxqActivity.class);
                // Both extras carry the same screening id, so the next screen can read it under
                // either key.
                intent.putExtra("id", questionOptionBeans.get(position).getScreeningId());
                intent.putExtra("screeningId", questionOptionBeans.get(position).getScreeningId());
                startActivity(intent);
            }
        });
        showMyDialog();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setStr(null);
        // Sends the stored uuid and authorization token. The trailing 1 pairs this request with
        // responseType1, which parses the list.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(QuestionList.this), 300001, SPUtils.getAuhorization(QuestionList.this), QuestionList.this, 1);
        Log.e("uuid", SPUtils.getUuid(QuestionList.this));
        //设置右边按钮
        tvQuestionNote.setVisibility(View.VISIBLE);
        //设置右边按钮点击事件
        tvQuestionNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionList.this, MyQuestionList.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void responseFail(String failReason) {
        cancleMyDialog();
        Util.showToast(failReason);
    }

    @Override
    public void responseType1(String successData) {
        cancleMyDialog();
        try {
            JSONObject jsonObject = new JSONObject(successData);
            // Only errCode "0" counts as success; any other code shows the server's msg and leaves
            // the current list untouched. optString returns "" for a missing key, so a reply
            // without errCode also takes the else branch.
            if (jsonObject.optString("errCode").equals("0")) {
                String data = jsonObject.optString("data");
                questionOptionBeans = new Gson().fromJson(data, new TypeToken<List<QuestionListBean.data>>() {
                }.getType());
                HomeWenJuanAdapter wenjxqAdapter = new HomeWenJuanAdapter(questionOptionBeans, this);
                loadListView.setAdapter(wenjxqAdapter);
            } else {
                Util.showToast(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseType2(String successData) {

    }

    @Override
    public void responseType3(String successData) {

    }

    @Override
    public void responseType4(String successData) {

    }

    @Override
    public void responseType5(String successData) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when a screen opened with request code STARTCODE returns RESULT_OK; any
        // other result passes straight to super.
        if (resultCode == Activity.RESULT_OK && requestCode == STARTCODE) {
            showMyDialog();
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setStr(null);
            Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(QuestionList.this), 300001, SPUtils.getAuhorization(QuestionList.this), QuestionList.this, 1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static final int STARTCODE = 1;
}

/*
 * Shows today's homework list and routes to the answer, history and course screens. onCreate
 * formats today's date, wires the buttons and calls loadToday. The reply reaches responseType1,
 * which builds the HomeWorkAdapter that the start button depends on. Returning from any screen
 * launched with REQUEST_ANSWER reloads the list.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.adapter.HomeWorkAdapter;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.HomeWorkListBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 家庭作业：今天的作业及完成情况。“去完成作业”进入答题页（AnswerHomeWorkActivity），
 * “历史作业”进入按日期查看的日历页（HistoryHomeWorkActivity），“课程作业”进入课后作业（KcHomeWorkActivity）
 */
public class HomeWorkActivity extends BaseActivity implements BaseReponseInterface {

    TextView tvDate;
    TextView tvHistory;
    TextView tvEmpty;
    ListView lvHomework;
    Button btStart;
    Button btCourse;

    HomeWorkAdapter homeWorkAdapter;
    String toDayDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        setupBackAsUp("家庭作业", getResources().getColor(R.color.main_clolr));
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvHistory = (TextView) findViewById(R.id.tv_history);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        lvHomework = (ListView) findViewById(R.id.lv_homework);
        btStart = (Button) findViewById(R.id.bt_start);
        btCourse = (Button) findViewById(R.id.bt_course);

        // The same yyyy-MM-dd text is shown on screen and sent as the request date, so the display
        // and the query always match.
        toDayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvDate.setText("今日作业  " + toDayDate);

        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Using HomeWorkAdapter.REQUEST_ANSWER as the request code means returning from
                // history also reloads today's list.
                startActivityForResult(new Intent(HomeWorkActivity.this, HistoryHomeWorkActivity.class), HomeWorkAdapter.REQUEST_ANSWER);
            }
        });
        btCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeWorkActivity.this, KcHomeWorkActivity.class));
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after a successful reply, so a tap before then, or after
                // a failed load, only shows a toast.
                if (homeWorkAdapter == null) {
                    Util.showToast("作业加载中，请稍候");
                } else {
                    homeWorkAdapter.startAchienentMent();
                }
            }
        });
        loadToday();
    }

    /**
     * 请求今天的作业（含已保存的答案），回复到 responseType1
     */
    private void loadToday() {
        // The progress dialog is closed in both responseType1 and responseFail.
        showMyDialog();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setStr(toDayDate);
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), 300004, SPUtils.getAuhorization(this), this, 1);
    }

    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        // A null parse result leaves the previous list and adapter unchanged.
        HomeWorkListBean homeWorkListBean = JacksonUtil.fromJson(response, HomeWorkListBean.class);
        if (homeWorkListBean == null) {
            return;
        }
        // Error code "0" means success; any other code shows the reply's message and keeps the old
        // list.
        if ("0".equals(homeWorkListBean.getErrCode())) {
            homeWorkAdapter = new HomeWorkAdapter(homeWorkListBean.getData(), this, true);
            lvHomework.setAdapter(homeWorkAdapter);
            // The empty hint shows only when today's list has no items.
            tvEmpty.setVisibility(homeWorkAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            Util.showToast(homeWorkListBean.getMsg());
        }
    }

    @Override
    public void responseFail(String response) {
        cancleMyDialog();
        // The failure text is shown as is, and no retry is made.
        Util.showToast(response);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 提交了作业，或从历史页回来（那里也可能做了今天的作业），都重新取今天的作业
        if (requestCode == HomeWorkAdapter.REQUEST_ANSWER) {
            // The result code is ignored, so even cancelling the launched page reloads the list.
            loadToday();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

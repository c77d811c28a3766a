/*
 * Shows the user's watch history as a paged list. onCreate builds the request bean at page 0,
 * attaches a HisKecAdapter over listdate and calls onLoad. onLoad is also the callback this
 * activity registers with the list through setInterface. Each onLoad posts the bean with code
 * 200004 and advances the page. The reply arrives in reponseInterface.responseType1, which appends
 * the courses to listdate and calls loadComplete on the list. Tapping a row, or a row's tvDo,
 * opens KecDetailsActivity for that video.
 */
package com.gw.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.gw.bean.BaseIndexBean;
import com.gw.bean.CourseListBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.LoadListView;
import com.gw.view.home.activity.KecDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements LoadListView.IloadListener {
    LoadListView loadListView;
    BaseIndexBean baseIndexBean;
    /**
     * Kept as a field, not implemented by the activity; onLoad passes it to postJson with type 1,
     * so replies arrive in its responseType1.
     */
    BaseReponseInterface reponseInterface = new BaseReponseInterface() {

        @Override
        public void responseFail(String responseMsg) {
            cancleMyDialog();
            // loadComplete is called on failure as well, matching the success path.
            loadListView.loadComplete();
        }

        @Override
        public void responseType1(String jsonData) {
            //1 组装解析gson
            cancleMyDialog();
            Gson gson = new Gson();
            CourseListBean courseListBean = gson.fromJson(jsonData, CourseListBean.class);
            if (courseListBean.errCode.equals("0")) {
                // A reply with no courses only shows a toast; listdate keeps whatever earlier
                // pages added.
                if (courseListBean.data != null && courseListBean.data.size() > 0) {
                    listdate.addAll(courseListBean.data);
                    keclbAdapter.notifyDataSetChanged();

                } else {
                    Util.showToast("暂无观看历史");
                }
            } else {
                Util.showToast(courseListBean.msg);
            }
            loadListView.loadComplete();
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
    };
    List<CourseListBean.CourseBean> listdate;
    private HisKecAdapter keclbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setupBackAsUp("", getResources().getColor(R.color.main_clolr));
        toolbarTitle.setText("观看历史");
        loadListView = (LoadListView) this.findViewById(R.id.load_listview);
        baseIndexBean = new BaseIndexBean();
        // Page 0 is the first page; isPeopleVideo "1" goes with every request and is also passed
        // to the detail screen.
        baseIndexBean.page = 0;
        baseIndexBean.isPeopleVideo = "1";
        loadListView.setInterface(this);

        listdate = new ArrayList<>();
        keclbAdapter = new HisKecAdapter(listdate, mContext);
        loadListView.setAdapter(keclbAdapter);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, KecDetailsActivity.class);
                intent.putExtra("videoId", listdate.get(position).videoId);
                intent.putExtra("isPeopleVideo", "1");
                startActivity(intent);
            }
        });


        onLoad();
    }

    @Override
    public void onLoad() {
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(baseIndexBean), SPUtils.getUuid(mContext), 200004, SPUtils.getAuhorization(mContext), reponseInterface, 1);
        // The page goes up after the bean is serialized: the first call sends page 0, the next
        // sends page 1, and so on. The page advances even if that request later fails.
        baseIndexBean.page++;
    }
}

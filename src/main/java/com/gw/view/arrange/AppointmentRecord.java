/*
 * Lists the user's appointments page by page through request 400015 and lets each row toggle
 * whether the user follows that row's doctor through request 400004. Both requests use
 * Util.postJson with this activity as the callback. List pages come back on responseType1, follow
 * results on responseType3, and failures of either on responseFail, all on the main thread. Follow
 * clicks arrive as type-4 OrderEvents on EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.gw.view.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gw.adapter.AppointmentRecordAdapter;
import com.gw.bean.AppointmentRecordBean;
import com.gw.bean.Attention;
import com.gw.bean.BaseBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约记录：分页列出我的预约（400015），点一条打开该预约的详情与时间轴，关注按钮切换对医生的关注（400004）。
 */
public class AppointmentRecord extends BaseActivity implements BaseReponseInterface, LoadListView.IloadListener {
    LoadListView loadListView;
    ImageView noMessage;
    List<AppointmentRecordBean.DataDataBean> listData = new ArrayList<>();
    AppointmentRecordAdapter adapter;
    /**
     * 下一次要请求的页
     */
    int pageValue = 0;
    /**
     * 正在切换关注的那一行，responseType3 用它更新
     */
    int isFollowPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_record);
        setupBackAsUp("预约记录", getResources().getColor(R.color.main_clolr));
        EventBus.getDefault().register(this);
        noMessage = (ImageView) findViewById(R.id.no_message);
        loadListView = (LoadListView) findViewById(R.id.ll_loadview);
        adapter = new AppointmentRecordAdapter(listData, this);
        loadListView.setAdapter(adapter);
        // Scrolling to the bottom now calls onLoad for the next page.
        loadListView.setInterface(this);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond the loaded rows are ignored.
                if (position >= listData.size()) {
                    return;
                }
                // 预约详情：时间轴与医生信息
                Intent intent = new Intent(AppointmentRecord.this, MyOrderListActivity.class);
                intent.putExtra("appointmentId", listData.get(position).getAppointmentId());
                intent.putExtra("userId", listData.get(position).getDoctorId());
                startActivity(intent);
            }
        });
        // The dialog is cancelled by either responseType1 or responseFail.
        showMyDialog();
        load();
    }

    private void load() {
        BaseRequestBean bean = new BaseRequestBean();
        // Requests the page after the last one received, starting at page 0.
        bean.setPage(pageValue);
        Util.postJson(JacksonUtil.beanToJsonString(bean), SPUtils.getUuid(this), 400015, SPUtils.getAuhorization(this), this, 1);
    }

    @Override
    public void responseType1(String result) {
        cancleMyDialog();
        // The list's loading lock is released whether or not the page parsed, so the next scroll
        // to the bottom can try again.
        loadListView.loadComplete();
        AppointmentRecordBean bean = JacksonUtil.fromJson(result, AppointmentRecordBean.class);
        // Only errCode "0" with non-null data counts as a page. In every other case, any server
        // message is toasted.
        if (bean == null || !"0".equals(bean.getErrCode()) || bean.getData() == null) {
            if (bean != null && bean.getMsg() != null) {
                Util.showToast(bean.getMsg());
            }
        } else {
            // The page index advances only here, so a page the server refuses is requested again
            // next time.
            pageValue++;
            listData.addAll(bean.getData());
            adapter.notifyDataSetChanged();
        }
        // The empty-state image depends on all rows loaded so far, not only on this page.
        noMessage.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 记录行的关注按钮发出 type 4 的事件。本页在最上层，先收下并停止继续分发，
     * 免得下面同样处理 type 4 的列表按这一行的位置去改它自己的医生。
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void Event(OrderEvent event) {
        if (event.getType() != 4) {
            return;
        }
        // Cancelling delivery requires ThreadMode.POSTING. With priority 1, this subscriber runs
        // before subscribers at the default priority.
        EventBus.getDefault().cancelEventDelivery(event);
        int position = event.getUpdatePositon();
        if (position < 0 || position >= listData.size()) {
            return;
        }
        Attention attention = new Attention();
        attention.setUserId(listData.get(position).getDoctorId());
        // Sends the opposite of the row's current state: 1 becomes 0, and any other value becomes
        // 1.
        attention.setIsFollow(listData.get(position).getIsFollow() == 1 ? 0 : 1);
        // Remembers the row so responseType3 knows which doctor the reply belongs to. A second
        // click before the reply replaces it.
        isFollowPosition = position;
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(attention), SPUtils.getUuid(this), 400004, SPUtils.getAuhorization(this), this, 3);
    }

    @Override
    public void responseType3(String result) {
        cancleMyDialog();
        BaseBean bean = JacksonUtil.fromJson(result, BaseBean.class);
        if (bean == null) {
            return;
        }
        // The server message is shown for both success and error replies.
        Util.showToast(bean.getMsg());
        if ("0".equals(bean.getErrCode()) && isFollowPosition >= 0 && isFollowPosition < listData.size()) {
            AppointmentRecordBean.DataDataBean row = listData.get(isFollowPosition);
            // The new state is derived from the row's current value, not read from the reply.
            int isFollow = row.getIsFollow() == 1 ? 0 : 1;
            // 同一医生的其它记录一起更新
            for (AppointmentRecordBean.DataDataBean item : listData) {
                if (item.getDoctorId() == row.getDoctorId()) {
                    item.setIsFollow(isFollow);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
        // Before the first page arrives there is nothing to page from, so no request is sent and
        // the footer is hidden again.
        if (listData.size() == 0) {
            loadListView.loadComplete();
            return;
        }
        load();
    }

    @Override
    public void responseType2(String result) {
    }

    @Override
    public void responseType4(String result) {
    }

    @Override
    public void responseType5(String result) {
    }

    @Override
    public void responseFail(String result) {
        // Failures from both requests land here, so both the dialog and the list's loading state
        // are reset.
        cancleMyDialog();
        loadListView.loadComplete();
        Util.showToast(result);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no events reach a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

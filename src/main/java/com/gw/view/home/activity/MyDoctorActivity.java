/*
 * Lists the user's doctors in a paged list with pull-to-refresh and load-more, and toggles
 * following through EventBus events. Every page request uses code 400001 and type 1. responseType1
 * appends the page, advances pageValue, and creates or refreshes the adapter. Refresh empties the
 * list and restarts at page 0 after a delay, while onLoad asks for the next page. An OrderEvent of
 * type 3 sends a follow toggle and remembers its row in isFollowPosition, which responseType3
 * flips on success; type 20 marks a row as booked. The activity registers on EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.widget.PullRefreshLayout;
import com.githang.statusbar.StatusBarCompat;
import com.gw.adapter.ArrangeAdapter;
import com.gw.bean.Attention;
import com.gw.bean.BaseBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.ReservationCenterBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.arrange.DoctorDetail;
import com.gw.view.customview.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能: 我的医生
 */
public class MyDoctorActivity extends BaseActivity implements View.OnClickListener, BaseReponseInterface, LoadListView.IloadListener {

    LinearLayout topToolbar;
    LoadListView loadListView;
    PullRefreshLayout pullLayout;
    ArrangeAdapter arrangeDoctorAdapter;
    /**
     * Backing list shared with the adapter: cleared on refresh, appended by responseType1, and
     * indexed by event positions, so a position is only meaningful against the current contents.
     */
    List<ReservationCenterBean.DataDataBean> listData = new ArrayList<>();
    /**
     * Row whose follow request is waiting for a reply; -1 until the first type-3 event. There is
     * one slot, so each new type-3 event overwrites it.
     */
    int isFollowPosition = -1;
    /**
     * Next page to request. It starts at 0 and goes up by one on every responseType1, error
     * replies included.
     */
    int pageValue = 0;
    ImageView noMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_doctort_activity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_clolr));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Registration here is paired with the unregister in onDestroy; Event is delivered on the
        // main thread.
        EventBus.getDefault().register(this);
        setupBackAsUp("我的医生", getResources().getColor(R.color.main_clolr));
        topToolbar = (LinearLayout) findViewById(R.id.top_toolbar);
        noMessage = (ImageView) findViewById(R.id.no_message);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下拉刷新数据
        pullLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showMyDialog();
                // The list is emptied and redrawn before the delayed request, so old rows vanish
                // at once. While the list is empty, onLoad sends nothing.
                listData.clear();
                if (arrangeDoctorAdapter != null) {
                    arrangeDoctorAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageValue goes back to 0 only when the delayed request fires, 1500 ms
                        // after the pull.
                        pageValue = 0;
                        BaseRequestBean baseRequestBean = new BaseRequestBean();
                        baseRequestBean.setPage(pageValue);
                        baseRequestBean.setTag(SPUtils.getTag(MyDoctorActivity.this));
                        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(MyDoctorActivity.this), 400001, SPUtils.getAuhorization(MyDoctorActivity.this), MyDoctorActivity.this, 1);
                    }
                }, 1500);
            }
        });
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPage(pageValue);
        baseRequestBean.setTag(SPUtils.getTag(this));
        showMyDialog();
        // The first load uses pageValue 0. Its reply raises pageValue to 1, so the first onLoad
        // asks for page 1.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), 400001, SPUtils.getAuhorization(this), this, 1);
        loadListView = (LoadListView) findViewById(R.id.ll_loadview);
        loadListView.setInterface(this);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //跳转都医生详情页面
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(MyDoctorActivity.this, DoctorDetail.class);
                    // If the position is outside listData, get throws and the catch only logs, so
                    // no detail screen opens.
                    intent.putExtra("id", listData.get(position).getDoctorId());
                    // The row position goes to the detail screen, so a later OrderEvent can name
                    // the same row through getUpdatePositon.
                    intent.putExtra("position", position);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void responseType1(String inputString) {
        // The increment happens before the reply is parsed, so an error reply also advances the
        // page.
        pageValue++;
        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
        ReservationCenterBean reservationCenterBean = JacksonUtil.fromJson(inputString, ReservationCenterBean.class);
        // Only ErrCode "1" counts as an error: its message is toasted, and the empty image shows
        // only if nothing is loaded yet. Every other code is treated as data.
        if (reservationCenterBean.getErrCode().equals("1")) {
            Util.showToast(reservationCenterBean.getMsg() + "");
            if (listData.size() == 0) {
                noMessage.setVisibility(View.VISIBLE);
            }
        } else {
            List<ReservationCenterBean.DataDataBean> dataBeans = reservationCenterBean.getData();
            listData.addAll(dataBeans);
            // The adapter is built once over listData itself, so later pages only need
            // notifyDataSetChanged.
            if (arrangeDoctorAdapter == null) {
                arrangeDoctorAdapter = new ArrangeAdapter(listData, this, true, 3);
                loadListView.setAdapter(arrangeDoctorAdapter);
            } else {
                arrangeDoctorAdapter.notifyDataSetChanged();
            }
            // The empty image is hidden once any row exists; a successful but empty first page
            // leaves it as it was.
            if (listData.size() > 0) {
                noMessage.setVisibility(View.GONE);
            }
        }
    }

    //事件总线 的订阅者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent event) {
        if (event.getType() == 20) {
            // Type 20 marks the row at the event's position as booked.
            listData.get(event.getUpdatePositon()).setIsBespeak(1);
            arrangeDoctorAdapter.notifyDataSetChanged();
        } else if (event.getType() == 3) {
            showMyDialog();
            Attention attention = new Attention();
            attention.setUserId(listData.get(event.getUpdatePositon()).getDoctorId());
            // Toggle: a row with isFollow 0 requests 1, and any other value requests 0.
            if (listData.get(event.getUpdatePositon()).getIsFollow() == 0) {
                attention.setIsFollow(1);
            } else {
                attention.setIsFollow(0);
            }
            isFollowPosition = event.getUpdatePositon();
            // Type 3 routes the reply to responseType3, which reads isFollowPosition saved just
            // above.
            Util.postJson(JacksonUtil.beanToJsonString(attention), SPUtils.getUuid(this), 400004, SPUtils.getAuhorization(this), this, 3);
        }
    }

    @Override
    public void responseType2(String inputString) {

    }

    @Override
    public void responseType3(String inputString) {
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil.fromJson(inputString, BaseBean.class);
        Util.showToast(baseBean.getMsg());
        if (baseBean.getErrCode().equals("0")) {
            // The local flag flips only after the server answers "0", using the saved row, so the
            // list shows the state the server accepted.
            if (listData.get(isFollowPosition).getIsFollow() == 0) {
                listData.get(isFollowPosition).setIsFollow(1);
            } else {
                listData.get(isFollowPosition).setIsFollow(0);
            }
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void responseType4(String inputString) {

    }

    @Override
    public void responseType5(String inputString) {

    }

    @Override
    public void responseFail(String errMsg) {
        // Failure closes the dialog, the load footer and the refresh spinner but leaves pageValue
        // unchanged, so the next onLoad asks for the same page again.
        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {

    }

//加载更多数据

    @Override
    public void onLoad() {
        // More pages are requested only once something is loaded; with an empty list no dialog
        // opens and the footer closes at once.
        if (listData.size() != 0) {
            showMyDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseRequestBean baseRequestBean = new BaseRequestBean();
                    baseRequestBean.setPage(pageValue);
                    baseRequestBean.setTag(SPUtils.getTag(MyDoctorActivity.this));
                    Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(MyDoctorActivity.this), 400001, SPUtils.getAuhorization(MyDoctorActivity.this), MyDoctorActivity.this, 1);
                }
            }, 1000);

        } else {
            loadListView.loadComplete();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}

/*
 * Shows the doctors the user follows and keeps each row's booked and followed flags up to date.
 * onCreate registers on EventBus and posts a page-0 list request; responseType1 parses the reply
 * into list and builds the adapter. OrderEvent type 2 reloads the list and marks a row as booked,
 * and type 5 sends a follow toggle whose reply in responseType3 flips that row's flag. Both event
 * flows index list, so they depend on the first reply having arrived.
 */
package com.gw.view.arrange;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gw.adapter.ArrangeDoctorAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.ReservationCenterBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAttentionActivity extends BaseActivity implements BaseReponseInterface {

    ListView loadListView;
    View view;
    List<ReservationCenterBean.DataDataBean> list;
    /**
     * Row whose follow toggle is in flight; it stays -1 until the first type-5 event, and
     * responseType3 reads it.
     */
    int isFollowPosition=-1;
    ArrangeDoctorAdapter arrangeDoctorAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        setupBackAsUp("我的关注",getResources().getColor(R.color.main_clolr));
        EventBus.getDefault().register(this);  //订阅
        Page page=new Page();
        page.setPage(0);
        showMyDialog();
        // Only page 0 is ever requested; the last argument 1 pairs this request with
        // responseType1.
        Util.postJson(JacksonUtil.beanToJsonString(page),SPUtils.getUuid(this), 400005,SPUtils.getAuhorization(this),this,1);
        loadListView= (ListView)findViewById(R.id.ll_loadview);
    }

    @Override
    public void responseType1(String result) {//我的关注
        cancleMyDialog();
        ReservationCenterBean reservationCenterBean = JacksonUtil
                .fromJson(result, ReservationCenterBean.class);
        list=reservationCenterBean.getData();
        // A reply without data keeps the old adapter and shows the server message; each reply with
        // data builds a new adapter.
        if (list != null){
            arrangeDoctorAdapter=new ArrangeDoctorAdapter(list,MyAttentionActivity.this,true,5);
            loadListView.setAdapter(arrangeDoctorAdapter);
        }else{
            Util.showToast(""+ reservationCenterBean.getMsg());
        }
    }

    @Override
    public void responseFail(String result) {
        cancleMyDialog();
    }

    @Override
    public void responseType2(String result) {

    }

    /**
     * Runs on the main thread so it can touch the adapter; the event's position must index a row
     * of list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent event) {
        if (event.getType() == 2){
            Page page=new Page();
            page.setPage(0);
            showMyDialog();
            Util.postJson(JacksonUtil.beanToJsonString(page),SPUtils.getUuid(this), 400005,SPUtils.getAuhorization(this),this,1);
            // The row is marked booked at once, and the reload's reply later swaps in a fresh
            // adapter from server data.
            list.get(event.getUpdatePositon()).setIsBespeak(1);
            arrangeDoctorAdapter.notifyDataSetChanged();
        }else if (event.getType() == 5){
            showMyDialog();
            Attention attention=new Attention();
            attention.setUserId(list.get(event.getUpdatePositon()).getDoctorId());
            // Any value other than 0 counts as followed, so 0 sends 1 and every other value sends
            // 0.
            if (list.get(event.getUpdatePositon()).getIsFollow() == 0){
                attention.setIsFollow(1);
            }else{
                attention.setIsFollow(0);
            }
            // A second toggle before the first reply overwrites this position.
            isFollowPosition=event.getUpdatePositon();
            Util.postJson(JacksonUtil.beanToJsonString(attention),SPUtils.getUuid(this), 400004,SPUtils.getAuhorization(this),this,3);
        }
    }

    @Override
    public void responseType3(String result) {
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil
                .fromJson(result, BaseBean.class);
        Util.showToast(baseBean.getMsg());
        // Only error code "0" flips the local flag, e.g. row 3 with isFollow 0 becomes 1; on
        // failure the toast still shows but the row keeps its state.
        if (baseBean.getErrCode().equals("0")) {//关注状态更新成功
            if (list.get(isFollowPosition).getIsFollow() == 0){
                list.get(isFollowPosition).setIsFollow(1);
            }else{
                list.get(isFollowPosition).setIsFollow(0);
            }
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
    }

    public void responseType4(String result) {

    }

    public void responseType5(String result) {

    }

    class Page{
        int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    /**
     * The doctor's id goes in userId, and isFollow holds the wanted state.
     */
    class Attention{
        int userId;
        int isFollow;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it the bus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);  //反订阅
        super.onDestroy();

    }

}

/*
 * Shows a paged list of doctors for booking, fetched 15 rows per page. The same request body is
 * built in four places: the first load in onCreateView, pull-to-refresh, the list's load-more
 * callback onLoad, and an OrderEvent of type 110. Replies land in responseType1, which appends
 * rows to listData and advances pageValue, so the next onLoad asks for the following page. Other
 * OrderEvents, delivered on the main thread, mark single rows as booked or start a follow toggle,
 * whose reply in responseType3 flips the row recorded in isFollowPosition. listData is the list
 * handed to the adapter, and changes to it are followed by notifyDataSetChanged.
 */
package com.gw.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.widget.PullRefreshLayout;
import com.gw.adapter.ByDoctorAdapter2;
import com.gw.bean.Attention;
import com.gw.bean.BaseBean;
import com.gw.bean.ByDoctorBean2;
import com.gw.bean.ByDoctorRequestBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.StatusBarUtil;
import com.gw.util.Util;
import com.gw.view.arrange.AppointmentRecord;
import com.gw.view.arrange.DoctorDetail;
import com.gw.view.customview.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ByDactorFragment extends AppBaseFragment implements BaseReponseInterface,LoadListView.IloadListener {
    public ByDactorFragment() {
    }
    PullRefreshLayout pullLayout;
    ImageView noMessage;
    View view;
    ByDoctorAdapter2 arrangeDoctorAdapter;

    LoadListView loadListView;
    LinearLayout topToolbar;
    /**
     * Rows in display order. Positions carried by OrderEvent and by item clicks index into this
     * list, so it has to match what the adapter shows.
     */
    List<ByDoctorBean2.DataBean> listData=new ArrayList<>();
    /**
     * Stays -1 until a type-4 event records the row whose follow state is being changed.
     * responseType3 reads it when the reply arrives, so a second type-4 event before that reply
     * replaces the recorded row.
     */
    int isFollowPosition=-1;

    /**
     * The next page to request. It is set to 1 before each full reload and raised by one per reply
     * in responseType1. For example, the first load posts page 1, its reply makes this 2, and the
     * next onLoad posts page 2.
     */
    int pageValue=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("haha", "oncreate");
        // Registered here and unregistered only in onDestroy; a view recreated on the same
        // instance finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view= inflater.inflate(R.layout.fragment_arrange,container,false);
         topToolbar = (LinearLayout) view.findViewById(R.id.top_toolbar);
        topToolbar.setVisibility(View.GONE);
         final ImageView home_qcode = view.findViewById(R.id.home_qcode);
        noMessage=view.findViewById(R.id.no_message);
        home_qcode.setImageResource(R.mipmap.arrange_note);
        home_qcode.setVisibility(View.VISIBLE);
        //点击预约记录
        home_qcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AppointmentRecord.class);
                startActivity(intent);
            }
        });

        pullLayout = view.findViewById(R.id.swipeRefreshLayout);
        //刷新检测
        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms before reloading. The getActivity check below drops the reload if
                // the fragment lost its activity in the meantime, since the request reads the uuid
                // and authorization through the activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // A pull refresh restarts from page 1, as the first load in onCreateView
                        // does.
                        pageValue=1;
                        ByDoctorRequestBean arrgen=new ByDoctorRequestBean();
                        arrgen.setPage(pageValue);
                        arrgen.setRow(15);
                        Util.postJson(JacksonUtil.beanToJsonString(arrgen),
                                SPUtils.getUuid(getActivity()), 400024,
                                SPUtils.getAuhorization(getActivity()), ByDactorFragment.this, 1);
                        // The list is emptied here so that the page-1 reply, which responseType1
                        // appends, becomes the whole list instead of following the old rows.
                        listData.clear();
                        arrangeDoctorAdapter.notifyDataSetChanged();

                    }
                }, 1500);
            }
        });
        setCenterToolBar(false,"预约中心",view,getResources().getColor(R.color.main_color));
        View fl = view.findViewById(R.id.fake_status_bar);
        //设置状态栏占位高度
        StatusBarUtil.setStatusBarHeight(mActivity, fl);
        // The initial load asks for page 1 with 15 rows. The progress dialog shown here is
        // dismissed by responseType1 or responseFail.
        ByDoctorRequestBean arrgen=new ByDoctorRequestBean();
        pageValue=1;
        arrgen.setRow(15);
        arrgen.setPage(pageValue);
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(arrgen),
                SPUtils.getUuid(getActivity()), 400024,
                SPUtils.getAuhorization(getActivity()), ByDactorFragment.this, 1);

        // The adapter is created after the request is posted; responseType1 still covers a null
        // adapter by creating one itself.
        loadListView = (LoadListView) view.findViewById(R.id.ll_loadview);
        listData.clear();
        arrangeDoctorAdapter=new ByDoctorAdapter2(listData,getActivity(),true,4);
        loadListView.setAdapter(arrangeDoctorAdapter);
        loadListView.setInterface(ByDactorFragment.this);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DoctorDetail.class);
                // Opens the detail screen with the clicked row's doctor id under the extra key
                // "id".
                intent.putExtra("id",listData.get(position).getDoctorId());
                getActivity().startActivity(intent);
            }
        });
        return  view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void responseType1(String str) {
        Log.e("haha", "刷新。。。---");
        // pageValue advances on each reply, including replies whose errCode is "1". After three
        // replies following a reload, it is 4 and at most 45 rows have been appended.
        pageValue++;
        cancleMyDialog();
        // Stops both loading indicators, whichever of them started this request.
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
        ByDoctorBean2 arrage=JacksonUtil.fromJson(str,ByDoctorBean2.class);
        // An errCode of "1" shows the server message and leaves listData untouched. The
        // empty-state image appears only when no row has been loaded yet.
        if(arrage.getErrCode().equals("1")){
            Util.showToast(""+arrage.getMsg());
            if(listData.size()==0){
                noMessage.setVisibility(View.VISIBLE);
            }
            return;
        }
        //展示数据
        List<ByDoctorBean2.DataBean> data = arrage.getData();
        // Rows are appended, so page n+1 follows page n. Full reloads empty the list before
        // posting.
        listData.addAll(data);
        if(arrangeDoctorAdapter==null){
            arrangeDoctorAdapter=new ByDoctorAdapter2(listData,getActivity(),true,4);
            loadListView.setAdapter(arrangeDoctorAdapter);
        }else {
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
        // Hides the empty-state image as soon as any row exists.
        if(listData.size()>0){
            noMessage.setVisibility(View.GONE);
        }

    }
    /**
     * 更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent orderEvent) {

        // Types 7 and 12 both set isBespeak to 1 on the row at getUpdatePositon(). Type 12 does so
        // only when that position lies inside listData.
        if(orderEvent.getType()==7){//更新已经预约状态
            listData.get(orderEvent.getUpdatePositon()).setIsBespeak(1);
            arrangeDoctorAdapter.notifyDataSetChanged();

        }else if(orderEvent.getType()==4){//关注状态改变
            // Type 4 sends the opposite of the row's current isFollow for that doctor: 0 becomes
            // 1, and any other value becomes 0. The row itself changes only in responseType3, once
            // the server reports success.
            showMyDialog();
            Attention  attention=new Attention();
            attention.setUserId(listData.get(orderEvent.getUpdatePositon()).getDoctorId());
            if(listData.get(orderEvent.getUpdatePositon()).getIsFollow()==0){//没有关注 改为关注
                attention.setIsFollow(1);
            }else { //已经关注了 改为未关注
                attention.setIsFollow(0);
            }
            //记录修改的位置
            isFollowPosition=orderEvent.getUpdatePositon();

            // The follow request is posted with tag 3, apart from the list requests, which use tag
            // 1.
            Util.postJson(JacksonUtil.beanToJsonString(attention),
                    SPUtils.getUuid(getActivity()),400004,
                    SPUtils.getAuhorization(getActivity()),this,3);
        }else if(orderEvent.getType()==110){//更新 已挂号的预约
            // Reload from page 1, the same as a pull refresh but with no delay.
            pageValue=1;
            ByDoctorRequestBean arrgen=new ByDoctorRequestBean();
            arrgen.setPage(pageValue);
            arrgen.setRow(15);
            Util.postJson(JacksonUtil.beanToJsonString(arrgen),
                    SPUtils.getUuid(getActivity()), 400024,
                    SPUtils.getAuhorization(getActivity()), ByDactorFragment.this, 1);
            listData.clear();
            arrangeDoctorAdapter.notifyDataSetChanged();

        }else if(orderEvent.getType()==12){//状态改变为已预约 更新状态
            if(listData.size()>orderEvent.getUpdatePositon()){
                listData.get(orderEvent.getUpdatePositon()).setIsBespeak(1);
                arrangeDoctorAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void responseFail(String str) {
        // A failed request only clears the dialog and both loading indicators; pageValue and
        // listData keep their values.
        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
    }

    @Override
    public void responseType2(String str) {

    }

    @Override
    public void responseType4(String str) {

    }

    @Override
    public void responseType5(String str) {

    }

    @Override
    public void responseType3(String str) {
        Log.e("haha", "type3");
        cancleMyDialog();
        // The server message is shown whatever errCode is. On "0", the row at isFollowPosition is
        // flipped the same way the request was built, so an isFollow of 0 becomes 1.
        BaseBean bean=JacksonUtil.fromJson(str,BaseBean.class);
        Util.showToast(bean.getMsg());
        if(bean.getErrCode().equals("0")){
            if(listData.get(isFollowPosition).getIsFollow()==0){//没有关注 改为关注
                listData.get(isFollowPosition).setIsFollow(1);
            }else { //已经关注了 改为未关注
                listData.get(isFollowPosition).setIsFollow(0);
            }
            arrangeDoctorAdapter.notifyDataSetChanged();
        }



    }

    @Override
    public void onLoad() {
        // Load-more from the list. After 1000 ms it requests page pageValue, which responseType1
        // already moved past the last loaded page. The list is not emptied, so the reply is
        // appended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                ByDoctorRequestBean arrgen=new ByDoctorRequestBean();
                arrgen.setPage(pageValue);
                arrgen.setRow(15);
                Util.postJson(JacksonUtil.beanToJsonString(arrgen),
                        SPUtils.getUuid(getActivity()), 400024,
                        SPUtils.getAuhorization(getActivity()), ByDactorFragment.this, 1);
            }
        }, 1000);


    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

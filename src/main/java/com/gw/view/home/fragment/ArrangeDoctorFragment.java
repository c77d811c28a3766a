/*
 * Lists doctors for the reservation center, paging server results into a load-more list with
 * pull-to-refresh. onCreateView requests page 0 with tag 1. responseType1 appends each returned
 * page to listData and advances pageValue. onLoad asks for the next page, and notifyDataChange
 * starts over at page 0. EventBus order events either mark a row as booked or start a follow
 * toggle, whose reply in responseType3 flips the follow flag of the remembered row. listData is
 * the one list the adapter reads, so it is changed in place and followed by notifyDataSetChanged.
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
import com.gw.adapter.ArrangeDoctorAdapter;
import com.gw.bean.Attention;
import com.gw.bean.BaseBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.ReservationCenterBean;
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

public class ArrangeDoctorFragment extends AppBaseFragment implements BaseReponseInterface, LoadListView.IloadListener {
    View view;
    ImageView noMessage;
    PullRefreshLayout pullLayout;
    LinearLayout topToolbar;
    LoadListView loadListView;
    List<ReservationCenterBean.DataDataBean> listData = new ArrayList<>();
    ArrangeDoctorAdapter arrangeDoctorAdapter;
    /**
     * Row index of the pending follow request. It is set in Event and read in responseType3, and
     * stays -1 until the first such event.
     */
    int isFollowPosition = -1;
    /**
     * Next page to request. It is reset to 0 for a fresh load and incremented by every
     * responseType1, error replies included. Example: the first load asks for page 0, its reply
     * makes this 1, so the next onLoad asks for page 1.
     */
    int pageValue = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("haha", "oncreate");
        // Drops any EventBus registration left from an earlier view. The base onStart, which runs
        // after this view is built, registers again, and onDestroy unregisters.
        EventBus.getDefault().unregister(this);
        view = inflater.inflate(R.layout.fragment_arrange, container, false);
        topToolbar = (LinearLayout) view.findViewById(R.id.top_toolbar);
        topToolbar.setVisibility(View.GONE);
        ImageView arrangeNote = (ImageView) view.findViewById(R.id.home_qcode);
        noMessage = (ImageView) view.findViewById(R.id.no_message);
        arrangeNote.setImageResource(R.mipmap.arrange_note);
        arrangeNote.setVisibility(View.VISIBLE);
        arrangeNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AppointmentRecord.class);
                startActivity(intent);
            }
        });
        pullLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //监听下拉刷新动作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed refresh can fire after the fragment has left its activity.
                        // Returning early avoids building a request with no context.
                        if (getActivity() == null) {
                            return;
                        }
                        // This passes the inherited tag field. Because this onCreateView does not
                        // call super, the field is not read from SPUtils, and notifyDataChange
                        // sends tag 1 whatever it receives.
                        notifyDataChange(tag);
                    }
                }, 1500);
            }
        });


        setCenterToolBar(false, "预约中心", view, getResources().getColor(R.color.main_color));
        View fake_status_bar = view.findViewById(R.id.fake_status_bar);
        StatusBarUtil.setStatusBarHeight(mActivity, fake_status_bar);
        BaseRequestBean requestBean = new BaseRequestBean();
        // Paging restarts from the first page each time the view is rebuilt.
        pageValue = 0;
        requestBean.setPage(pageValue);
        requestBean.setTag(1);
        // The dialog is closed again by either responseType1 or responseFail.
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(requestBean), SPUtils.getUuid(getActivity()), 400001, SPUtils.getAuhorization(getActivity()), ArrangeDoctorFragment.this, 1);
        loadListView = (LoadListView) view.findViewById(R.id.ll_loadview);
        // Emptied before the adapter is attached, so a rebuilt view does not keep rows from an
        // earlier view while the new first page loads.
        listData.clear();
        arrangeDoctorAdapter = new ArrangeDoctorAdapter(listData, getActivity(), true, 4);
        loadListView.setAdapter(arrangeDoctorAdapter);
        loadListView.setInterface(ArrangeDoctorFragment.this);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), DoctorDetail.class);
                // The click position is used directly as an index into listData.
                intent.putExtra("id", listData.get(i).getDoctorId());
                getActivity().startActivity(intent);
            }
        });
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void responseFail(String reponse) {
        // Ends every loading indicator so the user can retry by pulling or scrolling again.
        // listData is left as it was.
        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
    }

    @Override
    public void responseType1(String reponse) {
        Log.e("haha", "刷新。。。---");
        // This runs before the error check, so a failed page still advances the next page number.
        pageValue++;
        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
        ReservationCenterBean reservationCenterBean = JacksonUtil.fromJson(reponse, ReservationCenterBean.class);
        // Error code "1" shows the server message and keeps the existing rows. The empty-state
        // image appears only when nothing has been loaded yet.
        if (reservationCenterBean.getErrCode().equals("1")) {
            Util.showToast("" + reservationCenterBean.getMsg());
            if (listData.size() == 0) {
                noMessage.setVisibility(View.VISIBLE);
            }
            return;
        }
        List<ReservationCenterBean.DataDataBean> listDatas = reservationCenterBean.getData();
        listData.addAll(listDatas);
        // Fallback only; onCreateView normally creates the adapter before any reply arrives.
        if (arrangeDoctorAdapter == null) {
            arrangeDoctorAdapter = new ArrangeDoctorAdapter(listData, getActivity(), true, 4);
            loadListView.setAdapter(arrangeDoctorAdapter);
        } else {
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
        // Hides the empty-state image once any row exists, for example after a refresh that had
        // first shown it.
        if (listData.size() > 0) {
            noMessage.setVisibility(View.GONE);
        }

    }

    @Override
    public void responseType2(String reponse) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent orderEvent) {
        // Type 7 marks the row at the event's position as booked. Type 4 sends a follow request
        // with the row's flag inverted, so a row with isFollow 0 asks for 1. The position must be
        // a valid index into listData.
        if (orderEvent.getType() == 7) {
            listData.get(orderEvent.getUpdatePositon()).setIsBespeak(1);
            arrangeDoctorAdapter.notifyDataSetChanged();
        } else if (orderEvent.getType() == 4) {
            //关注
            showMyDialog();
            Attention attention = new Attention();
            attention.setUserId(listData.get(orderEvent.getUpdatePositon()).getDoctorId());
            if (listData.get(orderEvent.getUpdatePositon()).getIsFollow() == 0) {
                attention.setIsFollow(1);
            } else {
                attention.setIsFollow(0);
            }
            // Remembered so the reply updates the same row. A later type-4 event replaces it.
            isFollowPosition = orderEvent.getUpdatePositon();
            Util.postJson(JacksonUtil.beanToJsonString(attention), SPUtils.getUuid(getActivity()), 400004, SPUtils.getAuhorization(getActivity()), ArrangeDoctorFragment.this, 3);
        }
    }

    @Override
    public void responseType3(String reponse) {
        //关注
        Log.e("haha", "type3");
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil.fromJson(reponse, BaseBean.class);
        Util.showToast(baseBean.getMsg());
        // The toast shows for every reply, but the local flag is flipped only on code "0",
        // matching the value that was sent.
        if (baseBean.getErrCode().equals("0")) {
            if (listData.get(isFollowPosition).getIsFollow() == 0) {
                listData.get(isFollowPosition).setIsFollow(1);
            } else {
                listData.get(isFollowPosition).setIsFollow(0);
            }
            arrangeDoctorAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void responseType4(String reponse) {

    }

    @Override
    public void responseType5(String reponse) {

    }

    //加载数据
    @Override
    public void onLoad() {
        // Waits one second, then asks for pageValue, the page after the last one received. The
        // activity check covers a fragment that was detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.setPage(pageValue);
                requestBean.setTag(1);
                Util.postJson(JacksonUtil.beanToJsonString(requestBean), SPUtils.getUuid(getActivity()), 400001, SPUtils.getAuhorization(getActivity()), ArrangeDoctorFragment.this, 1);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void notifyDataChange(int tag) {
        Log.e("tag", "" + this.tag);
        this.tag = tag;
        // Restarts paging at 0 and empties the rows, so the next responseType1 refills the list
        // from the first page.
        pageValue = 0;
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setPage(pageValue);
        requestBean.setTag(1);
        Util.postJson(JacksonUtil.beanToJsonString(requestBean), SPUtils.getUuid(getActivity()), 400001, SPUtils.getAuhorization(getActivity()), ArrangeDoctorFragment.this, 1);
        listData.clear();
        arrangeDoctorAdapter.notifyDataSetChanged();
    }
}

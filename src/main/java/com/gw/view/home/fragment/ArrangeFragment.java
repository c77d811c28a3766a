/*
 * Shows a paged list of doctors from the server, with pull-to-refresh restarting at page 0 and the
 * list's load-more callback asking for the next page. Every page request goes through
 * Util.postJson with this fragment as callback and tag 1. responseType1 appends each page to
 * listData, the same list the adapter draws, and advances pageValue. EventBus events, registered
 * in onCreateView and unregistered in onDestroy, mark a row as booked or start a follow toggle
 * whose row is kept in isFollowPosition until responseType3 applies the result. The BaseFragment
 * loading dialog opens before each request and is cancelled in the response handlers.
 */
package com.gw.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.widget.PullRefreshLayout;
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
import com.gw.util.StatusBarUtil;
import com.gw.util.Util;
import com.gw.view.home.activity.AppointmentDoctor;
import com.gw.view.arrange.DoctorDetail;
import com.gw.view.customview.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArrangeFragment extends BaseFragment implements BaseReponseInterface, LoadListView.IloadListener {


    View view;
    LinearLayout topToolbar;
    ImageView noMessage;
    LoadListView loadListView;
    /**
     * Backing list handed to the adapter by reference, so clear and addAll here show on screen
     * after notifyDataSetChanged; row positions from clicks and events index into it.
     */
    List<ReservationCenterBean.DataDataBean> listData = new ArrayList<>();
    ArrangeAdapter arrangeDoctorAdapter;
    /**
     * Row of the pending follow request; stays -1 until the first type 3 event sets it.
     */
    int isFollowPosition = -1;
    /**
     * Next page number to request: 0 on a fresh instance, raised by one in each responseType1 call
     * and reset to 0 by a refresh.
     */
    int pageValue = 0;

    PullRefreshLayout pullLayout;

    public ArrangeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_arrange, container, false);
        topToolbar = view.findViewById(R.id.top_toolbar);
        // The header icon gets its own image and is made visible here; a tap opens
        // AppointmentDoctor.
        ImageView qcodeView = view.findViewById(R.id.home_qcode);
        noMessage = view.findViewById(R.id.no_message);
        qcodeView.setImageResource(R.mipmap.arrange_note);
        qcodeView.setVisibility(View.VISIBLE);
        qcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AppointmentDoctor.class);
                startActivity(intent);
            }
        });
        pullLayout = view.findViewById(R.id.swipeRefreshLayout);
        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showMyDialog();
                // Old rows are cleared at once so the refresh starts from an empty list; the
                // adapter is still null if no page has arrived yet, hence the check.
                listData.clear();
                if (arrangeDoctorAdapter != null) {
                    arrangeDoctorAdapter.notifyDataSetChanged();
                }
                // The request fires after 1500 ms, by which time the fragment may be detached;
                // without an activity the SPUtils lookups cannot run, so the request is dropped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Reset right before the request so the first page is fetched again, e.g.
                        // after pages 0 and 1 pageValue is 2 and goes back to 0.
                        pageValue = 0;
                        //分页

                        BaseRequestBean bean = new BaseRequestBean();
                        bean.setPage(pageValue);
                        Util.postJson(JacksonUtil.beanToJsonString(bean), SPUtils.getUuid(getActivity()), 400001, SPUtils.getAuhorization(getActivity())
                                , ArrangeFragment.this, 1);

                    }
                }, 1500);

            }
        });


        setCenterToolBar(false, "医生", view, getResources().getColor(R.color.main_color));
        View view1 = view.findViewById(R.id.fake_status_bar);
        //fake 顶部的栏
        StatusBarUtil.setStatusBarHeight(mActivity, view1);
        // Registered here and unregistered in onDestroy, so events reach this fragment only
        // between those two calls.
        EventBus.getDefault().register(this);

        // Initial load asks for page 0, since pageValue starts there.
        BaseRequestBean bean = new BaseRequestBean();
        bean.setPage(pageValue);
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(bean), SPUtils.getUuid(getActivity()), 400001, SPUtils.getAuhorization(getActivity())
                , this, 1);

        loadListView = view.findViewById(R.id.ll_loadview);
        loadListView.setInterface(this);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //医生详情页

                try {
                    Intent intent = new Intent(getActivity(), DoctorDetail.class);
                    // Any exception in this block, such as a position outside listData after a
                    // refresh has emptied it, is printed and the tap is ignored.
                    intent.putExtra("id", listData.get(i).getDoctorId());
                    intent.putExtra("position", i);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Closes the dialog, load footer and refresh spinner; pageValue is left alone, so the next
     * load asks for the same page again.
     */
    @Override
    public void responseFail(String response) {
        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
    }

    @Override
    public void responseType1(String response) {
        // Raised before the error check, so even an errCode "1" reply moves the page on; after the
        // first load it is 1 and the next onLoad requests page 1.
        pageValue += 1;
        cancleMyDialog();
        loadListView.loadComplete();
        pullLayout.setRefreshing(false);
        ReservationCenterBean bean = JacksonUtil.fromJson(response, ReservationCenterBean.class);
        // errCode "1" shows the server message and adds nothing; the empty-list image appears only
        // if no rows are listed.
        if (bean.getErrCode().equals("1")) {
            Util.showToast("" + bean.getMsg());
            if (listData.size() == 0) {
                noMessage.setVisibility(View.VISIBLE);
            }
            return;
        }

        List<ReservationCenterBean.DataDataBean> data = bean.getData();
        listData.addAll(data);
        // The adapter is built on the first page that arrives, over listData itself; later pages
        // only need a notify.
        if (arrangeDoctorAdapter == null) {
            arrangeDoctorAdapter = new ArrangeAdapter(listData, getActivity(), true, 3);
            loadListView.setAdapter(arrangeDoctorAdapter);
        } else {
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
        // Hides the empty-list image once at least one row exists.
        if (listData.size() > 0) {
            noMessage.setVisibility(View.GONE);
        }


    }

    @Override
    public void responseType2(String response) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderEvent event) {

        // Type 20 marks the doctor at the event position as booked. Type 3, tapped here while
        // this tab is in front, sends a follow or unfollow request that is the opposite of the
        // current state.
        if (event.getType() == 20) {
            listData.get(event.getUpdatePositon()).setIsBespeak(1);
            arrangeDoctorAdapter.notifyDataSetChanged();
        } else if (event.getType() == 3 && isResumed()) {
            // 关注
            showMyDialog();
            Attention attention = new Attention();
            attention.setUserId(listData.get(event.getUpdatePositon()).getDoctorId());
            if (listData.get(event.getUpdatePositon()).getIsFollow() == 0) {
                attention.setIsFollow(1);
            } else {
                attention.setIsFollow(0);
            }

            // Remembered so responseType3 knows which row to flip once the server answers.
            isFollowPosition = event.getUpdatePositon();
            Util.postJson(JacksonUtil.beanToJsonString(attention), SPUtils.getUuid(getActivity()), 400004, SPUtils.getAuhorization(getActivity())
                    , this, 3);
        }
    }

    @Override
    public void responseType3(String response) {
        cancleMyDialog();
        BaseBean bean = JacksonUtil.fromJson(response, BaseBean.class);
        Util.showToast(bean.getMsg());
        // On errCode "0" the row's follow flag is flipped locally instead of reloading; e.g.
        // isFollow 0 sends 1, and on success the row becomes 1.
        if (bean.getErrCode().equals("0")) {

            if (listData.get(isFollowPosition).getIsFollow() == 0) {
                listData.get(isFollowPosition).setIsFollow(1);
            } else {
                listData.get(isFollowPosition).setIsFollow(0);
            }
            arrangeDoctorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void responseType4(String response) {

    }

    @Override
    public void responseType5(String response) {

    }

    @Override
    public void onLoad() {
        //上拉加载
        showMyDialog();
        // The next page is loaded only when something is already listed. If the list is empty, the
        // dialog opened above and the load footer are closed at once.
        if (listData.size() != 0) {
            // Requests the page held in pageValue after a 1000 ms delay, dropping it if the
            // fragment has lost its activity meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    //分页

                    BaseRequestBean bean = new BaseRequestBean();
                    bean.setPage(pageValue);
                    Util.postJson(JacksonUtil.beanToJsonString(bean), SPUtils.getUuid(getActivity()), 400001, SPUtils.getAuhorization(getActivity())
                            , ArrangeFragment.this, 1);

                }
            }, 1000);

        } else {
            cancleMyDialog();
            loadListView.loadComplete();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The toolbar exists only after onCreateView, so before that this call does nothing.
     */
    public void setToolbarVisibleGone() {
        if (topToolbar != null) {
            topToolbar.setVisibility(View.GONE);
        }
    }

}

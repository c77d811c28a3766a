package com.gw.view.home.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.gw.Application;
import com.gw.adapter.MessageCenterAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.CallBack;
import com.gw.bean.Event.RedDotEvent;
import com.gw.bean.MessageBean;
import com.gw.bean.MessageReadBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.StatusBarUtil;
import com.gw.util.Util;
import com.gw.view.home.activity.VideoChatViewActivity;
import com.gw.view.message.MessageDetailActivity;
import com.gw.view.message.MessageListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message centre. Requests are tagged 2 (unread counts), 3 (a page of messages), 4 (delete) and 5
 * (video room lookup); the matching responseTypeN parses each reply.
 */
public class MessageFragment extends BaseFragment implements BaseReponseInterface {
    View view;


    ListView loadListView;

    int page = 0;
    PullRefreshLayout pullLayout;
    MessageCenterAdapter messageCenterAdapte;
    MessageBean messageBean;
    int deletePosition = -1;
    ArrayList<MessageBean.DataDataBean> dataDataBeans = new ArrayList<>();

    LinearLayout llArrange, llQuestion, llHomework;
    View topView;
    TextView oval1, oval2, oval3;
    ImageView noMessage;

    /**
     * Dot type 1 reloads from the first page, 2–4 show the matching category badge, and 99 asks
     * for fresh counts. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RedDotEvent redDotEvent) {
        if (redDotEvent.getDotType() == 1) {
            page = 0;
            deletePosition = -1;
            dataDataBeans.clear();
            if (messageCenterAdapte != null) {
                messageCenterAdapte.notifyDataSetChanged();
            }
            //加载数据
            messageBean.setType(1);
            messageBean.setPage(page);
            String requestJson = JacksonUtil.beanToJsonString(messageBean);
            Util.postJson(requestJson, SPUtils.getUuid(getActivity()), 600001,
                    SPUtils.getAuhorization(getActivity()), this, 3);
        } else if (redDotEvent.getDotType() == 2) {
            oval1.setVisibility(View.VISIBLE);
        } else if (redDotEvent.getDotType() == 3) {
            oval2.setVisibility(View.VISIBLE);
        } else if (redDotEvent.getDotType() == 4) {
            oval3.setVisibility(View.VISIBLE);
        } else if (redDotEvent.getDotType() == 99) {
            postUpdateRedDot();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole life, not just its view's, and paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        postUpdateRedDot();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 555 is the request code of all three category lists, so returning from any of them
        // recounts unread messages.
        if (requestCode == 555) {
            postUpdateRedDot();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.message_top, null);
        noMessage = (ImageView) topView.findViewById(R.id.im_nomessage);
        messageBean = new MessageBean();
        llArrange = (LinearLayout) topView.findViewById(R.id.ll_arrange);
        llQuestion = (LinearLayout) topView.findViewById(R.id.ll_question);
        llHomework = (LinearLayout) topView.findViewById(R.id.ll_homework);
        oval1 = (TextView) topView.findViewById(R.id.oval_typr_1);
        oval2 = (TextView) topView.findViewById(R.id.oval_typr_2);
        oval3 = (TextView) topView.findViewById(R.id.oval_typr_3);
        llQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 555);
            }
        });
        llArrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 555);
            }
        });
        llHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 555);
            }
        });
        view = inflater.inflate(R.layout.fragment_message, container, false);
        pullLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //清空页码并清空数组
                        page = 0;
                        deletePosition = -1;
                        dataDataBeans.clear();
                        if (messageCenterAdapte != null) {
                            messageCenterAdapte.notifyDataSetChanged();
                        }
                        //加载数据
                        messageBean.setType(1);
                        messageBean.setPage(page);
                        String requestJson = JacksonUtil.beanToJsonString(messageBean);
                        Util.postJson(requestJson, SPUtils.getUuid(getActivity()), 600001,
                                SPUtils.getAuhorization(getActivity()), MessageFragment.this, 3);
                        // Counts are refreshed along with the list on every pull.
                        postUpdateRedDot();
                    }
                }, 1500);
            }


        });

        setCenterToolBar(false, "消息中心", view, getResources().getColor(R.color.main_color));
        View rootView = view.findViewById(R.id.fake_status_bar);
        StatusBarUtil.setStatusBarHeight(mActivity, rootView);
        loadListView = (ListView) view.findViewById(R.id.load_listview);
        // The header takes position 0, so every list position is one ahead of its index in
        // dataDataBeans.
        loadListView.addHeaderView(topView);
        messageBean.setType(1);
        messageBean.setPage(page);
        showMyDialog();
        String requestJson = JacksonUtil.beanToJsonString(messageBean);
        Util.postJson(requestJson, SPUtils.getUuid(getActivity()), 600001,
                SPUtils.getAuhorization(getActivity()), this, 3);

        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                int po = position - 1;
                if (po < 0) {
                    return;
                }
                try {
                    String pushJson = null;
                    pushJson =dataDataBeans.get(po).getDataJson();
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(pushJson);
                    // Push code "20011" asks the server for the video room (tag 5) instead of
                    // opening the message detail.
                    if (jsonObject.optString("pushCode").equals("20011")) {
                        showMyDialog();
                        BaseRequestBean baseRequestBean = new BaseRequestBean();
                        baseRequestBean.setRoomId(jsonObject.optString("roomId"));
                        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid
                                (getActivity()),
                                "s100011", SPUtils.getAuhorization(getActivity()), MessageFragment
                                        .this, 5);
                    } else {

                        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                        intent.putExtra("id", dataDataBeans.get(po).getMsgId() + "");
                        startActivity(intent);

                    }

                    // Here 1 marks an unread message. The badge total drops by one locally and is
                    // broadcast as dot type 100 without asking the server.
                    if (dataDataBeans.get(po).getIsread() == 1) {
                        dataDataBeans.get(po).setIsread(0);
                        messageCenterAdapte.notifyDataSetChanged();
                        size = size - 1;
                        RedDotEvent redDotEvent = new RedDotEvent();
                        redDotEvent.setDotType(100);
                        redDotEvent.setNoReadSize(size);
                        EventBus.getDefault().post(redDotEvent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Installed only once, when responseType3 first creates the adapter.
     */
    public void setOnclickListener() {

        loadListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long
                    id) {
                // position 0 is the header view
                if (position < 1) {
                    return false;
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("提示：");
                dialog.setMessage("您确认删除该条信息");
                dialog.setCancelable(false);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showMyDialog();
                        // Kept until responseType4 so the reply knows which row to remove; -1
                        // means no delete is pending.
                        deletePosition = position - 1;
                        MessageBean bean = new MessageBean();
                        bean.setId(dataDataBeans.get(deletePosition).getMsgId() + "");
                        Util.postJson(JacksonUtil.beanToJsonString(bean), SPUtils.getUuid(getActivity
                                ()), 600003, SPUtils.getAuhorization(getActivity()), MessageFragment.this, 4);

                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.create().show();
                return true;
            }
        });


    }

    @Override
    public void responseFail(String msg) {
        // Failure only stops the dialog and the refresh spinner; page is not advanced.
        cancleMyDialog();
        pullLayout.setRefreshing(false);
    }

    @Override
    public void responseType1(String data) {

    }

    @Override
    public void responseType2(String data) {
        // Hidden first, so categories missing from this reply lose their badge.
        oval1.setVisibility(View.GONE);
        oval2.setVisibility(View.GONE);
        oval3.setVisibility(View.GONE);
        MessageReadBean messageReadBean = JacksonUtil.fromJson(data, MessageReadBean.class);
        // Each reply counts on its own, so replies of overlapping recounts don't add up.
        int total = 0;
        if (messageReadBean.getData() != null) {
            List<MessageReadBean.DataDataBean> dataDataBeans = messageReadBean.getData();
            for (int i = 0; i < dataDataBeans.size(); i++) {

                MessageReadBean.DataDataBean rBean = dataDataBeans.get(i);
                String msgType = rBean.getKey();
                // Key "1" counts toward the total without a badge. Keys "2"–"4" also fill
                // oval1–oval3, and unknown keys are ignored. Example: {1:2, 2:3} gives a total of
                // 5, with oval1 showing 3.
                if (msgType.equals("1")) {
                    total = total + rBean.getValue();
                } else if (msgType.equals("2")) {
                    oval1.setVisibility(View.VISIBLE);
                    oval1.setText(rBean.getValue() + "");
                    total = total + rBean.getValue();
                } else if (msgType.equals("3")) {
                    oval2.setVisibility(View.VISIBLE);
                    oval2.setText(rBean.getValue() + "");
                    total = total + rBean.getValue();
                } else if (msgType.equals("4")) {
                    oval3.setVisibility(View.VISIBLE);
                    oval3.setText(rBean.getValue() + "");
                    total = total + rBean.getValue();
                }
            }
        }
        // The broadcast total replaces the previous one rather than adding to it.
        size = total;
        RedDotEvent redDotEvent = new RedDotEvent();
        redDotEvent.setDotType(100);
        redDotEvent.setNoReadSize(size);
        EventBus.getDefault().post(redDotEvent);
    }

    @Override
    public void responseType3(String data) {
        try {

            pullLayout.setRefreshing(false);
            //页码累加
            page = page + 1;
            cancleMyDialog();
            MessageBean messageBean = JacksonUtil.fromJson(data, MessageBean.class);
            if (!messageBean.getErrCode().equals("0")) {
                Util.showToast(messageBean.getMsg() + "");
                if (dataDataBeans.size() == 0) {
                    noMessage.setVisibility(View.VISIBLE);
                }
            }

            List<MessageBean.DataDataBean> dataDataBean = messageBean.getData();
            dataDataBeans.addAll(dataDataBean);


            // The adapter wraps dataDataBeans itself, so later pages only need a notify.
            if (messageCenterAdapte == null) {
                messageCenterAdapte = new MessageCenterAdapter(dataDataBeans, getContext());
                loadListView.setAdapter(messageCenterAdapte);
                setOnclickListener();
            } else {
                messageCenterAdapte.notifyDataSetChanged();
            }
            if (dataDataBeans.size() > 0) {
                noMessage.setVisibility(View.GONE);
            } else {
                noMessage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void responseType4(String data) {
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil.fromJson(data, BaseBean.class);
        Util.showToast(baseBean.getMsg());
        if (baseBean.getErrCode().equals("0")) {
            // Rows are removed only when a delete is pending. An error reply just clears the
            // pending index.
            if (deletePosition != -1) {
                dataDataBeans.remove(deletePosition);
                messageCenterAdapte.notifyDataSetChanged();
                deletePosition = -1;
            }
        } else {
            deletePosition = -1;
        }
        if (dataDataBeans.size() == 0) {
            noMessage.setVisibility(View.VISIBLE);
        } else {
            noMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void responseType5(String data) {
        cancleMyDialog();
        CallBack callBack = JacksonUtil.fromJson(data, CallBack.class);
        if (callBack.getErrCode().equals("0")) {
            // Built on the application context, hence the NEW_TASK flag; calltype 2 opens the room
            // with an empty name and picture.
            Intent intent = new Intent(Application.getContext(), VideoChatViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("roomid", callBack.getData().getRoomId());
            intent.putExtra("name", "");
            intent.putExtra("headPic", "");
            intent.putExtra("calltype", 2);
            startActivity(intent);
        } else {
            Util.showToast(callBack.getMsg());
        }
    }

    /**
     * Unread total last broadcast: set from responseType2 and lowered by one when an unread
     * message is opened.
     */
    int size = 0;

    public void postUpdateRedDot() {
        // The count request has an empty body; only the user id and authorization identify it.
        Util.postJson("", SPUtils.getUuid(getActivity()), 600004,
                SPUtils.getAuhorization(getActivity()), this, 2);
    }

    /**
     * Public entry point for a recount; same as postUpdateRedDot.
     */
    public void upDateData() {
        postUpdateRedDot();
    }

}

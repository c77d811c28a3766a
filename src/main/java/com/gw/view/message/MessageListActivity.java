/*
 * Lists messages of one type and lets the user open or delete them. onCreate posts the page
 * request (code 600001), whose reply is handled in responseType3 and appended to dataDataBeans,
 * the list handed to the adapter. A row tap opens MessageDetailActivity with that message's id. A
 * long press asks for confirmation and then posts a delete (code 600003), answered in
 * responseType4. deletePosition carries the chosen row from the dialog to that reply, so the row
 * leaves the list only once the server reports success.
 */
package com.gw.view.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.adapter.MessageCenterAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.MessageBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements BaseReponseInterface {

    /**
     * Created on the first list reply, not in onCreate, so it stays null until that reply arrives.
     */
    MessageCenterAdapter messageCenterAdapte;
    @BindView(R.id.load_listview)
    ListView loadListView;
    @BindView(R.id.im_nomessage)
    ImageView noMessage;
    /**
     * type comes from the "type" extra and defaults to 1; page is 0 for the first request and goes
     * up by one per list reply; deletePosition is -1 whenever no delete is pending.
     */
    int type, page = 0, deletePosition = -1;
    MessageBean messageBean;
    Intent intent;
    /**
     * Passed to the adapter when it is created; list replies append to it and deletes remove from
     * it, each followed by notifyDataSetChanged.
     */
    ArrayList<MessageBean.DataDataBean> dataDataBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        intent = getIntent();
        type = intent.getIntExtra("type", 1);
        setupBackAsUp("消息列表",getResources().getColor(R.color.main_clolr));
        ButterKnife.bind(this);
        dataDataBeans.clear();
        messageBean = new MessageBean();
        messageBean.setType(type);
        // 0 是第一页
        messageBean.setPage(page);
        showMyDialog();
        //type  3 单个接口
        Util.postJson(JacksonUtil.beanToJsonString(messageBean), SPUtils.getUuid(this), 600001, SPUtils.getAuhorization(this), MessageListActivity.this, 3);
        // Registered before any data arrives; position indexes dataDataBeans, the list the adapter
        // was built on.
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                // msgId is turned into a string with "" + because the detail screen reads the
                // extra with getStringExtra.
                intent.putExtra("id", "" + dataDataBeans.get(position).getMsgId());
                startActivity(intent);
                // The row is marked locally with isread 0 as soon as it is opened, without waiting
                // for the detail reply.
                dataDataBeans.get(position).setIsread(0);
                messageCenterAdapte.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void responseFail(String responseMsg) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String jsonData) {

    }

    @Override
    public void responseType2(String jsonData) {

    }

    @Override
    public void responseType3(String jsonData) {
        // Any exception while parsing or binding the reply is caught and printed, so a malformed
        // reply does not end the activity.
        try {
            page++;
            // The dialog is closed before parsing starts, so it goes away even when a later step
            // throws.
            cancleMyDialog();
            MessageBean messageBean = JacksonUtil.fromJson(jsonData, MessageBean.class);
            // A non-zero errCode shows the server's message as a toast; the "" prefix keeps a null
            // msg printable as text.
            if(!messageBean.getErrCode().equals("0")){
                Util.showToast(""+messageBean.getMsg());
            }
            List<MessageBean.DataDataBean> dataDataBeans1 = messageBean.getData();
            this.dataDataBeans.addAll(dataDataBeans1);
            // The adapter and the long-press listener are set up once, on the first reply; later
            // replies only notify the existing adapter.
            if (messageCenterAdapte == null) {
                messageCenterAdapte = new MessageCenterAdapter(dataDataBeans, this);
                loadListView.setAdapter(messageCenterAdapte);
                setOnclickListener();
            } else {
                messageCenterAdapte.notifyDataSetChanged();
            }
            // The empty image follows the size of this reply's batch: an empty batch shows it, and
            // a batch of one or more rows hides it.
            if (dataDataBeans1.size() == 0) {
                noMessage.setVisibility(View.VISIBLE);
            } else {
                noMessage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseType4(String jsonData) {
        cancleMyDialog();
        // The server's message is shown as a toast for both success and failure.
        BaseBean baseBean = JacksonUtil.fromJson(jsonData, BaseBean.class);
        Util.showToast(baseBean.getMsg());
        if (baseBean.getErrCode().equals("0")) {
            // deletePosition is reset to -1 on every reply, so a later reply cannot remove a row
            // by a stale index.
            if (deletePosition != -1) {
                dataDataBeans.remove(deletePosition);
                messageCenterAdapte.notifyDataSetChanged();
                deletePosition = -1;
            }
        } else {
            deletePosition = -1;
        }

    }

    @Override
    public void responseType5(String jsonData) {

    }

    /**
     * Adds the long-press delete flow; responseType3 calls it once, when it creates the adapter.
     */
    public void setOnclickListener() {
        loadListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder ab = new AlertDialog.Builder(MessageListActivity.this);
                ab.setTitle("提示：");
                ab.setMessage("您确认删除该条信息");
                ab.setCancelable(false);
                ab.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Stored before the request so responseType4 knows which row to
                                // drop; position is final so the inner listener can read it.
                                deletePosition = position;
                                showMyDialog();
                                MessageBean baseRequestBean = new MessageBean();
                                // Only the id is set on this MessageBean, taken from the row's
                                // msgId.
                                baseRequestBean.setId("" + dataDataBeans.get(position).getMsgId());
                                //type 4 单个接口
                                Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(MessageListActivity.this), 600003, SPUtils.getAuhorization(MessageListActivity.this), MessageListActivity.this, 4);
                            }
                        }
                );
                ab.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }

                );
                ab.setCancelable(true);
                ab.create();
                ab.show();

                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });

    }
}

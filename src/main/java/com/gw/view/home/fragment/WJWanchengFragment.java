/*
 * Lists questionnaires returned by the server and opens WenjxqActivity for the one tapped.
 * onCreateView shows a loading dialog and posts a request with str "1" under code 300001, tagged
 * 3. responseType3 closes the dialog, reads the JSON envelope and, when errCode is "0", turns data
 * into the list behind the adapter. The item click listener reads that same list, so it relies on
 * the reply having arrived.
 */
package com.gw.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gw.adapter.HomeWenJuanAdapter;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.QuestionListBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.home.activity.WenjxqActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WJWanchengFragment extends BaseFragment implements BaseReponseInterface {
    View view;
    /**
     * Filled only by responseType3. Positions in the list view index straight into it.
     */
    ArrayList<QuestionListBean.data> questionOptionBeans;
    ListView loadListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wjwc, container, false);

        loadListView = (ListView) view.findViewById(R.id.load_listview);

        // The dialog opened here is closed at the start of responseType3.
        showMyDialog();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setStr("1");
        Util.postJson(JacksonUtil.beanToJsonString(requestBean), SPUtils.getUuid(getActivity()), 300001, SPUtils.getAuhorization(getActivity()), this, 3);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WenjxqActivity.class);
                // Only the tapped item's screening id is passed on, under the extra key "id".
                intent.putExtra("id", questionOptionBeans.get(position).getScreeningId());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void responseType1(String response) {
    }

    @Override
    public void responseType2(String response) {

    }

    @Override
    public void responseType3(String response) {
        // Closed before parsing, so a malformed reply still removes the dialog.
        cancleMyDialog();
        try {
            JSONObject object = new JSONObject(response);
            // optString gives an empty string for a missing key, so a reply without errCode counts
            // as an error, and its msg, or an empty string, is shown as a toast.
            if (object.optString("errCode").equals("0")) {
                String data = object.optString("data");
                Gson gson = new Gson();
                // The TypeToken keeps the element type that erasure would drop. Gson builds an
                // ArrayList for a List type, which fits the field.
                questionOptionBeans = gson.fromJson(data, new TypeToken<List<QuestionListBean.data>>() {
                }.getType());
                HomeWenJuanAdapter homeWenJuanAdapter = new HomeWenJuanAdapter(questionOptionBeans, getActivity());
                loadListView.setAdapter(homeWenJuanAdapter);

            } else {
                Util.showToast(object.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseType4(String response) {

    }

    @Override
    public void responseType5(String response) {

    }

    @Override
    public void responseFail(String response) {

    }
}

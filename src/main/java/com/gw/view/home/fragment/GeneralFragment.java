/*
 * Lists courses of type 1 and opens a course's detail screen when one is clicked. onCreateView
 * binds the list view through ButterKnife, attaches an adapter over an empty listdate, and posts
 * one request. responseType3 flattens the course groups in the reply into listdate and refreshes
 * the adapter. The other response callbacks, responseFail included, do nothing.
 */
package com.gw.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.adapter.HomeCurriculumAdapter;
import com.gw.bean.BaseIndexBean;
import com.gw.bean.CourseBeanNew;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.home.activity.KecDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用页面
 */
public class GeneralFragment extends Fragment  implements BaseReponseInterface {

    View view;
    @BindView(R.id.load_listview)
    ListView loadListView;
    private HomeCurriculumAdapter homeCurriculumAdapter;
    BaseIndexBean baseIndexBean;
    /**
     * Created empty in onCreateView and only appended to by responseType3. It is the same list
     * given to the adapter.
     */
    List<CourseBeanNew.DataDataBean.RsBeanDataBean> listdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_general, container, false);
        // Binding has to come before any use of loadListView, which ButterKnife fills from
        // R.id.load_listview.
        ButterKnife.bind(this, view);
        listdate=new ArrayList<>();
        homeCurriculumAdapter=new HomeCurriculumAdapter(listdate,getActivity());
        loadListView.setAdapter(homeCurriculumAdapter);  // 首页课程
        baseIndexBean=new BaseIndexBean();
        // Asks for course type 1 with size 0, posted with tag 3.
        baseIndexBean.type=courseType();
        baseIndexBean.size=0;
        Util.postJson(JacksonUtil.beanToJsonString(baseIndexBean), SPUtils.getUuid(getContext()), 200006,
                SPUtils.getAuhorization(getContext()), this, 3);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while building or starting the intent is printed and the click is
                // ignored. Id and title go through string concatenation, so a null value is sent
                // as "null".
                try{
                    Intent intent = new Intent(getContext(), KecDetailsActivity.class);
                    intent.putExtra("videoId",""+listdate.get(position).getVideoId());
                    intent.putExtra("isPeopleVideo", "-1");
                    intent.putExtra("titlename",""+listdate.get(position).getTitle());

                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /** 课程分类：1 总论 */
    int courseType() {
        return 1;
    }

    @Override
    public void responseFail(String str) {

    }

    @Override
    public void responseType1(String str) {

    }

    @Override
    public void responseType2(String str) {

    }

    @Override
    public void responseType3(String str) {// 首页课程

        CourseBeanNew cbn=JacksonUtil.fromJson(str,CourseBeanNew.class);
        // On errCode "0", each rsBean entry of each group is appended in order, so groups of 2 and
        // 3 courses add 5 rows. Any other code only shows the message.
        if(cbn.getErrCode().equals("0")){
            List<CourseBeanNew.DataDataBean> js=cbn.getData();
            for(int i=0;i<js.size();i++){
                // The raw List types let the elements be added without a compile-time type check.
                List jss=js.get(i).getRsBean();
                for(int j=0;j<jss.size();j++){
                    ((List) listdate).add(jss.get(j));
                }
            }
            homeCurriculumAdapter.notifyDataSetChanged();

        }else{
            Util.showToast(""+cbn.getMsg());
        }
    }

    @Override
    public void responseType4(String str) {

    }

    @Override
    public void responseType5(String str) {

    }
}

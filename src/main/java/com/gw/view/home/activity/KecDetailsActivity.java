/*
 * Plays one course and lists related ones, using request code 200005 for the data. onCreate builds
 * the list, then sends the videoId and isPeopleVideo from its Intent with a loading dialog
 * showing. responseType1 parses the reply, plays the first entry and appends every entry to
 * listdate, which HomeKeclbAdapter shows. Tapping a row opens another instance of this same
 * activity for that row's video and passes isPeopleVideo on unchanged, so course pages stack on
 * top of each other.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.gw.adapter.HomeKeclbAdapter;
import com.gw.bean.CourseListBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情：播放课程视频，下方列出该课程及同类课程。打开即记入观看历史。
 */
public class KecDetailsActivity extends BaseActivity implements BaseReponseInterface {
    VideoView videoView;
    TextView tvName;
    ListView listView;
    /**
     * Given to the adapter when it is built and afterwards only added to, with
     * notifyDataSetChanged called after the change.
     */
    List<CourseListBean.CourseBean> listdate = new ArrayList<>();
    HomeKeclbAdapter adapter;
    /**
     * Read once from the Intent, then both sent with the request and forwarded to every course
     * opened from the list; it is null when the caller set no such extra.
     */
    String isPeopleVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kec_details);
        Intent intent = getIntent();
        String title = intent.getStringExtra("titlename");
        // Falls back to the fixed heading when no titlename extra was passed.
        setupBackAsUp(title == null ? "课程详情" : title, getResources().getColor(R.color.main_clolr));
        videoView = (VideoView) findViewById(R.id.video_view);
        tvName = (TextView) findViewById(R.id.tv_name);
        listView = (ListView) findViewById(R.id.load_listview);
        adapter = new HomeKeclbAdapter(listdate, this);
        listView.setAdapter(adapter);
        isPeopleVideo = intent.getStringExtra("isPeopleVideo");
        // The rows include the current course at position 0, so tapping it opens the same video
        // again in a new page.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent next = new Intent(mContext, KecDetailsActivity.class);
                next.putExtra("videoId", listdate.get(position).videoId);
                next.putExtra("isPeopleVideo", isPeopleVideo);
                next.putExtra("titlename", listdate.get(position).title);
                startActivity(next);
            }
        });
        // Reuses the course bean as the request body and fills only these two fields.
        CourseListBean.CourseBean request = new CourseListBean.CourseBean();
        request.videoId = intent.getStringExtra("videoId");
        request.isPeopleVideo = isPeopleVideo;
        // The dialog opened here is closed by responseType1 or responseFail, whichever runs.
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(request), SPUtils.getUuid(this), 200005,
                SPUtils.getAuhorization(this), this, 1);
    }

    /** data 第一项为本课程，其后为同类课程 */
    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        CourseListBean bean = JacksonUtil.fromJson(response, CourseListBean.class);
        // Any of these four cases ends here with a toast and leaves the video and the list
        // untouched; for errCode "1" with msg "x" the toast shows "x".
        if (bean == null || !"0".equals(bean.errCode) || bean.data == null || bean.data.isEmpty()) {
            Util.showToast(bean == null ? "服务异常" : "" + bean.msg);
            return;
        }
        CourseListBean.CourseBean course = bean.data.get(0);
        tvName.setText(course.title);
        videoView.setVideoPath(course.netUrl);
        videoView.start();
        // Adds every entry, the played course included; listdate is not cleared first, so a second
        // reply would add to the rows already there.
        listdate.addAll(bean.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void responseFail(String response) {
        cancleMyDialog();
        Util.showToast(response);
    }

    /**
     * Only responseType1 and responseFail do work on this page; the other callbacks are left
     * empty.
     */
    @Override
    public void responseType2(String response) {
    }

    @Override
    public void responseType3(String response) {
    }

    @Override
    public void responseType4(String response) {
    }

    @Override
    public void responseType5(String response) {
    }
}

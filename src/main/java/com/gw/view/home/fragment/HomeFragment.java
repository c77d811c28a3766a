/*
 * Builds the home tab: a toolbar with a scan button, a header view holding an image banner and
 * shortcut entries to other screens, and under it a list of articles fetched from the server.
 * onCreate prepares the banner data and asks for audio, camera and storage permissions.
 * onCreateView wires the header and the list, shows a progress dialog and posts the article
 * request through Util.postJson, passing this fragment as the callback. The reply reaches
 * responseType3, which hides the dialog, appends the articles to wenZhangList and refreshes the
 * adapter; responseFail only hides the dialog. Tapping a list row opens that row's article URL in
 * a web view activity.
 */
package com.gw.view.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baoyz.widget.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.gw.adapter.HomeCurriculumAdapter;
import com.gw.adapter.HomePageWenZhangAdapter;
import com.gw.bean.BaseIndexBean;
import com.gw.bean.CourseBeanNew;
import com.gw.bean.WenZhangBean;
import com.gw.bean.WenZhangResponseBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.StatusBarUtil;
import com.gw.util.Util;
import com.gw.view.home.activity.AppointmentDoctor;
import com.gw.view.home.activity.CaptureActivity;
import com.gw.view.home.activity.HomeWorkActivity;
import com.gw.view.home.activity.KeclbActivity;
import com.gw.view.home.activity.QuestionList;
import com.gw.view.home.activity.WenZhangWebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements BaseReponseInterface {

    /**
     * Titles given to the banner in initBanner; onCreate fills it with two empty strings.
     */
    private ArrayList<String> imageTitle;

    // banner 添加图片
    private ArrayList<Integer> imagePath = new ArrayList<>();
    /**
     * Glide-backed loader the banner uses to draw each entry of imagePath.
     */
    private MyImageLoader mMyImageLoader;
    private Banner mBanner;

    private HomeCurriculumAdapter homeCurriculumAdapter;

    /**
     * Holds topView as a header row, so adapter position p maps to wenZhangList index p - 1.
     */
    ListView loadListView;

    //    课程
    List<CourseBeanNew.DataDataBean.RsBeanDataBean> newList;
    View view;
    View topView;
    PullRefreshLayout pullLayout;
    //课程分页 从0开始
    int pageCode = 0;

    //    首页获取课程
    BaseIndexBean baseIndexBean;

    /**
     * Backing list shared with homePageWenZhangAdapter; responseType3 appends to it in place, so
     * it must stay the same instance the adapter was built with.
     */
    List<WenZhangResponseBean.DataDataBean> wenZhangList;
    private HomePageWenZhangAdapter homePageWenZhangAdapter;

    /**
     * Permissions asked for together: checkSelfPermission requests the whole array, whichever
     * single entry it was checking.
     */
    private final static String[] REQUESTED_PERMISSIONS = { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //        初始化Bannner
        imagePath.add(R.mipmap.lunbo);
        imageTitle = new ArrayList<>();
        imageTitle.add("");
        imageTitle.add("");
        mMyImageLoader = new MyImageLoader();

        // Short-circuit keeps the prompts in sequence. If audio is missing, a request for all
        // three goes out with code 100 and camera is not checked. If only camera is missing, the
        // code is 200. Storage is checked, with code 300, only when both earlier permissions are
        // already granted.
        if (this.checkSelfPermission(REQUESTED_PERMISSIONS[0], 100) && this.checkSelfPermission(REQUESTED_PERMISSIONS[1], 200)) {
            this.checkSelfPermission(REQUESTED_PERMISSIONS[2], 300);
        }

    }

    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Uses the application context so the Glide request is not tied to the calling
            // activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home, container, false);

        pullLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The pull gesture reloads no data; it only clears the spinner after a 2000 ms delay
        // posted through a Handler created on the calling thread.
        pullLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // start refresh

                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        pullLayout.setRefreshing(false);// refresh complete
                    }
                };
                handler.postDelayed(run, 2000);
            }
        });

        setCenterToolBar(true, "主页", view, getResources().getColor(R.color.main_color));
        View fakeView = view.findViewById(R.id.fake_status_bar);
        StatusBarUtil.setStatusBarHeight(mActivity, fakeView);

        //        右上角扫二维码
        view.findViewById(R.id.home_qcode).setVisibility(View.VISIBLE);
        view.findViewById(R.id.home_qcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });


        // Inflated without a parent because addHeaderView below attaches it to the list.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.home_top, null);

        //        初始化Bannner
        mBanner = (Banner) topView.findViewById(R.id.banner1);
        // Must run after mBanner is found and after onCreate has filled imagePath, imageTitle and
        // mMyImageLoader.
        initBanner();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position 0 does nothing; only position 1 opens the fixed page in the web view.
                switch (position)
                {
                    case 0:
                        break;
                    case 1:
                        Intent intent = new Intent(getActivity(), WenZhangWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("articleUrl", "https://app.portal.example:8025/Mmhxj//pages/weixin/hongbao.html");
                        startActivity(intent);
                        break;
                }
            }
        });

        //      常见问题
        topView.findViewById(R.id.ll_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionList.class);
                startActivity(intent);
            }
        });
//        预约医生
        topView.findViewById(R.id.ll_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AppointmentDoctor.class);
                startActivity(intent);
            }
        });
        // 我的课程
        topView.findViewById(R.id.ll_kecheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KeclbActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        topView.findViewById(R.id.ll_more_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KeclbActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        topView.findViewById(R.id.ll_homework).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
                HomeFragment.this.getActivity().startActivity(intent);
            }
        });
        //        listView + 文章
        loadListView = (ListView) view.findViewById(R.id.load_listview);
        // The header is added before setAdapter further down, the order that older ListView
        // versions require.
        loadListView.addHeaderView(topView);

        baseIndexBean = null;
        // The dialog stays up until responseType3 or responseFail calls cancleMyDialog.
        showMyDialog();
        //        加载数据
        WenZhangBean wenZhangBean = new WenZhangBean();
        // Asks for the first page, numbered 0, with 10 rows.
        wenZhangBean.setPage(0);
        wenZhangBean.setRows(10);
        String rqJson = JacksonUtil.beanToJsonString(wenZhangBean);
        // The trailing 3 matches responseType3, which is where this reply is parsed.
        Util.postJson(rqJson, SPUtils.getUuid(mContext), "r200001", SPUtils.getAuhorization(mContext), HomeFragment.this, 3);

        // Starts empty; rows appear only once responseType3 appends the server data.
        wenZhangList = new ArrayList<>();
        homePageWenZhangAdapter = new HomePageWenZhangAdapter(wenZhangList, getActivity());
        loadListView.setAdapter(homePageWenZhangAdapter);

        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and is ignored; for example, position 3 opens
                // wenZhangList.get(2).
                if (position > 0) {
                    Intent intent = new Intent(getActivity(), WenZhangWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("articleUrl", "" + wenZhangList.get(position - 1).getUrl());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void responseType1(String result) {

    }

    @Override
    public void responseType2(String result) {

    }

    @Override
    public void responseFail(String result) {
        // Only dismisses the dialog; the list is left as it was.
        cancleMyDialog();
    }

    @Override
    public void responseType3(String result) {
        cancleMyDialog();
        WenZhangResponseBean wenZhangResponseBean = JacksonUtil.fromJson(result, WenZhangResponseBean.class);
        // errCode "0" marks success. Any other code shows the server's msg as a toast and leaves
        // the list untouched.
        if (wenZhangResponseBean.getErrCode().equals("0")) {
            // Appends rather than replaces, so another successful reply would add its rows after
            // the existing ones.
            wenZhangList.addAll(wenZhangResponseBean.getData());
            homePageWenZhangAdapter.notifyDataSetChanged();
        } else {
            Util.showToast("" + wenZhangResponseBean.getMsg());
        }

    }

    @Override
    public void responseType4(String result) {

    }

    @Override
    public void responseType5(String result) {

    }


    /**
     * Configures mBanner from the data that onCreate prepared: ZoomOutSlide transitions, 3500 ms
     * autoplay, and the single local image in imagePath.
     */
    public void initBanner() {

        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(mMyImageLoader);
        mBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置标题集合（当banner样式有显示title时）
        mBanner.setBannerTitles(imageTitle);
        //设置自动轮播，默认为true
        mBanner.setDelayTime(3500);
        mBanner.isAutoPlay(true);
        //设置指示器位置（当banner样式中有显示指示器时）
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.setImages(imagePath).start();

    }

    /**
     * Returns true when the permission is already granted. Otherwise it requests all of
     * REQUESTED_PERMISSIONS with the given code and returns false at once, without waiting for the
     * user's answer. The request goes through ActivityCompat on getActivity(), so the result is
     * delivered to the activity.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

}

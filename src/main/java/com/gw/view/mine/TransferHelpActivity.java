/*
 * Lets the user apply for a referral subsidy by uploading up to six images and following the
 * review. On create it queries the current application (900008, tag 3), and responseType3 shows
 * the review state and loads any images already on record. Picking a gallery image uploads it at
 * once (900001, tag 1), and responseType1 appends the returned path to selectList, the list shared
 * with the grid adapter. The save button submits all paths (900007, tag 2); responseType2 then
 * shows a confirmation popup and turns the button into a close button.
 */
package com.gw.view.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.adapter.GridImageAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.HelpSubmitFileResponse;
import com.gw.bean.SearchHelpData;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.FullyGridLayoutManager;
import com.gw.view.home.activity.WenZhangWebViewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class TransferHelpActivity extends BaseActivity implements GridImageAdapter.onAddPicClickListener, BaseReponseInterface {
    /**
     * Prefix joined to server-relative paths so the grid can load them, and cut off again before
     * submit. A returned /files/a.png is stored as subtringurl + /files/a.png and sent back as
     * /files/a.png.
     */
    public static final String subtringurl = "https://api.momcare.example:8025/Mmhxj";
    @BindView(R.id.question_note)
    TextView helpExplain;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter through setList, so adding here and calling
     * notifyDataSetChanged is how the grid updates. It holds both fetched and newly uploaded
     * images.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    @BindView(R.id.bt_modify)
    Button btSave;
    @BindView(R.id.tv_fail_reson)
    TextView tvFailReson;
    /**
     * Kept in a field so the tick listener inside showDialog can dismiss the popup it belongs to.
     */
    public Dialog showDialog;
    /**
     * Preview theme passed to PictureSelector when an image is opened full screen.
     */
    public int themes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_help);
        ButterKnife.bind(this);
        setupBackAsUp("转诊补助", getResources().getColor(R.color.main_clolr));
        showMyDialog();
        // The body is an empty JSON object; tag 3 pairs with responseType3.
        Util.postJson("{}", SPUtils.getUuid(this), "900008", SPUtils.getAuhorization(this), this, 3);
        helpExplain.setVisibility(View.VISIBLE);
        helpExplain.setText("补助说明");
        helpExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransferHelpActivity.this, WenZhangWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("articleUrl", " https://api.momcare.example:8025/Mmhxj/pages/weixin/givemoney.html");
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        themes = R.style.picture_default_style;
        // Four columns, matching imageSpanCount(4) in the gallery picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, this, btSave);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check ignores clicks while the list is empty. The case labels follow
                // pictureToVideo's 1, 2 and 3 for image, video and audio, and any other value does
                // nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(TransferHelpActivity.this)
                                    .themeStyle(themes)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(TransferHelpActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(TransferHelpActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadFileList uploadFileList = new UploadFileList();
                // An empty list sends nothing and only shows a toast.
                if (selectList.size() == 0) {
                    Util.showToast("请上传图片再上传资料");
                } else {
                    String[] strings = new String[selectList.size()];
                    for (int j = 0; j < selectList.size(); j++) {
                        // Strips the display prefix so the server gets back the relative paths it
                        // returned.
                        strings[j] = selectList.get(j).getPath().replace(subtringurl, "");
                    }
                    uploadFileList.setFilePaths(strings);
                    showMyDialog();
                    // Tag 2 pairs with responseType2.
                    Util.postJson(JacksonUtil.beanToJsonString(uploadFileList), SPUtils.getUuid(TransferHelpActivity.this), "900007 ", SPUtils.getAuhorization(TransferHelpActivity.this), TransferHelpActivity.this, 2);

                }
            }
        });
    }

    /**
     * Opens the gallery for one image at a time (single selection mode), with the camera allowed
     * and cropping and compression off. Request code 188 is matched in onActivityResult.
     */
    @Override
    public void onAddPicClick() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(6)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 188 is handled; other request codes get nothing here beyond the super call.
        switch (requestCode) {
            case 188:
                // 图片、视频、音频选择结果回调
                if (resultCode == RESULT_OK) {
                    // This local list shadows the field. Because selection is single, only its
                    // first entry is uploaded, and the field gains the image only when the server
                    // answers in responseType1.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    showMyDialog();
                    UploadFile uploadFile = new UploadFile();
                    // The purpose value 2 is serialized as the JSON part of the upload. The file
                    // sent is the original picture path, not a cut or compressed one.
                    uploadFile.setFilesPurpose(2);
                    // Tag 1 pairs with responseType1.
                    Util.postFile(JacksonUtil.beanToJsonString(uploadFile), SPUtils.getUuid(TransferHelpActivity.this), "900001", SPUtils.getAuhorization(TransferHelpActivity.this), TransferHelpActivity.this, selectList.get(0).getPath(), 1, 2);
                }
                break;
        }
    }


    @Override
    public void responseFail(String message) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String response) {//图片上传成功
        HelpSubmitFileResponse helpSubmitFileResponse = JacksonUtil.fromJson(response, HelpSubmitFileResponse.class);
        if (helpSubmitFileResponse.getErrCode().equals("0")) {
            // Only the first returned URL is used, matching the single file sent per upload.
            String url = subtringurl + helpSubmitFileResponse.getData().getUrl().get(0);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            selectList.add(localMedia);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
            Log.e("myurl", url);
            // The button text switches once at least one image has been uploaded.
            btSave.setText("提交");
        } else {
            Util.showToast("" + helpSubmitFileResponse.getMsg());
        }
        // The progress dialog is cancelled on both branches, after any list update.
        cancleMyDialog();
    }

    //图片提交成功
    @Override
    public void responseType2(String response) {
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil.fromJson(response, BaseBean.class);
        // On success a popup confirms the submission. The button's listener is then replaced, so
        // the next press closes the activity instead of submitting again.
        if (baseBean.getErrCode().equals("0")) {
            Util.showToast("上传成功");
            showDialog();
            btSave.setText("完成");
            btSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            Util.showToast(baseBean.getMsg());
        }

    }

    //查询补助申請接口回调
    @Override
    public void responseType3(String response) {
        cancleMyDialog();
        SearchHelpData searchHelpData = JacksonUtil.fromJson(response, SearchHelpData.class);
        if (searchHelpData.getErrCode().equals("0")) {
            // A success reply with no data leaves the button on its layout text and the grid
            // empty.
            if (searchHelpData.getData() != null) {
                // States -1 and -2 show the server's remarks as the failure reason, and + ""
                // prints null when remarks is null. State 0 means under review. Any other value
                // locks the form by turning deletion off and making the button not clickable.
                if (searchHelpData.getData().getState() == -1 || searchHelpData.getData().getState() == -2) {
                    tvFailReson.setText(searchHelpData.getData().getRemarks() + "");
                    btSave.setText("审核失败");
                } else if (searchHelpData.getData().getState() == 0) {
                    btSave.setText("审核中");
                } else {
                    btSave.setText("审核完成");
                    adapter.setDeleteAble(false);
                    btSave.setClickable(false);
                }
                // Paths on record are appended with the display prefix, so they show in the grid
                // and are submitted again together with any new uploads.
                List<String> filePaths = searchHelpData.getData().getFilePaths();
                for (int i = 0; i < filePaths.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(subtringurl + filePaths.get(i));
                    selectList.add(localMedia);
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Tags 4 and 5 are not used by any request here.
     */
    @Override
    public void responseType4(String response) {

    }

    @Override
    public void responseType5(String response) {

    }

    /**
     * Submit request body carrying the relative paths of all images.
     */
    class UploadFileList {
        String[] filePaths;

        public String[] getFilePaths() {
            return filePaths;
        }

        public void setFilePaths(String[] filePaths) {
            this.filePaths = filePaths;
        }
    }

    class FirstBaseBean {
        Object data;
        String errCode;
        String msg;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public String getErrCode() {
            return errCode;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * JSON part sent with each upload, carrying the purpose value.
     */
    class UploadFile {
        Integer filesPurpose;

        public Integer getFilesPurpose() {
            return filesPurpose;
        }

        public void setFilesPurpose(Integer filesPurpose) {
            this.filesPurpose = filesPurpose;
        }
    }

    /**
     * Builds a new popup from help_popup on each call; tapping its tick image dismisses it.
     */
    private void showDialog() {
        showDialog = new Dialog(this, R.style.dialogstyle);
        showDialog.setContentView(R.layout.help_popup);
        ImageView ivOk = (ImageView) showDialog.findViewById(R.id.image_sign_ok);
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();

            }
        });
        showDialog.show();
    }
}

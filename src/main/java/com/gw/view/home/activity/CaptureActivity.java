/*
 * Scans QR codes with a zxing CaptureFragment and accepts only http or https links on one fixed
 * host and its subdomains. An accepted link gets the stored push registration id and a push
 * platform name appended and is posted with request tag 1. A success reply with data offers a
 * questionnaire that opens WenjdcActivity. Any other reply shows a message and closes. A decode
 * failure returns result_type 2 with an empty string to the caller. On Android M and above, camera
 * permission is requested at start.
 */
package com.gw.view.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import com.google.gson.Gson;
import com.gw.bean.QCodeBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.SPUtils;
import com.gw.util.ToastUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class CaptureActivity extends BaseActivity {
    private CaptureFragment captureFragment;
    /**
     * Request code that matches permission results in onRequestPermissionsResult.
     */
    private static final int CAMERA = 0x000010;
    /**
     * Kept as a field so the dialog's click listener can still read the reply's data after
     * responseType1 returns.
     */
    QCodeBean baseStringBean;

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            if (isScanUrl(result)) {
                Util.postUrlJson(result+"&clientId="+SPUtils.get(mContext,"regis_id","")+"&pushPlatform=jiguang","",SPUtils.getUuid(mContext), 300002,SPUtils.getAuhorization(mContext),reponseInterface,1);
            } else {
              ToastUtils.showToast_Long(mContext,"非妈妈好心镜二维码");
                // A code for another host only shows a message, and scanning resumes after 1500
                // ms.
                captureFragment.restartPreviewAfterDelay(1500);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // Decoding failed: the caller gets RESULT_OK with result_type 2 and an empty
            // result_string, and the screen closes.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }

        // Reply handler for the link post, held inside the scan callback. Only responseType1 and
        // responseFail do any work here.
        private BaseReponseInterface reponseInterface = new BaseReponseInterface(){

            @Override
            public void responseFail(String response) {
                // A failed request shows the message and closes the scanner, so there is no retry.
                ToastUtils.showToast_Long(mContext,response);
                finish();
            }

            @Override
            public void responseType1(String response) {
                cancleMyDialog();
                Gson gson = new Gson();
                baseStringBean=gson.fromJson(response,QCodeBean.class);

                // Three outcomes. errCode "0" with data shows the questionnaire dialog. errCode
                // "0" without data shows a "no questionnaire" toast. Any other code shows the
                // server message. Every path ends by finishing this screen.
                if (baseStringBean.errCode.equals("0")){

                    if (baseStringBean.data != null){
                        //您收到了一份量表调查需要填写

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("问卷调查");
                        builder.setMessage("你收到一份问卷调查需要填写，请及时填写！");
                        builder.setPositiveButton("立即填写",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                        // Passes code, userId and screeningId from the reply to
                                        // the questionnaire screen, then closes the scanner.
                                        Intent intent=new Intent(mContext,WenjdcActivity.class);
                                        intent.putExtra("code",baseStringBean.data.code);
                                        intent.putExtra("userId ",baseStringBean.data.userId);
                                        intent.putExtra("screeningId",baseStringBean.data.screeningId);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                        builder.setNegativeButton("稍后填写",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();


                        alertDialog.show();



                    }else{

                        Util.showToast("暂无问卷");
                        finish();
                    }
                }else{
                    ToastUtils.showToast_Long(mContext,baseStringBean.msg);
                    finish();
                }





            }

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
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        // Runtime permission prompts exist only from M on. Older versions grant the camera at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionList();//检测权限
        }

        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

        // Camera start errors are only logged. The screen stays open without a preview.
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                if (e != null) {
                    Log.e("TAG", "callBack: ", e);
                }
            }
        });
    }

    private boolean isScanUrl(String result) {
        Uri uri = Uri.parse(result);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Locale.ROOT keeps lower-casing the same on every device locale, so letters such as "I"
        // do not map to a locale-specific form.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("app.scan.example") || host.endsWith(".app.scan.example");
    }

    /**
     * 请求权限
     */
    private void checkPermissionList() {
        //判断是否有权限
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);
        }
    }

    /**
     * requestPermissions的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA://拍照权限
                // When granted, the check runs again, finds the permission held and does nothing
                // more. When denied, Xiaomi devices are also sent to the app's settings page, and
                // every device gets the long toast.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionList();//检测权限
                } else {
                    if (Build.MANUFACTURER.equals("Xiaomi")) {
                        startActivity(getAppDetailSettingIntent(this));
                    }
                    Toast.makeText(this, "手机拍照权限 获取失败！请在系统的 权限管理 里重新授权！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * 获取应用详情页面intent
     */
    private Intent getAppDetailSettingIntent(Context context) {
        // NEW_TASK lets the settings screen start as its own task.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Gingerbread on, the standard app-details action with a package URI is used. Froyo
        // and earlier fall back to naming the settings component directly with the package as an
        // extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }

}

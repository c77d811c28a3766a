/*
 * Sends every API call as a POST on its own daemon thread. The code header picks the endpoint, and
 * the uuid and Authorization headers identify the user. The class also holds phone, ID-card, dp
 * and logout helpers. postJson, postUrlJson and postFile wrap the caller's BaseReponseInterface so
 * that success and failure are posted to the main looper, and success is routed to the
 * responseType method picked by the type number. postLoginJson skips that wrapper, so its callback
 * runs on the worker thread. Only HTTP 200 bodies are read, as UTF-8 text.
 */
package com.gw.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gw.Application;
import com.gw.interfaces.BaseReponse1Interface;
import com.gw.interfaces.BaseReponseInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 网络请求与常用工具。每个请求都 POST 到接口地址，请求头 code 指明接口，uuid 与 Authorization 指明用户。
 */
public class Util {
    /** 接口地址：运行与测试时用系统属性 momcare.baseUrl 指向本机 */
    public static String BASE_URL = System.getProperty("momcare.baseUrl", "https://api.momcare.example:8025/Mmhxj/api");

    public static void postJson(String json, String uuid, Object code, String authorization,
                                BaseReponseInterface reponseInterface, int type) {
        postUrlJson(BASE_URL, json, uuid, code, authorization, reponseInterface, type);
    }

    /** 在工作线程发送，在主线程回调 responseType{type} 或 responseFail */
    public static void postUrlJson(String url, String json, String uuid, Object code,
                                   String authorization, BaseReponseInterface reponseInterface, int type) {
        send(url, json, null, uuid, code, authorization, onMainThread(reponseInterface, type));
    }

    /**
     * 上传文件：文件内容作请求体，请求 JSON（URL 编码）放在请求头 json，文件名放在请求头 filename；
     * 回调同 postUrlJson。fileType 为文件种类（2 图片），服务器从 json 得知用途。
     */
    public static void postFile(String json, String uuid, Object code, String authorization,
                                BaseReponseInterface reponseInterface, String path, int type, int fileType) {
        send(BASE_URL, json, path, uuid, code, authorization, onMainThread(reponseInterface, type));
    }

    private static BaseReponse1Interface onMainThread(final BaseReponseInterface reponseInterface, final int type) {
        return new BaseReponse1Interface() {
            @Override
            public void responseType1(final String mess) {
                // Each reply is posted through a Handler on the main looper, so the caller's UI
                // code runs on the main thread whichever worker finished.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Types 1 to 4 map to the matching method. Any other number, including 0
                        // or a negative value, goes to responseType5.
                        switch (type) {
                            case 1: reponseInterface.responseType1(mess); break;
                            case 2: reponseInterface.responseType2(mess); break;
                            case 3: reponseInterface.responseType3(mess); break;
                            case 4: reponseInterface.responseType4(mess); break;
                            default: reponseInterface.responseType5(mess); break;
                        }
                    }
                });
            }

            @Override
            public void responseFail(final String mess) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        reponseInterface.responseFail(mess);
                    }
                });
            }
        };
    }

    /** 登录、注册、验证码：回调在工作线程上 */
    public static void postLoginJson(String json, String uuid, int code, String token, BaseReponse1Interface reponseInterface) {
        send(BASE_URL, json, null, uuid, code, token, reponseInterface);
    }

    /** path 为空时请求体是 json，否则请求体是该文件，json 放在请求头 */
    private static void send(final String url, final String json, final String path, final String uuid, final Object code,
                             final String authorization, final BaseReponse1Interface callback) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 10 s to connect and 20 s between reads. A timeout throws and is
                    // reported as the generic network-failure message.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // code is sent as text, so an Integer 400015 and a String "400015" produce the
                    // same header.
                    conn.setRequestProperty("code", String.valueOf(code));
                    conn.setRequestProperty("uuid", uuid == null ? "" : uuid);
                    conn.setRequestProperty("Authorization", authorization == null ? "" : authorization);
                    byte[] buffer = new byte[4096];
                    OutputStream out;
                    // A null path means a JSON body. A null json is sent as an empty body.
                    if (path == null) {
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        out = conn.getOutputStream();
                        out.write((json == null ? "" : json).getBytes("UTF-8"));
                    } else {
                        File file = new File(path);
                        conn.setRequestProperty("Content-Type", "application/octet-stream");
                        // The JSON and the file name are URL-encoded as UTF-8 before they go into
                        // header values.
                        conn.setRequestProperty("json", URLEncoder.encode(json == null ? "" : json, "UTF-8"));
                        conn.setRequestProperty("filename", URLEncoder.encode(file.getName(), "UTF-8"));
                        out = conn.getOutputStream();
                        InputStream fileIn = new FileInputStream(file);
                        // Copies the file in 4 KB chunks. read returns -1 at the end of the file,
                        // which ends the loop.
                        for (int n; (n = fileIn.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        fileIn.close();
                    }
                    out.close();
                    // Any status other than 200, including other 2xx codes, is reported as a
                    // failure with the numeric status.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.responseFail("服务器异常：" + conn.getResponseCode());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    // The whole body is buffered in memory and decoded as UTF-8 before the
                    // callback.
                    body = bytes.toString("UTF-8");
                } catch (Exception e) {
                    // Every setup or I/O exception, including a missing upload file, becomes one
                    // generic message, and the cause is discarded.
                    callback.responseFail("网络连接失败，请稍后再试");
                    return;
                }
                // Success is delivered outside the try, so an exception thrown by the callback is
                // not reported as a network failure.
                callback.responseType1(body);
            }
        };
        // Daemon threads do not keep the process alive on their own.
        thread.setDaemon(true);
        thread.start();
    }

    public static void showToast(String msg) {
        // Uses the application context, so no activity is needed. It must still run on a thread
        // with a looper, such as the main thread.
        Toast.makeText(Application.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean checkPhoneNumber(String phone) {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9. Spaces
        // or a country prefix fail.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /** 校验 15 位或 18 位身份证号：出生日期与 18 位的校验码 */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        // Accepts either 15 digits, or 17 digits followed by a digit or an X in either case.
        // Anything else is rejected before the date is parsed.
        if (idCard == null || !Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", idCard)) {
            return false;
        }
        // A 15-digit number holds a two-digit year at index 6, so "19" is prepended to form
        // yyyyMMdd. An 18-digit number holds the full eight-digit date at indexes 6 to 13.
        String birthday = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as 0230 instead of rolling them into March.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            // 出生日期不存在，如 13 月
            return false;
        }
        if (date.after(new Date())) {
            return false;
        }
        // 15-digit numbers carry no check character, so they pass once the date is valid.
        if (idCard.length() == 15) {
            return true;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted sum of the first 17 digits. sum % 11 indexes the table string, whose character
        // must equal the 18th character, with a lowercase x accepted as X.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /** dp 转 px */
    public static int px(float dp) {
        Context context = Application.getContext();
        // Adding 0.5 rounds to the nearest pixel, so 10 dp at density 2.75 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 退出登录：清除本地登录信息，下次启动进入登录页 */
    public static void LoginOut() {
        // Only the login flag and the token are reset. The uuid and other keys stay in
        // preferences.
        Context context = Application.getContext();
        SPUtils.put(context, "login_successful", false);
        SPUtils.put(context, "token_", "");
    }
}

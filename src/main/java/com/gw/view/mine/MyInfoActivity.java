/*
 * Shows and edits the user's basic personal record. On create it shows the base activity's
 * progress dialog and posts request 400012 with tag 1, and responseType1 fills the form from the
 * reply. The submit button requires every field to be filled and the ID number to pass
 * Util.IDCardValidate. It then copies the fields into a BaseInformationBean and posts it as
 * request 400011 with tag 2, and responseType2 shows the server message and closes the screen on
 * success. Each callback, responseFail included, cancels the progress dialog that was shown before
 * its request.
 */
package com.gw.view.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.bean.BaseBean;
import com.gw.bean.BaseInformationBean;
import com.gw.bean.MyInforBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

import java.text.ParseException;
import java.util.Calendar;

public class MyInfoActivity extends BaseActivity implements BaseReponseInterface {

    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Bound as an EditText, so the sex value is typed freely and sent back as raw text.
     */
    @BindView(R.id.tv_sex)
    EditText tvSex;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_urgent)
    EditText etUrgent;
    @BindView(R.id.tv_baby_birth)
    TextView tvBabyBirth;
    @BindView(R.id.tb_submit)
    Button btSubmit;
    /**
     * Holds the last menstruation date: it is filled from the reply's lastMenstruation and sent as
     * lastMenstruation.
     */
    @BindView(R.id.tv_lmp)
    TextView tvMc;
    @BindView(R.id.tv_nation)
    EditText etNation;
    /**
     * Reused by setDate, which resets it to the current time on every call so the picker opens on
     * today.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        setupBackAsUp("基本信息", getResources().getColor(R.color.main_color));
        showMyDialog();
        // The empty body asks for the stored record, with the uuid and authorization token from
        // SPUtils identifying the user. The trailing 1 pairs with responseType1.
        Util.postJson("", SPUtils.getUuid(this), 400012, SPUtils.getAuhorization(this), this, 1);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All eight fields must be non-empty; a single blank one stops the submit with a
                // toast and nothing is sent.
                if (TextUtils.isEmpty(etNation.getText())
                        || TextUtils.isEmpty(tvMc.getText())
                        || TextUtils.isEmpty(etIdcard.getText())
                        || TextUtils.isEmpty(etName.getText().toString())
                        || TextUtils.isEmpty(tvSex.getText().toString())
                        || TextUtils.isEmpty(etPhone.getText().toString())
                        || TextUtils.isEmpty(etUrgent.getText().toString())
                        || TextUtils.isEmpty(tvBabyBirth.getText().toString())) {
                    Util.showToast("请将数据填写完整在提交");
                    return;
                }
                // A birth date that does not exist makes the ID check answer false; the catch is
                // kept for its throws clause.
                try {
                    if (!Util.IDCardValidate(etIdcard.getText().toString())) {
                        Util.showToast("身份证号码不合法");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (tvMc.getText().equals("") || tvBabyBirth.getText().equals("")) {
                    Util.showToast("请填写末次月经或新生儿出生日期");
                }
                Util.checkPhoneNumber(etPhone.getText().toString());

                BaseInformationBean baseInformationBean = new BaseInformationBean();
                baseInformationBean.setIdCard(etIdcard.getText().toString());
                baseInformationBean.setLastMenstruation(tvMc.getText().toString());
                baseInformationBean.setName(etName.getText().toString());
                baseInformationBean.setSex(tvSex.getText().toString());
                baseInformationBean.setPhone(etPhone.getText().toString());
                baseInformationBean.setNewbornDate(tvBabyBirth.getText().toString());
                baseInformationBean.setPressingPhone(etUrgent.getText().toString());
                baseInformationBean.setNation(etNation.getText().toString());
                // The dialog stays up until responseType2 or responseFail cancels it.
                showMyDialog();
                Util.postJson(JacksonUtil.beanToJsonString(baseInformationBean), SPUtils.getUuid(MyInfoActivity.this), 400011, SPUtils.getAuhorization(MyInfoActivity.this), MyInfoActivity.this, 2);
            }
        });
    }

    @Override
    public void responseFail(String message) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        MyInforBean myInforBean = JacksonUtil.fromJson(response, MyInforBean.class);
        // errCode "0" marks success. On any other code the server's msg is shown, and the "" +
        // turns a null msg into the text null.
        if (myInforBean.getErrCode().equals("0")) {
            etName.setText(myInforBean.getData().getName());
            etIdcard.setText(myInforBean.getData().getIdCard());
            etNation.setText(myInforBean.getData().getNation());
            etUrgent.setText(myInforBean.getData().getPressingPhone());
            etPhone.setText(myInforBean.getData().getPhone());
            tvMc.setText(myInforBean.getData().getLastMenstruation());
            tvBabyBirth.setText(myInforBean.getData().getNewbornDate());
            tvSex.setText(myInforBean.getData().getSex());
        } else {
            Util.showToast("" + myInforBean.getMsg());
        }
    }

    @Override
    public void responseType2(String response) {
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil.fromJson(response, BaseBean.class);
        // The message is shown on success and failure alike. Only errCode "0" closes the activity,
        // so a rejected submit keeps the user's input for correction.
        Util.showToast(baseBean.getMsg());
        if (baseBean.getErrCode().equals("0")) {
            finish();
        }
    }

    /**
     * The requests this activity sends use only tags 1 and 2, so callbacks 3 to 5 do nothing.
     */
    @Override
    public void responseType3(String response) {

    }

    @Override
    public void responseType4(String response) {

    }

    @Override
    public void responseType5(String response) {

    }

    // 设置日期对话框
    private void setDate(final TextView textView) {
        // Opens a dialog with a spinner-style date picker (calendar view hidden). On confirm, it
        // writes the chosen date into the given text view.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoActivity.this);
        LinearLayout dataView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.data_picker, null);
        final DatePicker datePicker = (DatePicker) dataView
                .findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                null);
        builder.setView(dataView);
        builder.setTitle("设置日期信息");
        //确认
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months are zero-based, hence the + 1; month index 0 with day 7
                // becomes the text yyyy-01-07, with month and day zero-padded to two digits.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                textView.setText(sb);
                // cancel closes the dialog; the negative button does the same without touching the
                // text.
                dialogInterface.cancel();
            }
        });
        // 取消
        builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }
}

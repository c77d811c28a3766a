/*
 * Loads one comment's details and submits the user's ratings for it. onCreate reads the
 * "commentid" and "userid" extras and, if a "content" extra is present, shows it in a dialog. It
 * then posts request 400008 tagged 1 to fetch the hospital name, doctor name and creation time,
 * and wires the submit button to post request 400007 tagged 2. Both replies return to this
 * activity through BaseReponseInterface. responseType1 overwrites doctorId with the id from the
 * server, so a submit made after that reply sends the server's doctor id instead of the extra.
 */
package com.gw.view.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gw.bean.BaseBean;
import com.gw.bean.CommentBean;
import com.gw.bean.CommentDetailBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

public class Evaluation_Submit extends BaseActivity implements BaseReponseInterface {

    TextView tvHospitalName;
    TextView tvDocterName;
    TextView tvCreatTime;
    RatingBar rbAbility;
    RatingBar rbAttitude;
    RatingBar rbEfficiency;
    RatingBar rbListenAttentively;
    EditText tvComment;
    Button btSubmit;
    /**
     * Both ids fall back to 0 when their extra is absent, and 0 is then sent as it is.
     */
    int commentid;
    Intent intent;
    int doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation__submit);
        // Fills the view fields through Evaluation_Submit_ViewBinding. It must follow
        // setContentView, because the binding looks the views up in the window's decor view, and
        // it must precede any use of btSubmit or the rating bars.
        ButterKnife.bind(this);
        setupBackAsUp("我的评价", getResources().getColor(R.color.main_clolr));
        intent = getIntent();
        commentid = intent.getIntExtra("commentid", 0);
        doctorId = intent.getIntExtra("userid", 0);
        try {
            String content = intent.getStringExtra("content");
            // The dialog appears only when a "content" extra was passed. Back can't dismiss it,
            // and both buttons have empty listeners, so either one only closes it.
            if (content != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：");
                builder.setMessage(content);
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The detail request body carries only the comment id.
        Comment comment = new Comment();
        comment.setCommentsId(commentid);

        // The progress dialog shown here is closed by responseType1 or responseFail.
        showMyDialog();
        Util.postJson(JacksonUtil.beanToJsonString(comment), SPUtils.getUuid(this), 400008, SPUtils.getAuhorization(this), this, 1);
        btSubmit.setOnClickListener(
                new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        showMyDialog();
                        CommentBean commentBean = new CommentBean();
                        commentBean.setContent(tvComment.getText().toString() + "");
                        // The cast truncates each star rating, so 3.5 stars is sent as 3.
                        commentBean.setAbility((int) rbAbility.getRating());
                        commentBean.setAttitude((int) rbAttitude.getRating());
                        commentBean.setEfficiency((int) rbEfficiency.getRating());
                        commentBean.setListenAttentively((int) rbListenAttentively.getRating());
                        commentBean.setCommentsId(commentid);
                        commentBean.setUserId(doctorId);
                        // The final argument 2 routes the reply to responseType2, which closes
                        // the dialog whatever the reply.
                        Util.postJson(JacksonUtil.beanToJsonString(commentBean), SPUtils.getUuid(Evaluation_Submit.this), 400007, SPUtils.getAuhorization(Evaluation_Submit.this), Evaluation_Submit.this, 2);

                    }
                }
        );
    }


    /**
     * Minimal request bean for the detail call, holding only the comments id.
     */
    class Comment {
        int commentsId;

        public int getCommentsId() {
            return commentsId;
        }

        public void setCommentsId(int commentsId) {
            this.commentsId = commentsId;
        }
    }

    @Override
    public void responseFail(String data) {
        // A failed request only hides the progress dialog and shows the user no message.
        cancleMyDialog();
    }

    @Override
    public void responseType1(String data) {
        cancleMyDialog();
        try {
            // Any exception here, such as a missing data object, is printed, and the three text
            // views keep their layout text.
            CommentDetailBean commentDetailBean = JacksonUtil.fromJson(data, CommentDetailBean.class);
            tvCreatTime.setText(commentDetailBean.getData().getCreateTime());
            tvDocterName.setText(commentDetailBean.getData().getDoctorName());
            tvHospitalName.setText(commentDetailBean.getData().getHospitalName());
            doctorId = commentDetailBean.getData().getDoctorId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseType2(String data) {
        cancleMyDialog();
        try {
            BaseBean baseBean = JacksonUtil.json2pojo(data, BaseBean.class);
            // On errCode "0" the caller receives RESULT_OK and the activity finishes. The server's
            // message is toasted in both cases, because finish() does not end this method.
            if (baseBean.getErrCode().equals("0")) {
                setResult(RESULT_OK);
                finish();
            }
            Util.showToast(baseBean.getMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tags 1 and 2 are sent from this activity, so the remaining handlers stay empty.
     */
    @Override
    public void responseType3(String data) {

    }

    @Override
    public void responseType4(String data) {

    }

    @Override
    public void responseType5(String data) {

    }

}

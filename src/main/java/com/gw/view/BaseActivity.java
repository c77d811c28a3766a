/*
 * Base for the app's pages. onCreate records the activity as mContext, setupBackAsUp fills a
 * toolbar whose back arrow finishes the page, and showMyDialog or cancleMyDialog show and cancel a
 * transparent loading dialog. setupBackAsUp must run after setContentView with a layout that
 * contains the toolbar views, and showMyDialog needs onCreate to have set mContext.
 */
package com.gw.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.gw.curedepressivemom.R;

/**
 * 页面基类：标题栏（返回键、标题、右侧文字）与加载框
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView tvQuestionNote;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 布局需包含 toolbar（R.layout.toolbar），返回键关闭当前页面
     */
    public void setupBackAsUp(String title, int color) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvQuestionNote = (TextView) findViewById(R.id.tv_question_note);
        toolbar.setBackgroundColor(color);
        // The toolbar's own title is blanked so that only toolbar_title shows the page title.
        toolbar.setTitle("");
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showMyDialog() {
        // Each call builds a new dialog and overwrites the field, so cancleMyDialog cancels only
        // the most recent one.
        dialog = new Dialog(mContext, R.style.progress_dialog);
        dialog.setContentView(R.layout.loading_customer_dialog);
        // The back key can dismiss it, but touches outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("加载中");
        dialog.show();
    }

    public void cancleMyDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}

/*
 * Base for the home fragments: onCreate caches the context and activity, setCenterToolBar fills a
 * toolbar title, and a loading dialog is shown and cancelled as a pair around requests. Subclasses
 * call showMyDialog before a request and cancleMyDialog in the response.
 */
package com.gw.view.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gw.curedepressivemom.R;

public class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    public Dialog dialog;

    public BaseFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only in onCreate, so both are null before it; showMyDialog needs mContext.
        mContext = getContext();
        mActivity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The view must contain tv_location and tv_title; location shows or hides tv_location.
     */
    public void setCenterToolBar(boolean location, String title, View view, int backGroundColor) {
        TextView tv_location = (TextView) view
                .findViewById(R.id.tv_location);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        if (location) {
            tv_location.setVisibility(View.VISIBLE);
        } else {
            tv_location.setVisibility(View.GONE);
        }
    }

    public void showMyDialog() {
        // Each call makes a new dialog and replaces the field, so cancleMyDialog closes only the
        // latest one.
        dialog = new Dialog(mContext, R.style.progress_dialog);
        dialog.setContentView(R.layout.loading_customer_dialog);

        // Back can dismiss it, but a touch outside cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("加载中");
        dialog.show();

    }

    public void cancleMyDialog() {
        // Null until the first showMyDialog, so calling this earlier does nothing.
        if (dialog != null) {
            dialog.cancel();
        }

    }

}

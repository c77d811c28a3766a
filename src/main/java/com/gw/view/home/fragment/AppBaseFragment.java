/*
 * Base for the home fragments. It caches the host activity, registers the fragment with the
 * default EventBus when it starts, reads a stored tag when its own view is created, and offers
 * helpers for a toolbar title and a loading dialog. Subclasses that override onCreateView without
 * calling super skip both the stored tag and the base layout.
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
import com.gw.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class AppBaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    public Dialog dialog;
    /**
     * Read from SPUtils only in this class's onCreateView; subclasses may also write it.
     */
    public int tag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tag = SPUtils.getTag(getActivity());
        return inflater.inflate(R.layout.fragment_base, container, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
    }

    @Override
    public void onStart() {
        // The check keeps a repeated onStart from registering twice, which EventBus refuses with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    public void setCenterToolBar(boolean showLocation, String title, View toolBarView, int color) {
        TextView locationView = (TextView) toolBarView.findViewById(R.id.tv_location);
        TextView titleTv = (TextView) toolBarView.findViewById(R.id.tv_title);
        titleTv.setText(title);
        if (showLocation) {
            locationView.setVisibility(View.VISIBLE);
        } else {
            locationView.setVisibility(View.GONE);
        }
    }

    public void showMyDialog() {
        // Each call builds a new dialog and overwrites the field, so cancleMyDialog closes only
        // the most recent one.
        dialog = new Dialog(mContext, R.style.progress_dialog);
        dialog.setContentView(R.layout.loading_customer_dialog);
        dialog.setCancelable(true);
        // The back key can dismiss it, but a touch outside cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("加载中");
        dialog.show();
    }

    public void cancleMyDialog() {

        if (dialog != null)
            dialog.cancel();
    }
}

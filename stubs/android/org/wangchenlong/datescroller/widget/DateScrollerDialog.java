// Stand-in for the date scroller library's date range dialog (not served by the registry): a dialog fragment with two android.widget.DatePicker, start and end, that hands the chosen days to its OnDateSetListener.
package org.wangchenlong.datescroller.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.wangchenlong.datescroller.widget.data.Type;
import org.wangchenlong.datescroller.widget.listener.OnDateSetListener;

import java.util.Calendar;

public class DateScrollerDialog extends DialogFragment {

    private String mTitle;
    private long mMinMillis = Long.MIN_VALUE;
    private long mMaxMillis = Long.MAX_VALUE;
    private long mStartMillis = System.currentTimeMillis();
    private long mEndMillis = System.currentTimeMillis();
    private OnDateSetListener mCallback;

    private DatePicker mStartPicker;
    private DatePicker mEndPicker;

    public static class Builder {
        private final DateScrollerDialog mDialog = new DateScrollerDialog();

        /** What is picked; the one type, YEAR_MONTH_DAY, is what the date pickers show. */
        public Builder setType(Type type) {
            // The type argument is ignored here, so this stub always shows year, month and day
            // pickers, while the library's builder keeps the type for its picker to use.
            return this;
        }

        /** The dialog's title text. */
        public Builder setTitleStringId(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMinMilliseconds(long millis) {
            mDialog.mMinMillis = millis;
            return this;
        }

        public Builder setMaxMilliseconds(long millis) {
            mDialog.mMaxMillis = millis;
            return this;
        }

        /** The start and end shown first. */
        public Builder setCurMilliseconds(long start, long end) {
            mDialog.mStartMillis = start;
            mDialog.mEndMillis = end;
            return this;
        }

        public Builder setCallback(OnDateSetListener callback) {
            mDialog.mCallback = callback;
            return this;
        }

        public DateScrollerDialog build() {
            return mDialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        mStartPicker = addPicker(content, "开始日期", mStartMillis);
        mEndPicker = addPicker(content, "结束日期", mEndMillis);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);

        return new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setView(scroll)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) {
                            mCallback.onDateSet(DateScrollerDialog.this,
                                    chosenMillis(mStartPicker, mStartMillis), chosenMillis(mEndPicker, mEndMillis));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private DatePicker addPicker(LinearLayout parent, String label, long millis) {
        TextView labelView = new TextView(parent.getContext());
        labelView.setText(label);
        parent.addView(labelView);
        DatePicker picker = new DatePicker(parent.getContext());
        if (mMinMillis != Long.MIN_VALUE) {
            picker.setMinDate(mMinMillis);
        }
        if (mMaxMillis != Long.MAX_VALUE) {
            picker.setMaxDate(mMaxMillis);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Math.max(mMinMillis, Math.min(mMaxMillis, millis)));
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        parent.addView(picker);
        return picker;
    }

    /** The picked day, at the time of day the dialog was given (only the date is picked). */
    private static long chosenMillis(DatePicker picker, long given) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(given);
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTimeInMillis();
    }
}

/*
 * Wraps an Android CountDownTimer that writes the remaining whole seconds into a TextView on each
 * tick and calls an optional listener when time runs out. The prefix, duration and interval are
 * fixed in the constructor, and start begins the countdown.
 */
package com.gw.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时：在 TextView 上显示 "前缀 + 剩余秒数 + s"，结束时回调
 */
public class CountDownTimerHelper {
    private final CountDownTimer timer;
    private OnFinishListener listener;

    public CountDownTimerHelper(final TextView view, final String prefix, int max, int interval) {
        // Seconds are widened to long milliseconds before multiplying.
        timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 before dividing rounds up. So 2,400 ms left shows as 3s, and a tick
                // with 500 ms left shows 1s, not 0s.
                view.setText(prefix + ((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        timer.start();
    }

    public interface OnFinishListener {
        void finish();
    }
}

// Stand-in for the QR library's camera scanning fragment (the library is not served): there is no camera here, so the preview is an empty area and frames are handed in through decodeFrame, which zxing core decodes.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureFragment extends Fragment {

    public interface CameraInitCallBack {
        /** e is null when the preview is ready, else what stopped it. */
        void callBack(Exception e);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback mAnalyzeCallback;
    private CameraInitCallBack mCameraInitCallBack;
    /** After a code is read, frames are ignored until restartPreviewAfterDelay. */
    private boolean mScanning = true;

    private final Runnable mRestart = new Runnable() {
        @Override
        public void run() {
            mScanning = true;
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        mCameraInitCallBack = callBack;
    }

    /** Takes frames again delayMs milliseconds from now. */
    public void restartPreviewAfterDelay(long delayMs) {
        mHandler.removeCallbacks(mRestart);
        mHandler.postDelayed(mRestart, delayMs);
    }

    /**
     * One camera frame: a code found in it goes to onAnalyzeSuccess with the frame and its text
     * (and scanning pauses), a frame without one to onAnalyzeFailed. Returns false, doing nothing,
     * while scanning is paused.
     */
    public boolean decodeFrame(Bitmap frame) {
        if (!mScanning) {
            return false;
        }
        String text = decode(frame);
        if (text != null) {
            mScanning = false;
        }
        if (mAnalyzeCallback != null) {
            if (text != null) {
                mAnalyzeCallback.onAnalyzeSuccess(frame, text);
            } else {
                mAnalyzeCallback.onAnalyzeFailed();
            }
        }
        return true;
    }

    private static String decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            // evenly lit pictures (e.g. printed codes) can read better with the global threshold
        }
        try {
            Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the empty preview area
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the preview area is ready to take frames
        if (mCameraInitCallBack != null) {
            // The stub always reports success here because it has no camera to open; the library
            // passes the exception when opening the camera fails.
            mCameraInitCallBack.callBack(null);
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mRestart);
        super.onDestroyView();
    }
}

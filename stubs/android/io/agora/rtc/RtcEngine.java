// Stand-in for the Agora video-call SDK's engine (the SDK's native engine cannot load on this host): there is no cloud service, camera or renderer. The engine only keeps the call's state (channel, uid, mutes, camera, speaker) and reports joining and leaving to its handler on the main thread; no remote user ever comes.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RtcEngine {

    // return codes: 0 is success, errors are negative
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler mHandler;
    private boolean mDestroyed;

    private boolean mVideoEnabled;
    private VideoEncoderConfiguration mEncoderConfiguration;
    private VideoCanvas mLocalCanvas;
    private final Map<Integer, VideoCanvas> mRemoteCanvases = new HashMap<>();
    private String mChannel;
    private int mUid;
    private long mJoinedAt;
    private boolean mLocalVideoMuted;
    private boolean mLocalAudioMuted;
    private boolean mFrontCamera = true;
    private boolean mSpeakerphone = true;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /** The one engine of the app, made on the first call; appId names the app to the (absent) service. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("context and appId are needed");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    /** Ends the engine; it gives no more events and a later create makes a new one. */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.mDestroyed = true;
            sInstance = null;
        }
    }

    /** A view for a video; nothing is drawn in it here. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        mVideoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (config == null) {
            return ERR_INVALID_ARGUMENT;
        }
        mEncoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        mLocalCanvas = local;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (remote == null) {
            return ERR_INVALID_ARGUMENT;
        }
        mRemoteCanvases.put(remote.uid, remote);
        return 0;
    }

    /**
     * Joins channelName as optionalUid, or as a uid the engine picks when it is 0; the handler's
     * onJoinChannelSuccess follows. One channel at a time.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (mChannel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        final String channel = channelName;
        final int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        final long start = SystemClock.elapsedRealtime();
        mChannel = channel;
        mUid = uid;
        mJoinedAt = start;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mHandler != null) {
                    mHandler.onJoinChannelSuccess(channel, uid, (int) (SystemClock.elapsedRealtime() - start));
                }
            }
        });
        return 0;
    }

    /** Leaves the channel joined, if any; the handler's onLeaveChannel follows. */
    public int leaveChannel() {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (mChannel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinedAt) / 1000);
        mChannel = null;
        mUid = 0;
        mRemoteCanvases.clear();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mHandler != null) {
                    mHandler.onLeaveChannel(stats);
                }
            }
        });
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        mLocalVideoMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        mLocalAudioMuted = muted;
        return 0;
    }

    /** Swaps between the front and the back camera. */
    public int switchCamera() {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        mSpeakerphone = enabled;
        return 0;
    }
}

// Stand-in for the Agora video-call SDK's event handler (the SDK's native engine cannot load on this host): the engine calls these; with no cloud service there are no remote users, so only the join and leave events ever come.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** Figures of a call, given on leaving it. */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }
}

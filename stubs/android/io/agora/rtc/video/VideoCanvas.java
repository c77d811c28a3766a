// Stand-in for the Agora video-call SDK's video canvas (the SDK's native engine cannot load on this host): the view a user's video is drawn in, how, and whose.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    /** Fill the view, cropping what overflows. */
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}

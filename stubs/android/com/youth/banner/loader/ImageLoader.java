// Stand-in for the Banner library's (1.4 API, not served by the registry) image loader: the app says how a page's image is loaded, the banner makes the page's view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image named by path (a URL, resource id, file...) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view one banner page shows its image in. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}

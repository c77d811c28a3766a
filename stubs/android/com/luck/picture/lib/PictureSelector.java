// Stand-in for the image picker library (2.x API), which the registry does not serve: picking hands on to the system's picker, previews to the system's viewer, and picked content Uris come back as LocalMedia with a file path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Where picked content is copied so it has a file path; set by create. */
    private static Context sAppContext;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** The library's own screens' theme; the system's viewer keeps its own. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Picking from the gallery: the media type is PictureMimeType.ofImage() etc. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** Shows the picked image at position in the system's image viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        // The library previews the whole list in its own pager. Here only the item at position is
        // shown, and an out-of-range position shows nothing.
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        if (path == null) {
            return;
        }
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no viewer on this device: nothing to show it in
        }
    }

    /**
     * The files the system's picker returned in data (one in getData, several in getClipData), in
     * order. Content Uris are copied into the app's cache, so each path is a readable file.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            // In the library, paths point at the original files. Here content picks become copies
            // in the cache, and those that cannot be read are dropped.
            String path = toPath(uri, i);
            if (path == null) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setPictureType(mimeType(uri, data.getType()));
            result.add(media);
        }
        return result;
    }

    private static String toPath(Uri uri, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || sAppContext == null) {
            return uri.toString();
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        File dir = new File(sAppContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "_" + displayName(resolver, uri));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            // unreadable: it is left out of the result
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // providers that answer no query still give their stream
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "picked" : name.replaceAll("[/\\\\]", "_");
    }

    private static String mimeType(Uri uri, String fallback) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && sAppContext != null) {
            try {
                type = sAppContext.getContentResolver().getType(uri);
            } catch (RuntimeException e) {
                // a provider that will not tell: guessed from the name below
            }
        }
        if (type == null) {
            String path = uri.getPath();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            if (dot >= 0) {
                type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
            }
        }
        return type != null ? type : fallback;
    }
}

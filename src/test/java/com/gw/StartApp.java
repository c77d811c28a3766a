/*
 * Renders the app's first screen once and reports what it shows. Requests are pointed at the local
 * test server, and MainActivity is built and drawn into a bitmap. The screen's texts are printed,
 * and a showing dialog is drawn centred on top with its texts printed too. The bitmap is saved as
 * a PNG under target. NATIVE graphics mode makes the drawing real pixels.
 */
package com.gw;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gw.view.other.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity under Robolectric against the backend stand-in on a localhost
 * port, prints the texts on screen and saves target/start.png. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.useServer();
        System.out.println("backend stand-in: " + AppTestSupport.server.baseUrl());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The size comes from the decor view after setup has laid it out. A zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("screen:\n" + AppTestSupport.texts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View shown = dialog.getWindow().getDecorView();
            // This centres the dialog. For example, a 1080 by 1920 screen and a 900 by 600 dialog
            // shift the drawing by 90 and 660.
            canvas.translate((screen.getWidth() - shown.getWidth()) / 2f, (screen.getHeight() - shown.getHeight()) / 2f);
            shown.draw(canvas);
            System.out.println("dialog:\n" + AppTestSupport.texts(shown));
        }
        // The path is relative to the working directory, so a target directory must exist there or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}

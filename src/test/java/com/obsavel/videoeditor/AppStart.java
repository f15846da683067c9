/*
 * Runs MainActivity under Robolectric with native graphics against a local HTTP server that serves
 * files from stubs/contentserver. It points the app's base URL setting at that server, drains the
 * main looper for a while so network answers can arrive, then reports the visible texts, the
 * self-promoted list sizes, ad-tagged log lines and the next started activity. The server is
 * stopped in finally, whichever step throws.
 */
package com.obsavel.videoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.ads.AdConfig;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app as a device would, in Robolectric, against the
 * content server stand-in; prints what the home screen shows and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = ContentServer.start(8090, new File("stubs/contentserver"));
        // Port 8090 is requested, but the URL is built from the port the server reports it bound
        // to.
        System.setProperty(VSCommunityRequest.BASE_URL_SETTING, "http://localhost:" + server.getAddress().getPort());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Thirty rounds of idling with 100 ms sleeps give background requests about three
            // seconds to post their results onto the main looper.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Home screen shows:" + texts);
            System.out.println("Self-promoted apps from the content server: home "
                    + VideoEditorApplication.getInstance().homeAppList.size() + ", share "
                    + VideoEditorApplication.getInstance().shareAppList.size());
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdConfig.AD_TAG)) {
                System.out.println("Ad log: " + item.msg);
            }
            System.out.println("Next screen started: " + shadowOf(activity).getNextStartedActivity());
            // The bitmap takes the laid-out decor view's size, so a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot written to " + png.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Depth-first walk that appends each non-empty TextView text, or else a content description
     * marked as an image.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        // isShown also checks ancestors, and returning here skips the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // A TextView with empty text falls through to the content-description branch, so it can
        // still be listed as an image.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  [").append(((TextView) view).getText()).append(']');
        } else if (view.getContentDescription() != null) {
            texts.append("\n  [").append(view.getContentDescription()).append(" image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Tests the About and ad dialogs and two small helpers under Robolectric, with a plain Activity as
 * host. Each dialog is shown, its title text, image height and outside-touch setting are read, and
 * a click on its close control must dismiss it. TimeUtils.formatDate runs with the default zone
 * forced to UTC, and UriPathUtils gets file URIs plus content URIs answered by a small in-test
 * provider registered under test.media.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.funcamerafunsnap.py.R;
import com.obsavel.videoeditor.activity.AboutDialog;
import com.obsavel.videoeditor.activity.EffectUnlockAdDialog;
import com.obsavel.videoeditor.activity.GifExportAdDialog;
import com.obsavel.videoeditor.activity.MaterialProAdDialog;
import com.obsavel.videoeditor.activity.MosaicUnlockAdDialog;
import com.obsavel.videoeditor.activity.ThemeExportAdDialog;
import com.obsavel.videoeditor.activity.Unlock1080pAdDialog;
import com.obsavel.videoeditor.common.TimeUtils;
import com.obsavel.videoeditor.common.UriPathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndUtilsTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aboutDialogShowsNameAndVersionAndClosesOnOk() {
        AboutDialog dialog = new AboutDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.show();
        // Expects the app name and version joined by one space.
        assertEquals("Video Editor 1.0", ((TextView) dialog.findViewById(R.id.about_tx1)).getText().toString());
        dialog.findViewById(R.id.bt_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adDialogsSetTheirTitlesSizesAndClose() {
        int theme = android.R.style.Theme_DeviceDefault_Light_Dialog;
        // Titles for the three unlock dialogs are this string with 2222 replaced by the material
        // title, "mosaic" or "1080P".
        String unlock = activity.getString(R.string.exprot_unlock_1080);
        Dialog[] dialogs = {new EffectUnlockAdDialog(activity, theme), new MosaicUnlockAdDialog(activity, theme),
                new Unlock1080pAdDialog(activity, theme), new GifExportAdDialog(activity, theme, true),
                new MaterialProAdDialog(activity, theme), new ThemeExportAdDialog(activity, theme)};
        String[] titles = {unlock.replace("2222", activity.getString(R.string.play_ad_title_name_material)),
                unlock.replace("2222", "mosaic"), unlock.replace("2222", "1080P"), activity.getString(R.string.gif_description),
                activity.getString(R.string.material_ad_dialog_title), activity.getString(R.string.material_ad_dialog_title)};
        // Expected height is 85% of the screen width, truncated to int, then halved with integer
        // division; a 1080-pixel width gives 918 and then 459.
        int bigImageHeight = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85) / 2;
        for (int i = 0; i < dialogs.length; i++) {
            Dialog dialog = dialogs[i];
            dialog.show();
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.tv_incentive_ad_top_tip)).getText().toString());
            assertEquals(bigImageHeight, dialog.findViewById(R.id.iv_big_ad).getLayoutParams().height);
            // The ad dialogs ignore outside touches, so only the close control dismisses them.
            assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
            dialog.findViewById(R.id.img_close).performClick();
            assertFalse(dialog.isShowing());
        }
        // The GifExportAdDialog above was built with true and left the static isGifExport set;
        // building one with false clears it without showing it.
        assertTrue(VideoEditorApplication.isGifExport);
        new GifExportAdDialog(activity, theme, false);
        assertFalse(VideoEditorApplication.isGifExport);
    }

    /**
     * formatDate gives a dashed and colon-separated form for true and a digits-only form for
     * false; the zone is forced to UTC so the expected hours hold on any machine, then restored.
     */
    @Test
    public void formatDateHasAReadableAndADigitsForm() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("2026-12-16 23:05:09", TimeUtils.formatDate(1797462309000L, true));
            assertEquals("20261216230509", TimeUtils.formatDate(1797462309000L, false));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void pathFromUriKnowsOnlyTheTwoSdcardForms() {
        String storage = Environment.getExternalStorageDirectory().getPath();
        assertEquals(storage + "/DCIM/my clip.mp4", UriPathUtils.getPathFromUri(Uri.parse("file:///sdcard/DCIM/my%20clip.mp4")));
        assertEquals(storage + "/a.mp4", UriPathUtils.getPathFromUri(Uri.parse("file:///mnt/sdcard/a.mp4")));
        assertNull(UriPathUtils.getPathFromUri(Uri.parse("file:///data/a.mp4")));
    }

    /** A media provider whose one row is /sdcard/DCIM/a.mp4, and none for "empty". */
    public static class MediaProvider extends ContentProvider {
        /**
         * Every query returns a one-column cursor using MediaStore's DATA column name; projection,
         * selection, arguments and order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // A path of exactly /empty gives a cursor with no rows, which exercises the no-result
            // branch.
            if (!uri.getPath().equals("/empty")) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/a.mp4"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining operations do nothing, since these tests only query.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pathFromActivityReadsTheMediaCursor() {
        Robolectric.buildContentProvider(MediaProvider.class).create("test.media");
        assertEquals("/sdcard/DCIM/a.mp4", UriPathUtils.getPathFromActivity(activity, Uri.parse("content://test.media/video/1")));
        // A cursor with no rows yields an empty string, not null.
        assertEquals("", UriPathUtils.getPathFromActivity(activity, Uri.parse("content://test.media/empty")));
        // An authority with no provider also yields an empty string instead of an exception.
        assertEquals("", UriPathUtils.getPathFromActivity(activity, Uri.parse("content://unknown.media/video/1")));
    }
}

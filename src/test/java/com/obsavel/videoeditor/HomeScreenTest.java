/*
 * Exercises the home screen hosted by MainActivity: tiles and buttons are clicked and the
 * resulting intent, permission request, toast or static flag is checked. Activity results, the
 * gift-icon broadcast, the presenter's database read and the first-launch guide are driven
 * directly. Before each test the static load type, loadTypeChanged flag and ad switch are reset, a
 * fresh MainActivity is built and the started-activity queue is cleared. The click helper idles
 * the main looper after performClick so posted work runs before the next started activity is read.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.funcamerafunsnap.py.R;
import com.obsavel.videoeditor.activity.AboutDialog;
import com.obsavel.videoeditor.activity.CameraActivity;
import com.obsavel.videoeditor.activity.EditorChooseActivityTab;
import com.obsavel.videoeditor.activity.GoogleVipBuyActivity;
import com.obsavel.videoeditor.activity.GuideActivity;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.MaterialActivity;
import com.obsavel.videoeditor.activity.MyStudioActivity;
import com.obsavel.videoeditor.activity.SettingActivity;
import com.obsavel.videoeditor.fragment.GuideFragment;
import com.obsavel.videoeditor.fragment.HomeFragment;
import com.obsavel.videoeditor.gifdecoder.GifView;
import com.obsavel.videoeditor.presenter.home.HomePresenter;
import com.obsavel.videoeditor.view.home.HomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xvideo.videoeditor.model.HomeItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Action of the intent Robolectric records when an activity requests runtime permissions.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private Application app;
    private MainActivity activity;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // These are statics that outlive a test, so they are reset before MainActivity reads them.
        HomeFragment.loadType = "";
        MainActivity.loadTypeChanged = false;
        VideoEditorApplication.adSwitchStatus = -1;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup can already start an activity, such as the guide on a first launch, so the queue
        // is cleared and clicks see only their own intents.
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing; getNextStartedActivity also removes the
        // intent it returns.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Every editor launch carries type input and differs only in load type, bottom_show and editor
     * type.
     */
    private void assertEditor(Intent intent, String loadType, String bottomShow, String editorType) {
        assertEquals(EditorChooseActivityTab.class.getName(), intent.getComponent().getClassName());
        assertEquals("input", intent.getStringExtra("type"));
        assertEquals(loadType, intent.getStringExtra("load_type"));
        assertEquals(bottomShow, intent.getStringExtra("bottom_show"));
        assertEquals(editorType, intent.getStringExtra("editortype"));
    }

    @Test
    public void editTileOpensTheEditorAndRaisesLoadTypeChangedOnlyOnChange() {
        // The first click changes loadType from the empty value set in startApp, so the flag
        // rises; a second identical click leaves it false.
        assertEditor(click(R.id.rl_edit), "image/video", "true", "editor_video");
        assertTrue(MainActivity.loadTypeChanged);
        MainActivity.loadTypeChanged = false;
        click(R.id.rl_edit);
        assertFalse(MainActivity.loadTypeChanged);
    }

    @Test
    public void trimTileOpensTheTrimEditor() {
        assertEditor(click(R.id.rl_trim), "video", "false", "trim");
    }

    @Test
    public void studioTileOpensMyStudio() {
        Intent intent = click(R.id.rl_studio);
        assertEquals(MyStudioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("image/video", intent.getStringExtra("load_type"));
        assertEquals("editor", intent.getStringExtra("editortype"));
    }

    @Test
    public void cameraTileFollowsPermissionsAndTheCamera() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // With a camera present but no permissions granted, the click becomes a permission request
        // with request code 1 for three permissions, and camera_clicked is still stored.
        assertEquals(PERMISSION_REQUEST, click(R.id.rl_camera).getAction());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertTrue(app.getSharedPreferences("ad_response_cache", Context.MODE_PRIVATE).getBoolean("camera_clicked", false));

        // Once the three permissions are granted, the same click opens CameraActivity with the
        // camera action.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = click(R.id.rl_camera);
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.obsavel.videoeditor.intent.action.CAMERA", intent.getAction());

        // With no camera, the click starts nothing and shows the no-camera toast, even though the
        // permissions are granted.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        assertNull(click(R.id.rl_camera));
        assertEquals(app.getString(R.string.camera_util_no_camera_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void materialTileOpensMaterials() {
        Intent intent = click(R.id.rl_material);
        assertEquals(MaterialActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFromMainEffects", false));
    }

    @Test
    public void settingsButtonOpensSettingsWhoseAboutShowsTheAboutDialog() {
        Intent intent = click(R.id.btn_setting);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The first child of the settings content view is clicked as the About entry, which must
        // open an AboutDialog.
        View about = settings.findViewById(android.R.id.content);
        ((android.view.ViewGroup) about).getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void vipButtonOpensTheVipPage() {
        Intent intent = click(R.id.btn_google_vip_buy);
        assertEquals(GoogleVipBuyActivity.class.getName(), intent.getComponent().getClassName());
        // The VIP page is opened with home_vip as its type.
        assertEquals("home_vip", intent.getStringExtra("type_key"));
    }

    /**
     * Offline gives the network toast and starts nothing; online with switch 1 starts nothing and
     * shows no toast; online with switch 0 shows the feature-closed toast and opens the VIP page.
     */
    @Test
    public void giftTileFollowsTheNetworkAndTheAdSwitch() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the online cases.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoEditorApplication.adSwitchStatus = 0;
        assertNull(click(R.id.rl_gift));
        assertEquals(app.getString(R.string.network_bad), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        VideoEditorApplication.adSwitchStatus = 1;
        // Resetting the toasts lets the null check below show that this click shows none.
        ShadowToast.reset();
        assertNull(click(R.id.rl_gift));
        assertNull(ShadowToast.getTextOfLatestToast());

        VideoEditorApplication.adSwitchStatus = 0;
        Intent intent = click(R.id.rl_gift);
        assertEquals(app.getString(R.string.string_feature_is_closed), ShadowToast.getTextOfLatestToast());
        assertEquals(GoogleVipBuyActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void activityResultsRunTheirTileAgain() {
        // Request codes 1 to 4 replay the edit, camera, studio and trim actions, and 5 starts
        // nothing. The camera replay becomes a permission request because none are granted in this
        // test. The first fragment is expected to be the home fragment.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        home.onActivityResult(1, 0, null);
        assertEditor(shadowOf(app).getNextStartedActivity(), "image/video", "true", "editor_video");
        home.onActivityResult(2, 0, null);
        assertEquals(PERMISSION_REQUEST, shadowOf(app).getNextStartedActivity().getAction());
        home.onActivityResult(3, 0, null);
        assertEquals(MyStudioActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.onActivityResult(4, 0, null);
        assertEditor(shadowOf(app).getNextStartedActivity(), "video", "false", "trim");
        home.onActivityResult(5, 0, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void giftIconFollowsTheGiftAdSetting() {
        ImageView icon = activity.findViewById(R.id.iv_icon_6);
        // The icon starts with the plain gift drawable and switches to the ad drawable once
        // gift_ad_enabled is stored and home_ad_icon_status is broadcast.
        assertEquals(R.drawable.home_ic_gift, shadowOf(icon.getBackground()).getCreatedFromResId());
        app.getSharedPreferences("ad_response_cache", Context.MODE_PRIVATE).edit().putBoolean("gift_ad_enabled", true).commit();
        // Sent through the activity so its registered receiver handles it when the looper idles.
        activity.sendBroadcast(new Intent("home_ad_icon_status"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.home_ic_gift_ad, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void presenterHandsTheFirstThreeRowsOrNull() throws Exception {
        // Four rows are inserted, but only the first three in insertion order reach the view.
        for (int i = 1; i <= 4; i++) {
            VideoEditorApplication.getInstance().getDataHelper().getWritableDatabase()
                    .execSQL("INSERT INTO home_item (title, url) VALUES (?, ?)", new Object[]{"item " + i, "u" + i});
        }
        final List<Object> shown = new ArrayList<>();
        HomeView view = new HomeView() {
            @Override
            public void showTopItems(List<HomeItem> list) {
                shown.add(list);
            }

            @Override
            public boolean isViewDestroyed() {
                return false;
            }
        };
        HomePresenter presenter = new HomePresenter(view);
        // The result is delivered through the given main-looper handler, so waitFor idles that
        // looper until one call arrives.
        presenter.loadTopItems(new Handler(Looper.getMainLooper()));
        waitFor(shown);
        List<HomeItem> items = (List<HomeItem>) shown.get(0);
        assertEquals(3, items.size());
        assertEquals("item 1", items.get(0).title);
        assertEquals("item 3", items.get(2).title);

        // With the table dropped, the read fails and the view receives null instead of an empty
        // list.
        VideoEditorApplication.getInstance().getDataHelper().getWritableDatabase().execSQL("DROP TABLE home_item");
        shown.clear();
        presenter.loadTopItems(new Handler(Looper.getMainLooper()));
        waitFor(shown);
        assertNull(shown.get(0));
    }

    /**
     * Waits about 2.5 seconds at most, then requires exactly one delivery, so a second call also
     * fails the test.
     */
    private static void waitFor(List<Object> shown) throws InterruptedException {
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shown.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstLaunchOpensTheGuideWhosePagesShowTitleAndGif() {
        // The first MainActivity in a fresh app starts the guide; after the application's onCreate
        // runs again, a new MainActivity starts nothing.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        VideoEditorApplication.getInstance().onCreate(); // the app's next start
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        // Both locales give nine guide pages.
        assertEquals(9, GuideFragment.getPageCount("zh-CN"));
        assertEquals(9, GuideFragment.getPageCount("en-US"));

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class)).setup().get();
        assertEquals(9, ((android.support.v4.view.ViewPager) guideActivity.findViewById(R.id.vp_guide)).getAdapter().getCount());
        assertEquals(app.getString(R.string.guide_nice_video),
                ((TextView) guideActivity.findViewById(R.id.tv_skill_description)).getText().toString());
        GifView gif = guideActivity.findViewById(R.id.guide_gifview);
        // The gif height is the screen height minus two text sizes and four top margins; the width
        // keeps a 540:960 ratio, multiplying before dividing, so a height of 1600 gives a width of
        // 900.
        int height = app.getResources().getDisplayMetrics().heightPixels
                - app.getResources().getDimensionPixelSize(R.dimen.guide_text_size) * 2
                - app.getResources().getDimensionPixelSize(R.dimen.guide_text_margin_top) * 4;
        assertEquals(height, gif.getHeight());
        assertEquals(height * 540 / 960, gif.getWidth());
        // The gif must lie fully inside its parent's height.
        assertTrue(gif.getTop() >= 0 && gif.getBottom() <= ((View) gif.getParent()).getHeight());
        Bitmap bitmap = Bitmap.createBitmap(gif.getWidth(), gif.getHeight(), Bitmap.Config.ARGB_8888);
        gif.draw(new Canvas(bitmap));
        // The centre pixel matching #3949AB shows the gif actually drew its frame.
        assertEquals(Color.parseColor("#3949AB"), bitmap.getPixel(gif.getWidth() / 2, gif.getHeight() / 2));
        // The last-page image stays hidden on the first page.
        assertEquals(View.GONE, guideActivity.findViewById(R.id.iv_last_guide).getVisibility());

        // Putting page index 8, the last of nine, in place of the pager shows the last-page image
        // and an empty description.
        guideActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.vp_guide, GuideFragment.newInstance(8)).commitNow();
        View last = guideActivity.getSupportFragmentManager().findFragmentById(R.id.vp_guide).getView();
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_last_guide).getVisibility());
        assertEquals("", ((TextView) last.findViewById(R.id.tv_skill_description)).getText().toString());
    }
}

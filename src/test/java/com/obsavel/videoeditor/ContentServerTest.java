/*
 * Drives the ad and remote-configuration code against an in-process HTTP server whose answers each
 * test sets per request path, while every requested path is recorded. Before each test the server
 * binds to a free loopback port, the app's base URL setting is pointed at it and the self-ad
 * control's request flag is cleared. After each test the server stops. Tests pump the main looper
 * through await until the expected requests, flags or broadcasts appear, then assert on the
 * cache-code statics, the ad_response_cache preferences, the application's home and share app
 * lists, broadcasts, toasts and started services.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videoeditor.activity.AdProgressActivity;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.ads.AdConfig;
import com.obsavel.videoeditor.ads.AdMySelfControl;
import com.obsavel.videoeditor.ads.AdPowerControl;
import com.obsavel.videoeditor.bean.MySelfAdResponse;
import com.obsavel.videoeditor.control.CacheCodeControl;
import com.obsavel.videoeditor.presenter.ad.FullScreenAdPresenter;
import com.obsavel.videoeditor.receiver.AppInstallReceiver;
import com.obsavel.videoeditor.service.AdsService;
import com.obsavel.videoeditor.service.LoginRewardsService;
import com.obsavel.videoeditor.service.LoginRewardsServiceProt;
import com.obsavel.videoeditor.tool.PrivilegeChecker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContentServerTest {

    /**
     * Paths the app's request clients call; tests key answers and request checks on these
     * constants.
     */
    private static final String AD_CODES = "/cacheCode/getAdCacheCode.htm";
    private static final String MATERIAL_CODES = "/cacheCode/getMaterialCacheCode.htm";
    private static final String SELF_ADS = "/shuffleClient/getAppInfo.htm";
    private static final String POWER_ADS = "/content/locker/video.htm";

    private Application app;
    private HttpServer server;
    private String base;
    /** What the test server answers each path with; a path with no answer gets a 500. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Paths in arrival order; synchronized because the server's handler thread adds entries while
     * the test thread reads them.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The request body is read and discarded before replying, so posted data is consumed
            // the same way as a body-less request.
            exchange.getRequestBody().readAllBytes();
            asked.add(path);
            String answer = answers.get(path);
            // A path with no answer gets a plain error body, and the length passed below is that
            // body's exact byte count.
            byte[] body = (answer == null ? "server error" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        // The request layer reads this property for its base URL; it is set before any activity
        // starts, so every request in these tests reaches this server.
        System.setProperty(VSCommunityRequest.BASE_URL_SETTING, base);
        // The self-ad control is a singleton that outlives a test, so its flag is reset here;
        // several awaits use that flag as their done signal.
        AdMySelfControl.getInstace().mIsRequestFailed = false;
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms each round so work posted
     * from background threads can run. After about five seconds it idles once more and fails the
     * test if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a self-ad response body from comma-joined app objects for the home and share arrays.
     */
    private String selfAds(String home, String share) {
        return "{\"homeAppList\":[" + home + "],\"shareAppList\":[" + share + "]}";
    }

    /**
     * JSON for one app entry; isAd and preload are written as bare numbers, and pkg and icon are
     * inserted unescaped, so they must not contain quotes.
     */
    private static String app(String pkg, int isAd, int preload, String icon) {
        return "{\"package_name\":\"" + pkg + "\",\"is_ad\":" + isAd + ",\"is_preload\":" + preload + ",\"icon_url\":\"" + icon + "\"}";
    }

    private static List<String> packages(List<MySelfAdResponse.AppInfo> list) {
        List<String> names = new ArrayList<>();
        for (MySelfAdResponse.AppInfo info : list) {
            names.add(info.getPackage_name());
        }
        return names;
    }

    /**
     * True if any broadcast sent through the application so far has this action; Robolectric keeps
     * them until clearBroadcastIntents is called.
     */
    private boolean broadcast(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starting MainActivity fetches cache codes and self-ad data. The first pass checks what the
     * two code endpoints store, the second that a matching code with a cached response skips the
     * network, and the third that an empty cache forces a new request.
     */
    @Test
    public void remoteConfigStoresCodesNotifiesTheHostAndSyncsSelfAds() throws Exception {
        answers.put(AD_CODES, "{\"advertCacheCode\":3}");
        answers.put(MATERIAL_CODES, "{\"adCacheCode\":5,\"materialCacheCode\":7}");
        answers.put(SELF_ADS, selfAds(app("com.example.a", 0, 0, ""), app("com.example.b", 0, 0, "")));
        answers.put(POWER_ADS, "{\"appList\":[]}");
        // Presetting 9 shows that a code missing from the answers ends up 0 rather than keeping
        // its old value.
        CacheCodeControl.stickerCacheCode = 9;
        CacheCodeControl.newComerCacheCode = 9;
        Robolectric.buildActivity(MainActivity.class).setup();
        // mIsRequestFailed turning true is awaited here even though the self-ad answer succeeds,
        // so it marks a finished self-ad request.
        await(() -> asked.contains(SELF_ADS) && asked.contains(POWER_ADS) && AdMySelfControl.getInstace().mIsRequestFailed);
        assertEquals(3, CacheCodeControl.advertCacheCode);
        assertEquals(0, CacheCodeControl.stickerCacheCode);
        assertEquals(7, CacheCodeControl.materialCacheCode);
        assertEquals(0, CacheCodeControl.newComerCacheCode);
        // The material endpoint's adCacheCode (5) is stored through AdResponseCache, while
        // advertCacheCode (3) comes from the ad-code endpoint.
        assertEquals(5, AdResponseCache.getAdCacheCode(app));
        // The self-ad answer is cached verbatim, as the exact string the server sent.
        assertEquals(answers.get(SELF_ADS), AdResponseCache.getMySelfAdResponse(app));
        assertEquals(Collections.singletonList("com.example.a"), packages(VideoEditorApplication.getInstance().homeAppList));

        // Same code, cached answer: the lists come from the cache, the server is not asked.
        VideoEditorApplication.getInstance().homeAppList.clear();
        asked.clear();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second start still requests the power-ads path but neither
        // the code path nor the self-ad path, and homeAppList is refilled from the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> asked.contains(POWER_ADS) && VideoEditorApplication.getInstance().homeAppList.size() == 1);
        assertFalse(asked.contains(SELF_ADS));
        assertFalse(asked.contains(AD_CODES));

        // Same code, empty cache: asked again.
        AdResponseCache.saveMySelfAdResponse(app, "");
        // An empty cached string counts as no cache, so the self-ad path is requested again even
        // though the network is still reported absent.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> asked.contains(SELF_ADS));
    }

    /**
     * Home list filtering: installed packages are dropped, a forever VIP also loses is_ad entries,
     * and the ads_closed preference empties it. The share list in these runs only loses installed
     * packages, and a failed fetch leaves both lists as they were.
     */
    @Test
    public void selfAdListsDropInstalledClosedAndPaidEntries() throws Exception {
        // The package manager now reports com.example.installed as present, so that entry should
        // vanish from both lists.
        shadowOf(app.getPackageManager()).installPackage(new android.content.pm.PackageInfo() {{
            packageName = "com.example.installed";
        }});
        // The icon URL points at this server, so a request for /icon.png can be awaited as
        // evidence that the is_preload entry's icon was fetched.
        String icon = base + "/icon.png";
        answers.put(SELF_ADS, selfAds(app("com.example.installed", 0, 0, "") + "," + app("com.example.free", 0, 1, icon)
                        + "," + app("com.example.ad", 1, 0, ""),
                app("com.example.installed", 0, 0, "") + "," + app("com.example.ad", 1, 0, "")));
        AdMySelfControl.getInstace().getRequestData(app, new Handler(Looper.getMainLooper()));
        await(() -> AdMySelfControl.getInstace().mIsRequestFailed && asked.contains("/icon.png"));
        VideoEditorApplication application = VideoEditorApplication.getInstance();
        assertEquals(List.of("com.example.free", "com.example.ad"), packages(application.homeAppList));
        assertEquals(List.of("com.example.ad"), packages(application.shareAppList));
        // A successful parse announces itself with this broadcast.
        assertTrue(broadcast("com.obsavel.videoeditor.intent_broadcast_ad"));

        // The response the request cached is parsed again directly, without the network, to see
        // how VIP status and the closed flag change the result.
        MySelfAdResponse cached = new Gson().fromJson(AdResponseCache.getMySelfAdResponse(app), MySelfAdResponse.class);
        PrivilegeChecker.setForeverVip(app, true);
        AdMySelfControl.getInstace().parseMySelfData(app, cached);
        assertEquals(List.of("com.example.free"), packages(application.homeAppList));
        // commit writes synchronously, so the parse below already sees ads_closed.
        app.getSharedPreferences("ad_response_cache", Context.MODE_PRIVATE).edit().putBoolean("ads_closed", true).commit();
        AdMySelfControl.getInstace().parseMySelfData(app, cached);
        assertTrue(application.homeAppList.isEmpty());
        assertEquals(List.of("com.example.ad"), packages(application.shareAppList));

        answers.remove(SELF_ADS);
        AdMySelfControl.getInstace().mIsRequestFailed = false;
        // The failure is checked with the application marked debuggable, and the toast text is
        // compared verbatim below.
        app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        AdMySelfControl.getInstace().getRequestData(app, new Handler(Looper.getMainLooper()));
        await(() -> AdMySelfControl.getInstace().mIsRequestFailed);
        assertEquals("自己广告加载失败", ShadowToast.getTextOfLatestToast());
        // The failed fetch leaves the share list with the entry from the earlier parse.
        assertEquals(List.of("com.example.ad"), packages(application.shareAppList));
    }

    /**
     * A successful power-ads answer is stored verbatim under power_ad_response, and a 500 replaces
     * it with an empty string; both outcomes send com.ad.power.action.
     */
    @Test
    public void powerAdsAreCachedOnSuccessAndClearedOnFailure() throws Exception {
        SharedPreferences cache = app.getSharedPreferences("ad_response_cache", Context.MODE_PRIVATE);
        answers.put(POWER_ADS, "{\"appList\":[]}");
        AdPowerControl.getInstace().getRequestData(app);
        await(() -> broadcast("com.ad.power.action"));
        assertEquals("{\"appList\":[]}", cache.getString("power_ad_response", null));
        answers.remove(POWER_ADS);
        // Clearing the recorded broadcasts makes the second await wait for a new one instead of
        // matching the first.
        shadowOf(app).clearBroadcastIntents();
        AdPowerControl.getInstace().getRequestData(app);
        await(() -> broadcast("com.ad.power.action"));
        assertEquals("", cache.getString("power_ad_response", null));
    }

    /** Robolectric matches no data scheme for manifest receivers: deliver to the one that the package manager finds. */
    private void installed(String pkg) {
        // Builds the added-package intent with a package: data URI, as the system sends for an
        // install.
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // get(0) expects AppInstallReceiver to be the first receiver the package manager matches
        // for this intent.
        assertEquals(AppInstallReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        new AppInstallReceiver().onReceive(app, intent);
    }

    /**
     * Installing the clicked home entry removes it from both lists and broadcasts
     * com.myself.ad.ACTION_INSTALL; installing the pro package empties the home list and sets
     * pro_installed; an unrelated install clears waitingIncentiveInstall.
     */
    @Test
    public void installReceiverUpdatesTheSelfAdListsOrTakesTheIncentive() {
        VideoEditorApplication application = VideoEditorApplication.getInstance();
        AdMySelfControl.getInstace().parseMySelfData(app, new Gson().fromJson(selfAds(app("com.example.a", 0, 0, "")
                + "," + app("com.obsavel.videoeditorpro", 0, 0, ""), app("com.example.a", 0, 0, "")), MySelfAdResponse.class));
        // Records com.example.a as the clicked home entry before its install event arrives.
        AdMySelfControl.getInstace().setHoemClickPackageName("com.example.a");
        installed("com.example.a");
        assertEquals(List.of("com.obsavel.videoeditorpro"), packages(application.homeAppList));
        assertTrue(application.shareAppList.isEmpty());
        assertTrue(broadcast("com.myself.ad.ACTION_INSTALL"));

        AdMySelfControl.getInstace().setShareClickPackageName("com.obsavel.videoeditorpro");
        installed("com.obsavel.videoeditorpro");
        assertTrue(application.homeAppList.isEmpty());
        assertTrue(app.getSharedPreferences("ad_response_cache", Context.MODE_PRIVATE).getBoolean("pro_installed", false));

        // An install of a package in neither list still clears the waiting flag.
        application.waitingIncentiveInstall = true;
        installed("com.example.other");
        assertFalse(application.waitingIncentiveInstall);
    }

    /**
     * The boot receiver starts nothing under the test's own package name, and starts
     * LoginRewardsService and then LoginRewardsServiceProt once appPackageName is set to the value
     * it expects.
     */
    @Test
    public void bootReceiverStartsTheRewardsServicesOnlyForItsPackage() {
        // appPackageName is static, so its value is saved here and restored in finally for the
        // other tests.
        String own = VideoEditorApplication.appPackageName;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling lets the manifest receiver handle the broadcast before the started-service queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedService());
        try {
            VideoEditorApplication.appPackageName = "com.videomaker.editor.slideshow.songs.record.album";
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginRewardsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            // getNextStartedService removes the entry it returns, so these two calls read the two
            // starts in order.
            assertEquals(LoginRewardsServiceProt.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        } finally {
            VideoEditorApplication.appPackageName = own;
        }
    }

    /**
     * With the gif incentive type and the process reported as cached, the service opens
     * AdProgressActivity, later broadcasts ad_download_to_gp, shows a three-line toast and stops
     * itself.
     */
    @Test
    public void adsServiceShowsItsMessageOnceTheAppIsInTheBackground() throws Exception {
        AdConfig.incentiveADType = AdConfig.INCENTIVE_AD_GIF_NAME;
        try {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = app.getPackageName();
            // IMPORTANCE_CACHED makes ActivityManager report the app as in the background.
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
            ServiceController<AdsService> controller = Robolectric.buildService(AdsService.class,
                    new Intent().putExtra("is_show_progress_name", true)).create().startCommand(0, 1);
            assertEquals(AdProgressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            await(() -> broadcast("ad_download_to_gp"));
            // The expected toast joins three strings with newlines, the last one formatted with
            // the app name.
            String message = app.getString(com.funcamerafunsnap.py.R.string.gp_toast_tips_1) + "\n"
                    + app.getString(com.funcamerafunsnap.py.R.string.gp_toast_tips_5) + "\n"
                    + app.getString(com.funcamerafunsnap.py.R.string.gp_down_success_dialog_1, app.getString(com.funcamerafunsnap.py.R.string.app_name));
            assertEquals(message, ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        } finally {
            // incentiveADType is static, so it is set back to the water name for later tests.
            AdConfig.incentiveADType = AdConfig.INCENTIVE_AD_WATER_NAME;
        }
    }

    /**
     * While ready, running stays true through two 20-second periods of looper time; after
     * setReady(false), one more period is enough for the loop to stop.
     */
    @Test
    public void fullScreenPresenterRefreshesEveryTwentySecondsUntilStopped() {
        FullScreenAdPresenter presenter = new FullScreenAdPresenter(app, new Handler(Looper.getMainLooper()), null);
        assertTrue(presenter.isReady());
        presenter.startRefreshLoop();
        // idleFor advances Robolectric's clock and runs delayed messages that fall due, so no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(40));
        assertTrue(presenter.running);
        presenter.setReady(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        assertFalse(presenter.running);
    }
}

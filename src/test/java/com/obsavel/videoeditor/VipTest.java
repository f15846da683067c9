/*
 * Drives the two VIP purchase screens and the watermark dialog under Robolectric, checking what
 * they show and what they ask BillingManager for. Before each test, resetBilling empties the
 * shared BillingManager singleton and registers this object on the default EventBus; the tests
 * then build pages through vipPage or newUserPage. Broadcasts and handler messages reach a page
 * only once the main looper is idled, so tests idle it before asserting. String events the pages
 * post on EventBus collect in posted through onEvent.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.funcamerafunsnap.py.R;
import com.obsavel.billing.manager.BillingManager;
import com.obsavel.billing.util.BillingHelper;
import com.obsavel.billing.util.Inventory;
import com.obsavel.billing.util.ProductDetails;
import com.obsavel.billing.util.Purchase;
import com.obsavel.billing.util.SkuDetails;
import com.obsavel.videoeditor.activity.GoogleNewUserVipDialog;
import com.obsavel.videoeditor.activity.GoogleVipBuyActivity;
import com.obsavel.videoeditor.activity.WatermarkDialog;
import com.obsavel.videoeditor.tool.PrivilegeChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private Application app;
    private BillingManager billing;
    /**
     * Tests compare this against exact lists, so it must be cleared between phases, as the
     * purchase-result test does before its successful case.
     */
    private final List<String> posted = new ArrayList<>();

    /**
     * Registering on EventBus needs at least one Subscribe method; this one records every String
     * event posted while the test is registered.
     */
    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    /**
     * BillingManager is a process-wide singleton, so values an earlier test set would carry over.
     * Empty product maps, billing turned off and a null requestedProductId let each test tell
     * whether a purchase was asked for at all.
     */
    @Before
    public void resetBilling() {
        app = RuntimeEnvironment.getApplication();
        billing = BillingManager.getInstance();
        billing.setBillingSupported(false);
        billing.inventory = new Inventory();
        billing.billingHelper = new BillingHelper();
        billing.requestedProductId = null;
        EventBus.getDefault().register(this);
    }

    /**
     * Without this, earlier test instances would stay subscribed to the shared default bus and
     * keep receiving events.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The type_key extra picks the entry the page was opened from; setup() runs the activity
     * through its start-up callbacks, so its views exist and can be clicked.
     */
    private GoogleVipBuyActivity vipPage(String type) {
        return Robolectric.buildActivity(GoogleVipBuyActivity.class,
                new Intent(app, GoogleVipBuyActivity.class).putExtra("type_key", type)).setup().get();
    }

    private GoogleNewUserVipDialog newUserPage() {
        return Robolectric.buildActivity(GoogleNewUserVipDialog.class, new Intent(app, GoogleNewUserVipDialog.class)).setup().get();
    }

    /**
     * The view with that id must be a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * All three views are checked so that a page updated only in part fails: purchased hides the
     * buy button and guide image and shows the success text, unpurchased is the reverse.
     */
    private static void assertPurchased(Activity activity, boolean purchased) {
        assertEquals(purchased ? View.GONE : View.VISIBLE, activity.findViewById(R.id.rl_vip_buy_btn).getVisibility());
        assertEquals(purchased ? View.VISIBLE : View.GONE, activity.findViewById(R.id.tv_vip_buy_success).getVisibility());
        assertEquals(purchased ? View.GONE : View.VISIBLE, activity.findViewById(R.id.iv_google_vip_guide).getVisibility());
    }

    /**
     * RESPONSE_CODE 0 is treated as success in the tests below and any other code as failure;
     * INAPP_PURCHASE_DATA carries the purchase JSON.
     */
    private static Intent purchaseResult(int responseCode, String json) {
        return new Intent().putExtra("RESPONSE_CODE", responseCode).putExtra("INAPP_PURCHASE_DATA", json);
    }

    /**
     * For example, purchase("videoshow.month.3") gives
     * {"productId":"videoshow.month.3","purchaseState":0}.
     */
    private static String purchase(String sku) {
        return "{\"productId\":\"" + sku + "\",\"purchaseState\":0}";
    }

    /**
     * Prices appear as price, a space, then title, such as "$9.99 Year". Heights follow the screen
     * height with integer division: at 1920 pixels the buy area is 640, the month row 128 and the
     * new-user panel 1440.
     */
    @Test
    public void pagesShowPricesSizesAndThePurchasedState() {
        billing.inventory.skuMap.put("videoshow.year.3", new SkuDetails("$9.99", "Year"));
        billing.billingHelper.productMap.put("videoshow.vip.new1", new ProductDetails("$19.99", "Forever"));
        int height = app.getResources().getDisplayMetrics().heightPixels;
        GoogleVipBuyActivity page = vipPage("home_vip");
        assertEquals("$9.99 Year", text(page, R.id.tv_year_price));
        assertEquals("12 months", text(page, R.id.tv_vip_time_half_year));
        assertEquals(height / 3, page.findViewById(R.id.rl_vip_buy_btn).getLayoutParams().height);
        assertEquals(height / 15, page.findViewById(R.id.rl_purchase_month).getLayoutParams().height);
        assertPurchased(page, false);
        // Setting the privilege alone leaves an open page unchanged; the "ad_up" broadcast makes
        // it refresh, and idling delivers it.
        PrivilegeChecker.setForeverVip(app, true);
        app.sendBroadcast(new Intent("ad_up"));
        shadowOf(Looper.getMainLooper()).idle();
        assertPurchased(page, true);

        // Forever VIP is off here, yet the new-user dialog still shows purchased because the user
        // is subscribed.
        PrivilegeChecker.setForeverVip(app, false);
        PrivilegeChecker.setSubscribed(app, true);
        GoogleNewUserVipDialog dialog = newUserPage();
        assertEquals("$19.99 Forever", text(dialog, R.id.tv_forever_price));
        assertEquals(height * 3 / 4, dialog.findViewById(R.id.rl_vip_dialog_for_one).getLayoutParams().height);
        assertPurchased(dialog, true);
    }

    /**
     * With billing off, a click only shows the initiate alert and requests nothing. With billing
     * on, BillingManager.purchase records the product and posts PURCHASE_NOT_STARTED to the page's
     * handler, which after idling shows the init-failed toast.
     */
    @Test
    public void buyButtonsNeedNetworkAndBilling() {
        GoogleVipBuyActivity page = vipPage("home_vip");
        page.findViewById(R.id.rl_purchase_month).performClick();
        assertEquals(app.getString(R.string.vip_initiate_dialog), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertEquals(null, billing.requestedProductId);

        billing.setBillingSupported(true);
        page.findViewById(R.id.rl_purchase_forever).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("videoshow.vip.1 inapp", billing.requestedProductId + " " + billing.requestedProductType);
        assertEquals("Google Play init failed,please try it again", ShadowToast.getTextOfLatestToast());
        // The new-user page's year button asks for a subscription product, not an in-app one.
        newUserPage().findViewById(R.id.rl_purchase_year).performClick();
        assertEquals("videoshow.year.new subs", billing.requestedProductId + " " + billing.requestedProductType);
    }

    /**
     * With billing off, restore shows an alert. With it on, a ProgressDialog appears and
     * restorePurchases posts RESTORE_NOTHING; idling handles that, closing the progress dialog,
     * showing the failure toast and granting no privilege.
     */
    @Test
    public void restoreChecksWithBillingAndFindsNothing() {
        GoogleVipBuyActivity page = vipPage("home_vip");
        page.findViewById(R.id.tv_ads_restore).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        billing.setBillingSupported(true);
        page.findViewById(R.id.tv_ads_restore).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(app.getString(R.string.remove_ads_checking_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(PrivilegeChecker.isPrivileged(app));
    }

    /**
     * Request code 1001 is passed each time. A non-zero response code posts the failure event and
     * finishes the page. Code 0 with JSON that cannot be parsed grants nothing. Code 0 with a
     * month product subscribes, updates the page, shows a dialog, posts "ad_remove_water" and
     * sends "ad_up" last.
     */
    @Test
    public void onlyASuccessfulPurchaseResultMakesTheUserVip() {
        GoogleVipBuyActivity page = vipPage("watermaker");
        page.onActivityResult(1001, Activity.RESULT_OK, purchaseResult(1, purchase("videoshow.month.3")));
        assertFalse(PrivilegeChecker.isPrivileged(app));
        assertEquals(List.of("ad_remove_water_failed"), posted);
        assertTrue(page.isFinishing());

        page = vipPage("watermaker");
        page.onActivityResult(1001, Activity.RESULT_OK, purchaseResult(0, "not json"));
        assertFalse(PrivilegeChecker.isPrivileged(app));

        posted.clear();
        page = vipPage("watermaker");
        page.onActivityResult(1001, Activity.RESULT_OK, purchaseResult(0, purchase("videoshow.month.3")));
        assertTrue(PrivilegeChecker.isSubscribed(app));
        assertPurchased(page, true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("ad_remove_water"), posted);
        assertEquals("ad_up", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // A forever product bought through the new-user page sets forever VIP rather than a
        // subscription.
        GoogleNewUserVipDialog dialog = newUserPage();
        dialog.onActivityResult(1001, Activity.RESULT_OK, purchaseResult(0, purchase("videoshow.vip.new1")));
        assertTrue(PrivilegeChecker.isForeverVip(app));
        assertPurchased(dialog, true);
    }

    /**
     * Both pages are built before the loop, so both are alive while each broadcast goes out. The
     * download broadcast opens the success alert, the export broadcast closes it, and the close
     * broadcast shows a toast and finishes the page.
     */
    @Test
    public void broadcastsShowAndDismissTheDownloadDialogOrFinish() {
        for (Activity page : new Activity[]{vipPage("home_vip"), newUserPage()}) {
            app.sendBroadcast(new Intent("ad_download_to_gp"));
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.gp_down_success_dialog_title), shadowOf((AlertDialog) dialog).getTitle());
            app.sendBroadcast(new Intent("download_export_gif"));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            app.sendBroadcast(new Intent("close_pro_material_screen_ad"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.toast_finish_ad), ShadowToast.getTextOfLatestToast());
            assertTrue(page.isFinishing());
        }
    }

    /**
     * Clicking the reward-video row leaves the dialog open. The buy image asks for the consumable
     * in-app product with the page as the requesting activity, and the close image dismisses the
     * dialog.
     */
    @Test
    public void watermarkDialogClosesAndBuysTheWatermarkProduct() {
        GoogleVipBuyActivity page = vipPage("watermaker");
        WatermarkDialog dialog = new WatermarkDialog(page);
        dialog.show();
        dialog.findViewById(R.id.rl_play_reware_video).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.giv_goole_buy_vip).performClick();
        assertEquals("google_play_inapp_single_1003 inapp", billing.requestedProductId + " " + billing.requestedProductType);
        assertEquals(page, billing.requestedActivity);
        dialog.findViewById(R.id.iv_close_water_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * An owned consumable survives a long press while the app is not debuggable. Once
     * FLAG_DEBUGGABLE is set on the shared ApplicationInfo, the same press consumes it through
     * BillingManager.consume, which removes it from the purchase map.
     */
    @Test
    public void debugLongPressConsumesOwnedConsumablesOnlyOnDebuggableBuilds() {
        billing.inventory.getPurchaseMap().put("google_play_inapp_single_1003", new Purchase("google_play_inapp_single_1003"));
        GoogleVipBuyActivity page = vipPage("home_vip");
        page.findViewById(R.id.iv_google_vip).performLongClick();
        assertTrue(billing.inventory.getPurchaseMap().containsKey("google_play_inapp_single_1003"));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        page.findViewById(R.id.iv_google_vip).performLongClick();
        assertTrue(billing.inventory.getPurchaseMap().isEmpty());
    }
}

// Stand-in for the billing library, which is not available here: it answers unpaid (no purchases, no
// restore); only a test's own call may set anything else.
package com.obsavel.billing.manager;

import android.app.Activity;
import android.os.Handler;

import com.obsavel.billing.util.BillingHelper;
import com.obsavel.billing.util.Inventory;
import com.obsavel.billing.util.Purchase;

public class BillingManager {

    /** Answer to purchase: Google Play could not start the purchase. */
    public static final int PURCHASE_NOT_STARTED = 1001;
    /** Answer to restorePurchases: nothing to restore. */
    public static final int RESTORE_NOTHING = 2;

    public static final String[] consumableSkus = {"google_play_inapp_single_1003"};

    private static BillingManager instance;

    public Inventory inventory = new Inventory();
    public BillingHelper billingHelper = new BillingHelper();
    private boolean billingSupported = false;
    /** The last purchase asked for, as activity, product id and type. */
    public Activity requestedActivity;
    public String requestedProductId;
    public String requestedProductType;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public boolean isBillingSupported() {
        return billingSupported;
    }

    /** For tests only. */
    public void setBillingSupported(boolean supported) {
        billingSupported = supported;
    }

    public void purchase(Activity activity, Handler handler, String productId, String productType) {
        requestedActivity = activity;
        requestedProductId = productId;
        requestedProductType = productType;
        handler.sendEmptyMessage(PURCHASE_NOT_STARTED);
    }

    public void restorePurchases(Handler handler, Activity activity) {
        handler.sendEmptyMessage(RESTORE_NOTHING);
    }

    public void consume(Purchase purchase) {
        inventory.getPurchaseMap().remove(purchase.getSku());
    }
}

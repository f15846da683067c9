// Stand-in for the billing library, which is not available here: it answers unpaid (no purchases, no
// restore); only a test's own call may set anything else.
package com.obsavel.billing.util;

import java.util.HashMap;
import java.util.Map;

/** The products on sale and the purchases owned. */
public class Inventory {
    public final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Map<String, Purchase> getPurchaseMap() {
        return purchaseMap;
    }
}

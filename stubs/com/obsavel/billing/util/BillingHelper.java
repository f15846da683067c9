// Stand-in for the billing library, which is not available here: it answers unpaid (no purchases, no
// restore); only a test's own call may set anything else.
package com.obsavel.billing.util;

import java.util.HashMap;
import java.util.Map;

/** The products on sale. */
public class BillingHelper {
    public final Map<String, ProductDetails> productMap = new HashMap<>();

    public ProductDetails getSkuDetails(String sku) {
        return productMap.get(sku);
    }
}

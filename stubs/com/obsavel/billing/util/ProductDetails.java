// Stand-in for the billing library, which is not available here: it answers unpaid (no purchases, no
// restore); only a test's own call may set anything else.
package com.obsavel.billing.util;

/** One product's localized price and title, as the newer billing API names it. */
public class ProductDetails extends SkuDetails {

    public ProductDetails(String price, String title) {
        super(price, title);
    }
}

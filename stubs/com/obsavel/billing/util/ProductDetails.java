// Stand-in for the billing library, which is not available here: it answers unpaid (no purchases, no
// restore); only a test's own call may set anything else.
package com.obsavel.billing.util;

/** One product's localized price and title. */
public class ProductDetails {
    private final String price;
    private final String title;

    public ProductDetails(String price, String title) {
        this.price = price;
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}

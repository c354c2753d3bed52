// Stand-in for the Play Billing library (a billing service that can't be reached here): the details of a product. There is no
// catalogue here, so the title is the product id and the price is nought in the device's currency.
package com.android.billingclient.api;

import java.text.NumberFormat;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails();

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    String getProductType() {
        return productType;
    }

    public String getTitle() {
        return productId;
    }

    /**
     * Never null here; Play gives null for subscription products.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static class OneTimePurchaseOfferDetails {
        private final NumberFormat format = NumberFormat.getCurrencyInstance();

        public String getPriceCurrencyCode() {
            return format.getCurrency().getCurrencyCode();
        }

        public String getFormattedPrice() {
            return format.format(0);
        }
    }
}

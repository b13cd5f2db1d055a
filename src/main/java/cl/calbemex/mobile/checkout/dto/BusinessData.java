/*
 * Mutable holder for order data: a buy order, a final URL, a return URL, a product image path and
 * a product name, plus a list of detail entries. Each entry pairs its own buy order with an
 * amount. CreateTransactionRequest carries one of these as its businessData. Every accessor is a
 * plain get or set with no validation.
 */
package cl.calbemex.mobile.checkout.dto;

import java.util.ArrayList;

public class BusinessData
{
    private String buyOrder;
    private String finalURL;
    private String productImagePath;
    private String productName;
    private String returnURL;

    /**
     * Starts as an empty list, so the getter returns a list rather than null unless null is set
     * later. The getter hands back this same list, so adding to it changes this object.
     */
    private ArrayList<TransactionDetails> transactionDetails = new ArrayList<>();

    public String getBuyOrder() {
        return buyOrder;
    }

    public String getFinalURL() {
        return finalURL;
    }

    public String getProductImagePath() {
        return productImagePath;
    }

    public String getProductName() {
        return productName;
    }

    public String getReturnURL() {
        return returnURL;
    }

    public ArrayList<TransactionDetails> getTransactionDetails() {
        return transactionDetails;
    }

    public void setBuyOrder(String buyOrder) {
        this.buyOrder = buyOrder;
    }

    public void setFinalURL(String finalURL) {
        this.finalURL = finalURL;
    }

    public void setProductImagePath(String productImagePath) {
        this.productImagePath = productImagePath;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReturnURL(String returnURL) {
        this.returnURL = returnURL;
    }

    /**
     * Replaces the list reference outright; a null passed here is later returned by the getter.
     */
    public void setTransactionDetails(ArrayList<TransactionDetails> transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public static class TransactionDetails {
        private String buyOrder;
        /**
         * Boxed Double, so it is null until set; unboxing it without a check throws.
         */
        private Double amount;

        public Double getAmount() {
            return amount;
        }

        public String getBuyOrder() {
            return buyOrder;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public void setBuyOrder(String buyOrder) {
            this.buyOrder = buyOrder;
        }
    }

}

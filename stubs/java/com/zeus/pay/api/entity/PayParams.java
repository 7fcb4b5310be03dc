// Stand-in for the publisher SDK's pay request.
package com.zeus.pay.api.entity;

public class PayParams {
    private int price;
    private String productId;
    private String productName;
    private String productDesc;

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return productId + " (" + productName + ", " + productDesc + ") for " + price;
    }
}

// Stand-in for the platform SDK's FYOrderInfo singleton: the id of the latest order paid.
package com.obdavex.youli.platform.model;

public class FYOrderInfo {
    private static final FYOrderInfo INSTANCE = new FYOrderInfo();

    private String orderId;

    private FYOrderInfo() {
    }

    public static FYOrderInfo getInstance() {
        return INSTANCE;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

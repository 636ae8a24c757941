/*
 * Names the three order steps whose names the pay events' "orderProcess" strings use.
 */
package com.gallezo.framework.Pay;

public enum OrderState {
    PLACE_ORDER,
    CANCEL_ORDER,
    ORDER_PAY_SUCCESS,
}

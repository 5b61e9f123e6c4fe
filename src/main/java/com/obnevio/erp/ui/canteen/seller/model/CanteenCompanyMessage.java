/*
 * Holds a single CanteenInfo that is read and replaced through a getter and setter.
 */
package com.obnevio.erp.ui.canteen.seller.model;

public class CanteenCompanyMessage {

    private CanteenInfo info;

    public CanteenInfo getInfo() {
        return info;
    }

    public void setInfo(CanteenInfo info) {
        this.info = info;
    }
}

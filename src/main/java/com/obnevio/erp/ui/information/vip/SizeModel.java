package com.obnevio.erp.ui.information.vip;

/**
 * One entry of a SubModel's "Size" array: a size name and its count.
 */
public class SizeModel {
    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

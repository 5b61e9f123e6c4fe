/*
 * Holds five app-wide selector option lists as public static mutable fields, shared by whatever
 * code reads or fills them; nothing here populates them.
 */
package com.obnevio.erp.ui.information.vip;

import com.obnevio.erp.model.ui.SelectorItemModel;

import java.util.ArrayList;

public class StaticOptions {
    public static ArrayList<SelectorItemModel> listStyle = new ArrayList<>();
    public static ArrayList<SelectorItemModel> listSize = new ArrayList<>();
    public static ArrayList<SelectorItemModel> listSkinColor = new ArrayList<>();
    public static ArrayList<SelectorItemModel> listCategory = new ArrayList<>();
    public static ArrayList<SelectorItemModel> listAge = new ArrayList<>();
}

package com.obnevio.erp.ui.information.option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Season {
    private static List<String> listCode = new ArrayList<>();
    private static List<String> listName = new ArrayList<>();
    private static Map<String, String> map = new HashMap<>();


    public static void getData() {
        // Skips the request once the code list holds entries.
        if (listCode.isEmpty()) {
            PublicOptionKotlin.Companion.requestOption("QuarterCode","QuarterName",listCode,listName,"SearchQuarter","ControlWebService.ashx");
        }
    }

    public static List<String> getCodeList() {
        return listCode;
    }

    public static List<String> getNameList() {
        return listName;
    }

    public static Map<String, String> getMap() {
        // Filled only while empty, so an early call returns an empty map, and later list changes
        // are not reflected. Name i pairs with code i.
        if (map.isEmpty()) {
            for (int i = 0; i < listCode.size(); i++) {
                map.put(listCode.get(i), listName.get(i));
            }
        }
        return map;
    }

}

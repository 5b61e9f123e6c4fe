package com.obnevio.erp.ui.information.option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Year{
    private static List<String> listCode = new ArrayList<>();
    private static List<String> listName = new ArrayList<>();
    private static Map<String, String> map = new HashMap<>();


    public static void getData() {
        // Skips the request once the code list holds entries.
        if (listCode.isEmpty()) {
            PublicOptionKotlin.Companion.requestOption("YearCode","YearName",listCode,listName,"SearchYear","ControlWebService.ashx");
        }
    }

    public static List<String> getCodeList() {
        return listCode;
    }

    public static List<String> getNameList() {
        return listName;
    }

    public static Map<String, String> getMap() {
        // Refilled while its size differs from the code list, so rows appended later are picked up.
        // Name i pairs with code i.
        if (map.size() != listCode.size()) {
            for (int i = 0; i < Math.min(listCode.size(), listName.size()); i++) {
                map.put(listCode.get(i), listName.get(i));
            }
        }
        return map;
    }

}

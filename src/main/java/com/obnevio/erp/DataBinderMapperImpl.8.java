package com.obnevio.erp;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;

/**
 * Binding mapper whose nested table turns numeric binding keys back into their property names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /*
   * Maps integer binding keys to their string names.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 130 covers the 129 entries, keys 0 through 128, so filling the table never grows
     * its backing arrays. A lookup for any key outside 0 to 128 finds no entry, and get returns
     * null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(130);

    static {
      // Keys are put in ascending order, so each put lands at the end of the sorted key array and
      // nothing has to shift. Key 0 holds "_all", and the rest run without gaps up to 128.
      sKeys.put(0, "_all");
      sKeys.put(1, "startNumber");
      sKeys.put(2, "year");
      sKeys.put(3, "upload");
      sKeys.put(4, "defaultValue");
      sKeys.put(5, "stockQuantity");
      sKeys.put(6, "type");
      sKeys.put(7, "travelDays");
      sKeys.put(8, "productName");
      sKeys.put(9, "actualGSD");
      sKeys.put(10, "score");
      sKeys.put(11, "path");
      sKeys.put(12, "balance");
      sKeys.put(13, "price");
      sKeys.put(14, "record");
      sKeys.put(15, "model");
      sKeys.put(16, "tel");
      sKeys.put(17, "id");
      sKeys.put(18, "state");
      sKeys.put(19, "cash");
      sKeys.put(20, "receiveType");
      sKeys.put(21, "drawableRes");
      sKeys.put(22, "branchId");
      sKeys.put(23, "edit");
      sKeys.put(24, "edited");
      sKeys.put(25, "index");
      sKeys.put(26, "dayOk");
      sKeys.put(27, "detail");
      sKeys.put(28, "sub");
      sKeys.put(29, "other");
      sKeys.put(30, "standardHour");
      sKeys.put(31, "secondHour");
      sKeys.put(32, "openDay");
      sKeys.put(33, "icon");
      sKeys.put(34, "contactPerson");
      sKeys.put(35, "enabled");
      sKeys.put(36, "execMan");
      sKeys.put(37, "scrap");
      sKeys.put(38, "titleColor");
      sKeys.put(39, "statusName");
      sKeys.put(40, "hotel");
      sKeys.put(41, "useCount");
      sKeys.put(42, "firstHour");
      sKeys.put(43, "key");
      sKeys.put(44, "chName");
      sKeys.put(45, "table");
      sKeys.put(46, "pingPMName");
      sKeys.put(47, "model2");
      sKeys.put(48, "address");
      sKeys.put(49, "model1");
      sKeys.put(50, "surplus");
      sKeys.put(51, "standardGSD");
      sKeys.put(52, "updateTime");
      sKeys.put(53, "badgeValue");
      sKeys.put(54, "picture");
      sKeys.put(55, "url");
      sKeys.put(56, "productCode");
      sKeys.put(57, "createTime");
      sKeys.put(58, "la");
      sKeys.put(59, "complete");
      sKeys.put(60, "travel");
      sKeys.put(61, "contactPhone");
      sKeys.put(62, "quarter");
      sKeys.put(63, "msg");
      sKeys.put(64, "date");
      sKeys.put(65, "execManName");
      sKeys.put(66, "lo");
      sKeys.put(67, "data");
      sKeys.put(68, "num");
      sKeys.put(69, "sign");
      sKeys.put(70, "b_amount");
      sKeys.put(71, "used");
      sKeys.put(72, "oldDepartmentName");
      sKeys.put(73, "specs");
      sKeys.put(74, "newDepartmentName");
      sKeys.put(75, "newPositionName");
      sKeys.put(76, "execStateName");
      sKeys.put(77, "lcxl");
      sKeys.put(78, "mDate");
      sKeys.put(79, "selected");
      sKeys.put(80, "placeHolder");
      sKeys.put(81, "group");
      sKeys.put(82, "distanceModel");
      sKeys.put(83, "typeSubName");
      sKeys.put(84, "newDay");
      sKeys.put(85, "dxxl");
      sKeys.put(86, "count");
      sKeys.put(87, "oldPositionName");
      sKeys.put(88, "travelReason");
      sKeys.put(89, "plus");
      sKeys.put(90, "expand");
      sKeys.put(91, "unit");
      sKeys.put(92, "okLv");
      sKeys.put(93, "standardJP");
      sKeys.put(94, "adjust");
      sKeys.put(95, "changMyJob");
      sKeys.put(96, "name");
      sKeys.put(97, "position");
      sKeys.put(98, "actualJP");
      sKeys.put(99, "code");
      sKeys.put(100, "blank");
      sKeys.put(101, "show");
      sKeys.put(102, "iconRes");
      sKeys.put(103, "remark");
      sKeys.put(104, "receiveDateTime");
      sKeys.put(105, "title");
      sKeys.put(106, "content");
      sKeys.put(107, "point");
      sKeys.put(108, "total");
      sKeys.put(109, "end");
      sKeys.put(110, "company");
      sKeys.put(111, "value");
      // Putting an existing key again replaces its name instead of adding a second entry, so every
      // number here must stay unique. Each name must stay paired with its number.
      sKeys.put(112, "supplierName");
      sKeys.put(113, "amount");
      sKeys.put(114, "quantity");
      sKeys.put(115, "nature");
      sKeys.put(116, "start");
      sKeys.put(117, "label");
      sKeys.put(118, "way");
      sKeys.put(119, "target");
      sKeys.put(120, "linkId");
      sKeys.put(121, "money");
      sKeys.put(122, "pingPM");
      sKeys.put(123, "formattedValue");
      sKeys.put(124, "comment");
      sKeys.put(125, "openDate");
      sKeys.put(126, "confirmStateName");
      sKeys.put(127, "account");
      sKeys.put(128, "remarks");
    }
  }

}

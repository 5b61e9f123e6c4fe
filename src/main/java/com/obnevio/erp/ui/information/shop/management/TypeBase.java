package com.obnevio.erp.ui.information.shop.management;

/**
 * DESCRIPTION: 类型基类
 */
public class TypeBase {
}

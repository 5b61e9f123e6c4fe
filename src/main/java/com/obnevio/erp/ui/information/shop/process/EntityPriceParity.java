/*
 * Empty common supertype of ClothesPriceParity and OutClothesPriceParity.
 */
package com.obnevio.erp.ui.information.shop.process;

public class EntityPriceParity {
}

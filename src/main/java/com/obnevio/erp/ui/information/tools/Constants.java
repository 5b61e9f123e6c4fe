/*
 * Shared string constants: one tab-badge tag and the field-name keys id, sysStyleId, style,
 * material, plate and type.
 */
package com.obnevio.erp.ui.information.tools;

public class Constants {
    public static final String TAB_BADGE_TAG_TASK = "com.yx.TAB_BADGE_TAG_TASK";

    public final static String FIELD_ID = "id";
    public final static String FIELD_SYS_ID = "sysStyleId";
    public final static String FIELD_STYLE = "style";
    public final static String FIELD_MATERIAL = "material";
    public final static String FIELD_PLATE = "plate";
    public final static String FIELD_TYPE = "type";

}

/*
 * Holds one goods entry as nullable strings that fastjson maps by the capitalized keys named here;
 * any absent key stays null.
 */
package com.obnevio.erp.model.ui

import com.alibaba.fastjson.annotation.JSONField

class GoodsModel {

    @JSONField(name = "ProductCode") var productCode: String? = null

    @JSONField(name = "ProductName") var productName: String? = null

    /**
     * Quantity is kept as text, so callers must parse it before any arithmetic.
     */
    @JSONField(name = "Quantity") var quantity: String? = null

    @JSONField(name = "Remark") var remark: String? = null


    @JSONField(name = "Picture") var picture: String? = null
    @JSONField(name = "UserId") var userId: String? = null
}

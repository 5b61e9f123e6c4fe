/*
 * Enumerates four warehouse operations: stock in, use, return and move.
 */
package com.obnevio.erp.v2.datasource

enum class WareHouseOperation {
    IN,
    USE,
    RETURN,
    MOVE
}

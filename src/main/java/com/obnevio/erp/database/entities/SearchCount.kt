/*
 * Receives a Room query's count result from a column named data_count.
 */
package com.obnevio.erp.database.entities

import androidx.room.ColumnInfo

data class SearchCount(
        @ColumnInfo(name = "data_count")
        var count: Int = 0
)

/*
 * Declares the ERP user repository contract, where every read and write hands back LiveData so
 * callers observe the outcome instead of receiving it directly.
 */
package com.obnevio.erp.v2.datasource

import androidx.lifecycle.LiveData

import com.yx.designdeduction.datasource.database.entities.ErpUser

interface ErpUserRepo {

    /**
     * 从网络终端更新全部ERP用户，数量可能较多
     */
    fun update(): LiveData<List<ErpUser>>

    fun updateErpUser(user: ErpUser): LiveData<Boolean>

    fun updateErpUser(users: List<ErpUser>): LiveData<Boolean>

    fun searchById(id: Long): LiveData<ErpUser?>

    fun searchByUserId(userId: String): LiveData<ErpUser?>

    fun searchByIds(ids: List<Long>): LiveData<List<ErpUser>>

    /**
     * Nullable list results here and below let implementations signal something other than an
     * empty list.
     */
    fun searchByDepartmentId(departmentId: String): LiveData<List<ErpUser>?>

    fun searchByCenterId(centerId: String): LiveData<List<ErpUser>?>

    fun searchByUserIds(userIds: List<String>): LiveData<List<ErpUser>>

    /**
     * comparator is meant to be one of the COMPARATOR_ constants below.
     */
    fun searchByJobLevel(jobLevel: Int, comparator: Int): LiveData<List<ErpUser>?>

    fun fuzzySearch(keyWords: String): LiveData<List<ErpUser>>

    fun delete(): LiveData<Boolean>

    fun clear(): LiveData<Boolean>

    companion object {
        // LE is 0 while L is 1, so the values do not follow declaration order; compare against the
        // constants, not their ordering.
        const val COMPARATOR_L = 1

        const val COMPARATOR_LE = 0

        const val COMPARATOR_O = 2

        const val COMPARATOR_OE = 3
    }
}

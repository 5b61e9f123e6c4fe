/*
 * Keeps a lazily built local Room database and reads or adds its user rows. The database opens on
 * first use, and fallbackToDestructiveMigration discards existing data when the schema version
 * changes without a migration.
 */
package com.obnevio.erp.repository

import androidx.room.Room
import com.obnevio.erp.App
import com.obnevio.erp.v2.datasource.database.AppDatabase
import com.yx.designdeduction.datasource.database.entities.ErpUser

object LocalRepository {

    private val database = lazy {
        val context = App.getInstance()
        Room.databaseBuilder(
            context.applicationContext,
            AppDatabase::class.java, databaseName
        ).fallbackToDestructiveMigration().build()
    }

    private const val databaseName = "persistent.db"

    fun loadUserList(): List<ErpUser> {
        return database.value.erpUserDao().loadAll()
    }

    fun addDefaultUser() {
        // The current time in milliseconds, truncated to Int so that only its low 32 bits are
        // kept.
        val userId = System.currentTimeMillis().toInt()
        val user = ErpUser(userId)
        database.value.erpUserDao().insertAll(listOf(user))
    }

}

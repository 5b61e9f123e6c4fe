/*
 * Declares the Room database that holds eight entity tables and hands out one DAO per table.
 * Callers normally go through getInstance(), which lazily builds one shared database under the
 * default file name. instanceOf instead builds a fresh, separately configured database for a given
 * context and name. Both builders drop and recreate every table when the stored schema version
 * differs from the declared one and no migration is supplied, so local data does not survive a
 * version change.
 */
package com.obnevio.erp.v2.datasource.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.obnevio.erp.App
import com.obnevio.erp.database.dao.CircleItemDao
import com.obnevio.erp.database.dao.UserNewDao
import com.obnevio.erp.database.entities.CircleItem
import com.obnevio.erp.database.entities.UserNew
import com.obnevio.erp.v2.datasource.database.dao.CenterDao
import com.obnevio.erp.v2.datasource.database.dao.CircleDao
import com.obnevio.erp.v2.datasource.database.dao.CircleUserDao
import com.obnevio.erp.v2.datasource.database.dao.DepartmentDao
import com.obnevio.erp.v2.datasource.database.dao.ErpUserDao
import com.obnevio.erp.v2.datasource.database.dao.RoleDao
import com.obnevio.erp.v2.datasource.database.entities.Circle
import com.obnevio.erp.v2.datasource.database.entities.CircleUser
import com.obnevio.erp.v2.datasource.database.entities.Department
import com.obnevio.erp.v2.datasource.database.entities.Role
import com.yx.designdeduction.datasource.database.entities.Center
import com.yx.designdeduction.datasource.database.entities.ErpUser

/**
 * Raising version without adding migrations wipes the on-device tables on the next open, because
 * of the destructive fallback below; with exportSchema false, Room writes no schema JSON to check
 * changes against.
 */
@Database(
        entities = [
            ErpUser::class,
            Center::class,
            Department::class,
            UserNew::class,
            CircleItem::class,
            Circle::class,
            Role::class,
            CircleUser::class
        ],
        version = 10,
        exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun erpUserDao(): ErpUserDao

    abstract fun centerDao(): CenterDao

    abstract fun departmentDao(): DepartmentDao

    abstract fun userNewDao(): UserNewDao

    abstract fun circleItemDao(): CircleItemDao

    abstract fun circleDao(): CircleDao

    abstract fun roleDao(): RoleDao

    abstract fun circleUserDao(): CircleUserDao

    companion object {
        private const val DEFAULT_DATABASE_NAME = "yx_erp"

        /**
         * Built once, on the first getInstance(), using the application context. Kotlin's lazy
         * is synchronized by default. allowMainThreadQueries lets the plain synchronous DAO
         * methods run on the UI thread without Room throwing.
         */
        private val database = lazy {
            val instance: App = App.getInstance()

            Room
                    .databaseBuilder(instance.applicationContext, AppDatabase::class.java, DEFAULT_DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
        }

        @JvmStatic
        fun getInstance(): AppDatabase = database.value

        /**
         * Each call builds a new database object. Without allowMainThreadQueries, Room throws
         * IllegalStateException when a synchronous DAO method of this instance is called on the
         * main thread.
         */
        fun instanceOf(context: Context, name: String = DEFAULT_DATABASE_NAME): AppDatabase {
            return Room
                    .databaseBuilder(context, AppDatabase::class.java, name)
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}

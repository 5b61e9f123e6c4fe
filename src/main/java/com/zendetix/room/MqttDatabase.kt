/*
 * Builds one Room database of sessions and messages and keeps it, storing it in a per-user folder.
 * create returns the cached instance or builds it under a lock. closeDatabase closes it and clears
 * the cache, so the next create call builds a new one.
 */
package com.zendetix.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.zendetix.room.dao.IMessageDao
import com.zendetix.room.dao.ISessionDao
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session

import java.io.File

@Database(
    entities = [Session::class, Message::class],
    version = 1,
    exportSchema = false
)
abstract class MqttDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: MqttDatabase? = null
        /**
         * Once built, the instance is returned whatever loginUser is passed, until closeDatabase
         * clears it.
         */
        fun create(context: Context, loginUser: String): MqttDatabase {
            // The volatile read skips the lock once the database is built. The second check inside
            // the lock stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance?.let { return it }
                // Per-user database folder next to the app's cache directory
                val databaseDir = context.applicationContext.let {
                    // The external cache is used if present, else the internal one. The folder
                    // sits beside it, e.g. .../cache gives .../databases/<loginUser>.
                    val cacheDir = it.externalCacheDir ?: it.cacheDir
                    val parentFile = cacheDir!!.parentFile
                    File(parentFile, "databases/$loginUser")
                }
                if (!databaseDir.exists()) {
                    databaseDir.mkdirs()
                }
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    MqttDatabase::class.java,
                    File(databaseDir, "$loginUser.db").absolutePath
                )
                instance = builder.build()
                instance!!
            }
        }
    }

    fun closeDatabase(){
        if (isOpen){
            close()
            instance = null
        }
    }

    abstract fun session(): ISessionDao
    abstract fun message(): IMessageDao


}

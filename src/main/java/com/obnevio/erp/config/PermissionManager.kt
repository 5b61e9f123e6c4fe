/*
 * Checks runtime permissions against the application context taken at construction.
 * lackPermissions is true when at least one listed permission is currently denied.
 */
package com.obnevio.erp.config

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.obnevio.erp.App

class PermissionManager {
    private val ctx: Context

    init {
        // Construction needs App.getInstance() to be ready already, and only the application
        // context is kept.
        ctx = App.getInstance().applicationContext
    }

    fun lackPermissions(permissions: Array<String>): Boolean {
        // Any missing entry counts; an empty array counts as nothing lacking.
        return permissions.any { lackPermission(it) }
    }

    private fun lackPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_DENIED
    }

}

/*
 * Uses ContentProvider insert and delete calls as a signal to refresh remote config, not to change
 * data. Each call first runs ConfigSync initialisation, then starts ConfigManager.fetchConfig on
 * the main thread when the URI path contains fetch_update, and returns at once. Query, update and
 * getType do nothing.
 */
package com.dradalio.app.sns.feature.cloudconfig.ipc

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import cloudconfig.ConfigSync
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 远程配置Provider
 *
 */
class CloudConfigProvider : ContentProvider() {
    /**
     * No setup here, so ConfigSync is first initialised by an insert or delete call.
     */
    override fun onCreate(): Boolean {
        return true
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // Runs before the path check, so even a call with an empty path initialises ConfigSync.
        ConfigSync.instance.init()
        val path = uri.path
        if (path.isNullOrEmpty()) {
            return 0
        }
        when {
            path.contains("fetch_update") -> {
                // The fetch is not awaited and belongs to no scope that could cancel it, and the
                // call returns 0 whatever happens.
                GlobalScope.launch(Dispatchers.Main) {
                    ConfigManager.fetchConfig()
                }
            }
        }
        return 0
    }


    override fun insert(uri: android.net.Uri, values: ContentValues?): android.net.Uri? {
        ConfigSync.instance.init()
        val path = uri.path
        if (path.isNullOrEmpty()) {
            return null
        }
        when {
            // Same trigger as delete, and insert always returns null.
            path.contains("fetch_update") -> {
                GlobalScope.launch(Dispatchers.Main) {
                    ConfigManager.fetchConfig()
                }
            }
        }
        return null
    }

    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?): android.database.Cursor? {
        return null
    }


    override fun update(uri: android.net.Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: android.net.Uri): String? {
        return null
    }
}

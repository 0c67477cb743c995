/*
 * Wraps a UserDao block; invoking it runs the block through suspendSyncVerbose, discards its
 * result and logs any escaping exception.
 */
package com.dradalio.app.db

import android.util.Log
import app.gift.UserDao

class AsyncDbBlock(private val block: suspend UserDao.() -> Any?) {
    suspend operator fun invoke() {
        try {
            DradalioDB.suspendSyncVerbose(block)
        } catch (e: Exception) {
            Log.e("Db", "async error: ${e.message}")
            e.printStackTrace()
        }
    }
}

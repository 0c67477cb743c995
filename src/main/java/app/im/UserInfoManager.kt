/*
 * Resolves user profiles through an in-memory map, the local database and a profile request to the
 * server. getUserInfo chooses the order of sources, while requestUserInfo bridges the
 * callback-based request into a suspend call and passes shouldCache to its success handler.
 * updateUserInfo is the write path into the map and, in the background, into the database.
 */
package app.im

import app.api.ApiServiceFactory
import kotlinx.coroutines.launch
import app.flow.LiveDataFactory
import app.flow.onError
import app.flow.onSuccess
import app.flow.start
import app.log2.AppLogger
import app.net.service.UserApi
import app.storage2.UserSession
import com.dradalio.app.db.DradalioDB
import com.dradalio.app.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine

object UserInfoManager {
    /**
     * The number is only an initial capacity; nothing in this object removes entries or limits the
     * map's size.
     */
    val userCache = HashMap<String, UserInfo>(500)

    fun getCachedUserInfo(uid: String?): UserInfo? {
        // A null uid falls back to the current user's id; a blank result gives null without
        // touching the map.
        val userId = uid ?: UserSession.currentUid()
        return if (userId.isBlank()) {
            null
        } else {
            userCache[userId]
        }
    }

    /**
     * Suspends until UserInfoFetchSuccess or UserInfoFetchError resumes cont.
     */
    private suspend fun requestUserInfo(uid: String, uids: String? = null, api: Int = 1, shouldCache: Boolean = true): UserInfo? =
        suspendCancellableCoroutine { cont ->
            LiveDataFactory.createLiveData(
                ApiServiceFactory.getService(UserApi::class.java).getUserProfile(uid, null, api)
            ).let { binder ->
                binder?.onSuccess(callback = UserInfoFetchSuccess(uid, shouldCache, cont))
                binder?.onError(callback = UserInfoFetchError(uid, cont))
                binder?.start()
            }
        }

    // With requery the server is asked first; otherwise memory, then the database, then the server.
    suspend fun getUserInfo(uid: String? = null, requery: Boolean = false, api: Int = 1): UserInfo? {
        val userId = uid ?: UserSession.currentUid()
        if (userId.isBlank()) {
            return null
        }
        AppLogger.debug("UserInfoManager", "uid is $userId")
        if (requery) {
            // With requery, a null server result falls through to the memory and database checks
            // instead of ending here.
            val userInfo = requestUserInfo(userId, api = api)
            if (userInfo != null) {
                return userInfo
            }
        }
        if (!userId.isNullOrEmpty() && userCache[userId] != null && !userCache[userId]!!.isExpire()) {
            AppLogger.debug("UserInfoManager", "getUserInfo from memory")
            return userCache[userId]
        }
        val userInfo = DradalioDB.suspendSync {
            this.getUserInfo(userId)
        }
        if (userInfo != null && !userInfo.isExpire()) {
            AppLogger.debug("UserInfoManager", "getUserInfo from db")
            // A fresh database hit is copied into the map so the next call stops at memory.
            userCache[userId] = userInfo
            return userInfo
        }
        AppLogger.debug("UserInfoManager", "getUserInfo is null or expire")
        // With requery the server was already asked, so the database value is returned even if
        // expired or null; a null server reply plus an expired row returns that expired row.
        return if (requery) {
            userInfo
        } else {
            requestUserInfo(userId)
        }
    }

    fun updateUserInfo(uid: String, userInfo: UserInfo?, saveDb: Boolean) {
        userInfo ?: return
        // saveDb replaces the map entry and writes it to the database, and for the signed-in user
        // to the session as well.
        if (saveDb) {
            userCache[uid] = userInfo
            GlobalScope.launch(context = Dispatchers.IO) {
                DradalioDB.async {
                    this.saveUserInfo(userInfo)
                }
            }
            if (uid == UserSession.currentUid()) {
                UserSession.saveUserInfo(userInfo)
            }
        } else {
            // Otherwise nickname, avatar, verify status and vip are copied onto the existing
            // object in place, so anyone holding it sees the change; with no entry the new object
            // is stored.
            val oldUserInfo = userCache[uid]
            if (oldUserInfo?.nickname != userInfo.nickname) {
                oldUserInfo?.nickname = userInfo.nickname
            }
            if (oldUserInfo?.avatar != userInfo.avatar) {
                oldUserInfo?.avatar = userInfo.avatar
            }
            if (oldUserInfo?.verifyStatus != userInfo.verifyStatus) {
                oldUserInfo?.verifyStatus = userInfo.verifyStatus
            }
            if (oldUserInfo?.vip != userInfo.vip) {
                oldUserInfo?.vip = userInfo.vip
            }
            userCache[uid] = oldUserInfo ?: userInfo
            GlobalScope.launch(context = Dispatchers.IO) {
                DradalioDB.async {
                    this.mergeUserInfo(userInfo)
                }
            }
        }
    }
}

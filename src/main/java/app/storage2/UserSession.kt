package app.storage2

import app.device.JsonUtils
import app.device.KeyValueStore
import app.sns.EntertainSnsActivation
import com.dradalio.app.model.UserInfo
import com.tencent.mmkv.MMKV

/**
 * The signed-in user: uid, token and profile, kept in the "user_session" store (token and IM token
 * in TokenStore) and cached in memory. Callers reach it under several names (INSTANCE,
 * ConfigHolder, instance, current, config...); they are all this one object.
 */
object UserSession : KeyValueStore() {

    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_INFO = "user_info"
    private const val KEY_USER_TOKEN = "user_token"
    private const val KEY_IM_TOKEN = "im_rong_token"

    @JvmField
    val ConfigHolder: UserSession = this

    @JvmField
    val configHolder: UserSession = this

    @JvmField
    val current: UserSession = this

    @JvmField
    val instance: UserSession = this

    @JvmField
    val config: UserSession = this

    @JvmField
    val Companion: UserSession = this

    /** Uid of the signed-in user, "" when nobody is signed in. */
    @JvmField
    var userId: String = ""

    /** Session token; blank means it is read again from TokenStore. */
    @JvmField
    var token: String = ""

    /** Profile of the signed-in user, null when nobody is signed in. */
    @JvmField
    var userInfo: UserInfo? = null

    /** IM token; blank means it is read again from TokenStore. */
    var imToken: String = ""

    var cachedImToken: String
        get() = imToken
        set(value) {
            imToken = value
        }

    override fun getStoreName(): String = "user_session"

    override fun isMultiProcess(): Boolean = true

    init {
        load()
    }

    private fun load() {
        userId = storage.decodeString(KEY_USER_ID, "") ?: ""
        token = TokenStore.mmkv.decodeString(KEY_USER_TOKEN, "") ?: ""
        userInfo = storage.decodeString(KEY_USER_INFO, null)?.let { JsonUtils.fromJson(it, UserInfo::class.java) }
        if (userId.isEmpty()) {
            userId = userInfo?.uid ?: ""
        }
    }

    /** Reads the session back from storage, dropping what is cached in memory. */
    fun refresh() {
        load()
        imToken = ""
    }

    fun getConfigHolder(): UserSession = this

    // uid

    val uid: String
        @JvmName("uidValue")
        get() = currentUid()

    val currentUid: String
        @JvmName("currentUidValue")
        get() = currentUid()

    val userKey: String
        get() = currentUid()

    /** Uid of the sender of gift ticks, the signed-in user. */
    val tick: String
        get() = currentUid()

    fun currentUid(): String = userId

    fun userId(): String = userId

    fun getUserId(): String = userId

    fun getUid(): String = userId

    fun uid(): String = userId

    fun currentUserId(): String = userId

    fun getSelfId(): String = userId

    fun getSelfProfileUid(): String = userId

    /** Prefix of client session ids: the signed-in uid. */
    fun getSessionPrefix(): String = userId

    fun getToken(): String = token

    // profile

    val userConfig: UserInfo?
        get() = userInfo

    fun getUserInfo(): UserInfo? = userInfo

    fun userInfo(): UserInfo? = userInfo

    fun getUser(): UserInfo? = userInfo

    fun currentUser(): UserInfo? = userInfo

    fun currentUserInfo(): UserInfo? = userInfo

    fun localUserInfo(): UserInfo? = userInfo

    fun getCurrentUser(): UserInfo? = userInfo

    // state

    fun isLogin(): Boolean = userId.isNotEmpty()

    /** Its callers read it as the host check (host call button, host-only offers), not sign-in. */
    fun isLoggedIn(): Boolean = isHost()

    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue")
        get() = isHost()

    fun isGuest(): Boolean = !isLogin()

    val isVisitor: Boolean
        get() = !isLogin()

    /** A host earns points from chats and calls (chat_getpoint = 1). */
    fun isHost(): Boolean = userInfo?.chatGetPoint == 1

    val isHost: Boolean
        @JvmName("isHostValue")
        get() = isHost()

    fun isRegularUser(): Boolean = !isHost()

    fun isAnchor(): Boolean = isHost()

    fun isPrivileged(): Boolean = isHost()

    fun isRestricted(): Boolean = isHost()

    fun isCertified(): Boolean = isHost()

    fun isReviewMode(): Boolean = isHost()

    fun isInviteMode(): Boolean = isHost()

    fun isHordeMode(): Boolean = isHost()

    fun isEnabled(): Boolean = isHost()

    fun isAvailable(): Boolean = isHost()

    fun isOn(): Boolean = isHost()

    fun isOldLogin(): Boolean = isHost()

    fun isFreeTheme(): Boolean = isHost()

    fun freeScreenControl(): Boolean = isHost()

    fun canReceiveCalls(): Boolean = isHost()

    fun isCallHidden(): Boolean = isHost()

    fun isImageChargeEnabled(): Boolean = isHost()

    fun isCallReplyTipEnabled(): Boolean = isHost()

    fun isViolationEnabled(): Boolean = isHost()

    fun shouldHideSendGift(): Boolean = isHost()

    fun shouldHideClose(): Boolean = isHost()

    /** A host whose interview has not passed yet. */
    val isInterviewer: Boolean
        get() = isHost() && userInfo?.interviewStatus != "1"

    fun isVip(): Boolean = userInfo?.vip == true

    fun isPremium(): Boolean = isVip()

    fun getAbId(): String = EntertainSnsActivation.INSTANCE.getString("abslot", "") ?: ""

    fun getGpKey(): String = getString("gp_key", "") ?: ""

    fun homeListFilter(): String = getString("home_list_filter", "") ?: ""

    // saving

    /** Stores a signed-in user: uid, profile, session token and IM token. */
    fun saveUser(userInfo: UserInfo, auto: Boolean = false) {
        this.userInfo = userInfo
        if (userInfo.uid.isNotEmpty()) {
            userId = userInfo.uid
            storage.encode(KEY_USER_ID, userId)
        }
        val newToken = userInfo.token
        if (!newToken.isNullOrEmpty()) {
            token = newToken
            TokenStore.mmkv.encode(KEY_USER_TOKEN, newToken)
        }
        val ryToken = userInfo.ryToken
        if (!ryToken.isNullOrEmpty()) {
            imToken = ryToken
            TokenStore.mmkv.encode(KEY_IM_TOKEN, ryToken)
        }
        storage.encode("auto_login", auto)
        storage.encode(KEY_USER_INFO, JsonUtils.toJson(userInfo))
    }

    fun saveUserInfo(userInfo: UserInfo, auto: Boolean = false) = saveUser(userInfo, auto)

    fun updateUserInfo(userInfo: UserInfo) = saveUser(userInfo)

    fun saveAccount(key: String, account: String) {
        storage.encode(key, account)
    }

    /** Changes the given fields of the stored profile; a null leaves its field as it was. */
    fun update(
        nickname: String? = null,
        avatarUrl: String? = null,
        sex: String? = null,
        sexual: String? = null,
        birthday: String? = null,
        userType: String? = null,
        coin: String? = null,
        curPoint: String? = null,
        verifyStatus: String? = null,
        interviewStatus: String? = null,
        extSettings: String? = null
    ) {
        val info = userInfo ?: return
        nickname?.let { info.nickname = it }
        avatarUrl?.let { info.avatar = it }
        sex?.let { info.sex = it }
        sexual?.let { info.sexualOrientation = it }
        birthday?.let { info.birthday = it }
        userType?.let { info.uType = it }
        coin?.let { info.coin = it }
        curPoint?.let { info.point = it }
        verifyStatus?.let { info.verifyStatus = it }
        interviewStatus?.let { info.interviewStatus = it }
        extSettings?.let { info.extSettings = it }
        storage.encode(KEY_USER_INFO, JsonUtils.toJson(info))
    }

    fun updateUserInfo(
        nickname: String? = null,
        avatarUrl: String? = null,
        sex: String? = null,
        sexual: String? = null,
        birthday: String? = null,
        role: String? = null,
        coin: String? = null,
        point: String? = null,
        verifyStatus: String? = null,
        interviewStatus: String? = null,
        extSettings: String? = null
    ) = update(nickname, avatarUrl, sex, sexual, birthday, role, coin, point, verifyStatus, interviewStatus, extSettings)

    fun updateUser(coin: String? = null, point: String? = null) = update(coin = coin, curPoint = point)

    fun updateCache(coin: String? = null, point: String? = null) = update(coin = coin, curPoint = point)

    fun updateProfile(sex: String? = null, sexual: String? = null, role: String? = null) =
        update(sex = sex, sexual = sexual, userType = role)

    fun saveUserInfo(sex: String? = null, sexual: String? = null, role: String? = null, birthday: String? = null) =
        update(sex = sex, sexual = sexual, userType = role, birthday = birthday)
}

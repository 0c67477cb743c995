/*
 * Reads and persists activation identifiers such as channel, aid, session id, gaid, did, region
 * and install metadata in the EntertainSnsActivation key-value store, keeping some of them in
 * fields after the first read. Most getters check the field first, then the store, and getAid and
 * getSessionId generate and store a new value when both are empty. setInstallInfo picks an install
 * source from the session repository, writes channel, sub-channel, who and install info, then
 * reports the change. setDidEntity does the same for incoming did data. AppConfig,
 * AppContextHolder and the reader itself are looked up in JointRegistry, and a missing
 * implementation throws.
 */
package app.activation2

import android.content.Context
import android.provider.Settings
import app.advertising.AdvertisingIdThread
import app.contract.AppConfig
import app.device.SessionState
import app.entity.DidEntity
import app.fitter.model.FitterInfo
import app.joint.AppContextHolder
import app.joint.DebugImpl
import app.joint4.JointRegistry
import app.locator.ImplLocator
import app.logging.LogFacade
import app.session2.SessionManager
import app.sns.CountryDetector
import app.sns.EntertainSnsActivation
import app.util.AppUtils.appContext
import java.util.UUID

class ActivationDataReader : DebugImpl {

    private var sessionId: String? = null
    internal var lastVersion: String? = null
    internal var currentVersion = ""
    internal var isFirstOpenAfterUpdate = false

    @JvmField
    internal var gaid: String? = null
    private var aid: String? = null

    private var didEntity: DidEntity? = null

    private var pending: Boolean = false
    /**
     * Target of advertisingIdListener; while it is null, advertising id results are dropped.
     */
    internal var callback: AdvertisingIdThread.Listener? = null

    /**
     * -1 means not loaded yet; only a positive value stops getFirstOpenTime from reading the store
     * again.
     */
    internal var firstOpenTime = -1L

    private var channel = ""

    // Forwards advertising id callbacks to the currently registered listener.
    internal val advertisingIdListener = object : AdvertisingIdThread.Listener {
        override fun onFinished() {
            callback?.onFinished()
        }

        override fun onGaid(gaidAfterGet: String?) {
            callback?.onGaid(gaidAfterGet)
        }
    }

    @Synchronized
    override fun getChannel(): String {
        // Channel written earlier by setChannel; it is blank when nothing has been stored yet.
        val internalChannel = EntertainSnsActivation.INSTANCE.getString("entertain_sns_cha", "")
        var appConfig: AppConfig? = null
        // Resolve the registered implementation, caching a new instance if needed.
        try {
            val registry = JointRegistry.instance
            var impl = registry.cache?.a(AppConfig::class.java, "__app_joint_default") as? AppConfig
            if (impl == null) {
                val implClass = registry.implClasses.a(AppConfig::class.java, "__app_joint_default") as Class<*>?
                impl = implClass?.newInstance() as? AppConfig
                if (impl != null) {
                    registry.cache?.b(AppConfig::class.java, "__app_joint_default", impl)
                }
            }
            appConfig = impl
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Throws IllegalArgumentException when registry lookup failed or returned nothing, so
        // callers never get a channel without a config.
        require(appConfig != null){
            "ISPInstallConfig can not be null !!!"
        }
        val versionName = appConfig.versionName
        // A stored channel wins unless it is missing or "UNKNOWN" and the config provides one.
        return if ((!internalChannel.isNullOrBlank() && "UNKNOWN" != internalChannel) || versionName.isBlank()) {
            // Example: stored "" and versionName "" gives "DEFAULT"; stored "UNKNOWN" and
            // versionName "1.2" gives "1.2"; stored "gp" gives "gp" whatever the version.
            if (internalChannel.isNullOrBlank()) "DEFAULT" else internalChannel
        } else {
            versionName
        }
     }


     /**
      * Resolves in order: field, stored "aid", SessionState.token, an id derived from the Android
      * id, then a random UUID; the result is cached and stored so later calls stay stable.
      */
     override fun getAid(): String {
        if (!aid.isNullOrBlank()) {
           return aid!!
        }
        val internalAid = EntertainSnsActivation.INSTANCE.getString("aid", "")
        if (!internalAid.isNullOrBlank()) {
           return internalAid
        }
        val context = this.context
        // A token already in SessionState is reused, so the aid matches the one shared through
        // that state.
        var newAid = if (!SessionState.token.isBlank()) {
           SessionState.token
        } else {
           val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
           val deviceId = if (!androidId.isNullOrBlank()
               && "9774d56d682e549c" != androidId
           ) {
               // Both UUID halves come from the same hash, so a given Android id always yields the
               // same aid; the low half is the hash shifted into the upper 32 bits.
               UUID(androidId.hashCode().toLong(), (androidId.hashCode().toLong() shl 32)).toString()
           } else {
               UUID.randomUUID().toString()
           }
           // Removing dashes leaves 32 hex characters; only a newly built id is written back to
           // SessionState.token.
           deviceId.replace("-", "").also {
              SessionState.token = it
           }
        }
        aid = newAid
        EntertainSnsActivation.INSTANCE.put("aid", newAid)
        return newAid
     }

     override fun getAbSlot(): String {
        return EntertainSnsActivation.INSTANCE.getString("abslot", "") ?: ""
    }

    @Synchronized
    override fun getSessionId(): String {
        // A stored id returned on the next line is not copied into the field, so each call reads
        // the store until an id is generated here.
        if (!sessionId.isNullOrBlank()) return sessionId!!

        val internalSessionId = EntertainSnsActivation.INSTANCE.getString("sid", "")
        if (!internalSessionId.isNullOrBlank()) return internalSessionId
        sessionId = UUID.randomUUID().toString().also {
            EntertainSnsActivation.INSTANCE.put("sid", it)
        }
        return sessionId!!
    }

    @Synchronized
    override fun getGaid(): String {
        // A gaid loaded as blank is not treated as cached, so later calls look in the store again.
        if (!gaid.isNullOrBlank()) return gaid!!

        val internalGaid = EntertainSnsActivation.INSTANCE.getString("gaid", "")
        gaid = internalGaid ?: ""
        return gaid ?: ""
    }

    override fun getDid(): String {
        // A blank in-memory did falls back to the stored did, which may differ from
        // getDidFromMemory.
        return didEntity?.did?.takeIf { it.isNotBlank() } ?: (EntertainSnsActivation.INSTANCE.getString("entertain_sns_did", "") ?: "")
    }

    fun getDidFromMemory(): String {
        // Empty until setDidEntity accepts a new did in this process.
        return didEntity?.did ?: ""
    }

    override fun getRegion(): String {
        val application = appContext
        // Locks on CountryDetector so detection and the remapping below run together; once a
        // non-blank code is set, later calls skip detection.
        return synchronized(CountryDetector) {
            if (!CountryDetector.countryCode.isBlank()) {
                CountryDetector.countryCode
            } else {
                val detected = CountryDetector.detectCountry(application)
                CountryDetector.countryCode = detected
                // && binds tighter than ||: "US" becomes "OTHERS" only when countrySource is 3,
                // while "GB" always does.
                if (CountryDetector.countrySource == 3 && "US".equals(detected, ignoreCase = true)
                    || "GB".equals(CountryDetector.countryCode, ignoreCase = true)) {
                    CountryDetector.countryCode = "OTHERS"
                }
                CountryDetector.countryCode
            }
        }
    }

    @Synchronized
    override fun getSubChannel(): String {
        return EntertainSnsActivation.INSTANCE.getString("entertain_sns_sub", "UNKNOWN") ?: "UNKNOWN"
    }

    @Synchronized
    fun setInstallInfo(analyzeFrom: String): Boolean {
        var result = false
        // Nothing is written or reported and false is returned when no provider qualifies.
        selectActivationData()?.let { provider ->
            val oldInfo = EntertainSnsActivation.INSTANCE.getString("instinfo", "")
            var installInfo: String = "UNKNOWN"
            provider.iconName?.takeIf { !it.isBlank() }?.let {
                installInfo = it
            }
            // Writes happen only for a non-blank icon name that differs from the stored install
            // info, so repeated calls with the same source return false.
            if (oldInfo != installInfo && "UNKNOWN" != installInfo) {
                // Old channel and who are read before being overwritten so the report carries both
                // old and new values.
                val oldChannel = getChannel()
                val oldWho = getWho()
                ActivationLogger.logger.debug(TAG, "setInstallInfo: $installInfo")
                if (!installInfo.isBlank()) {
                    EntertainSnsActivation.INSTANCE.put("instinfo", installInfo)
                }
                provider.title?.takeIf { !it.isBlank() }?.let {
                    setChannel(it)
                } ?: setChannel("UNKNOWN")
                var subChannel: String = "UNKNOWN"
                provider.subtitle?.takeIf { !it.isBlank() }?.let {
                    subChannel = it
                }
                ActivationLogger.logger.debug(TAG, "setSubChannel: $subChannel")
                if (!subChannel.isBlank()) {
                    EntertainSnsActivation.INSTANCE.put("entertain_sns_sub", subChannel)
                }
                val who = provider.code
                ActivationLogger.logger.debug(TAG, "setWho: $who")
                // A code of zero or less leaves the previous who in place, although the report
                // still sends the provider code.
                if (who > 0) {
                    EntertainSnsActivation.INSTANCE.put("who", who)
                }
                val params = hashMapOf("from" to analyzeFrom,
                    "channel" to (provider.title ?: ""), "sub_channel" to (provider.subtitle ?: ""), "who" to "${provider.code}",
                    "old_channel" to oldChannel, "old_who" to "$oldWho", "install_channel" to getInstallChannel(),
                    "install_who" to "${getInstallWho()}")
                LogFacade.getLogger().debug("ReportHelper", "action: refresh_channel, params: $params")
                ImplLocator.getService("refresh_channel").putAll(params).flush()
                // True only after the refresh_channel report has been flushed.
                result = true
            }
        }
        return result
    }

    override fun getFirstOpenTime(): Long {
        // Zero or -1 counts as unset, so an unset first-open time is read from the store on every
        // call.
        return if (firstOpenTime > 0) {
            firstOpenTime
        } else {
            firstOpenTime = EntertainSnsActivation.INSTANCE.kv.getLong("fstopen", -1L)
            firstOpenTime
        }
    }

    fun getInstallChannel(): String {
        return EntertainSnsActivation.INSTANCE.getString("activation_install_channel", "") ?: ""
    }

    @Synchronized
    override fun getInstInfo(): String {
        return EntertainSnsActivation.INSTANCE.getString("instinfo", "UNKNOWN") ?: "UNKNOWN"
    }


    override fun getInstallTime(): Long {
        return EntertainSnsActivation.INSTANCE.kv.getLong("insttime", -1)
    }

    fun getInstallWho(): Int {
        return EntertainSnsActivation.INSTANCE.kv.getInt("install_who", 0)
    }


    override fun getLastVersion(): String {
        if (!lastVersion.isNullOrBlank()) {
            return lastVersion!!
        }
        lastVersion = EntertainSnsActivation.INSTANCE.getString("lastver", "") ?: ""
        return lastVersion!!
    }


    // The launch source wins outright; the next three count only when they carry a channel title.
    private fun selectActivationData(): FitterInfo? {
        var fitterInfo: FitterInfo? = null
        SessionManager.instance.repo.run {
            when{
                // Each branch overwrites fitterInfo before testing it, so after the when it holds
                // exactly the provider whose branch matched, or null from the last lookup.
                validInstallInfo(launchProvider).also { fitterInfo = it } != null -> fitterInfo
                validInstallInfo(channelProvider).also { fitterInfo = it } != null && !fitterInfo?.title.isNullOrBlank() -> fitterInfo
                validInstallInfo(sourceProvider).also { fitterInfo = it } != null && !fitterInfo?.title.isNullOrBlank() -> fitterInfo
                validInstallInfo(featureFlagProvider).also { fitterInfo = it } != null && !fitterInfo?.title.isNullOrBlank() -> fitterInfo
                validInstallInfo(statusProvider).also { fitterInfo = it } != null -> fitterInfo
                validInstallInfo(metaProvider).also { fitterInfo = it } != null -> fitterInfo
                else -> null
            }
        }
        // Example: no launch source, channel source with a blank title, status source valid: the
        // status source is returned.
        return fitterInfo
    }

    fun getWho(): Int {
        return EntertainSnsActivation.INSTANCE.kv.getInt("who", 0)
    }

    private fun setChannel(channel: String) {
        ActivationLogger.logger.debug(TAG, "setChannel: $channel")
        val newChannel = if (channel.isBlank()) "UNKNOWN" else channel
        EntertainSnsActivation.INSTANCE.put("entertain_sns_cha", newChannel)
    }

    /**
     * Reads the stored ids (aid, gaid, session id) into memory before tracking starts.
     */
    fun initialize() {
        getAid()
        getGaid()
        getSessionId()
    }

    fun setDidEntity(didEntity: DidEntity?) {
        // A null entity is ignored entirely and nothing is logged.
        if (didEntity == null) return
        ActivationLogger.logger.debug(TAG, "setDidEntity: did: ${didEntity.did}, abslot: ${didEntity.abslot}, genTime: ${didEntity.genTime}")

        // Read before any write so the report and the comparison use the did that was current
        // before this call.
        val oldDid = getDid()
        with(EntertainSnsActivation.INSTANCE) {
            // Memory and store change only for a non-blank did that differs from the current one;
            // each of the fields below is updated independently.
            if (!didEntity.did.isBlank()
                    && didEntity.did != oldDid) {
                val params = hashMapOf("old" to oldDid, "new" to didEntity.did, "memory" to getDidFromMemory(),
                    "mmkv" to getString("entertain_sns_did").toString())
                LogFacade.getLogger().debug("ReportHelper", "action: refresh_did, params: $params")
                ImplLocator.getService("refresh_did").putAll(params).flush()
                // The field is set only here, so an entity whose did equals the current one leaves
                // getDidFromMemory unchanged.
                this@ActivationDataReader.didEntity = didEntity
                put("entertain_sns_did", didEntity.did)
            }
            if (!didEntity.abslot.isBlank()
                            && didEntity.abslot != (getString("abslot", "") ?: "")) {
                this.put("abslot", didEntity.abslot)
            }
            // A gen time or install time of zero or less never overwrites the stored value.
            val oldGenTime = kv.getLong("did_gen_time", -1)
            val newGenTime = didEntity.genTime
            if (newGenTime > 0 && oldGenTime != newGenTime) {
                this.put("did_gen_time", newGenTime)
            }
            val oldInstallTime = getInstallTime()
            val newInstallTime = didEntity.insttime
            if (newInstallTime > 0 && oldInstallTime != newInstallTime) {
                this.put("insttime", newInstallTime)
            }
        }
    }

    /**
     * Resolved on first access; if resolution throws, Kotlin's lazy retries on the next access
     * instead of caching the failure.
     */
    val context: Context by lazy {
        var contextHolder: AppContextHolder? = null
        try {
            val registry = JointRegistry.instance
            var impl = registry.cache?.a(AppContextHolder::class.java, "__app_joint_default") as? AppContextHolder
            if (impl == null) {
                val implClass = registry.implClasses.a(AppContextHolder::class.java, "__app_joint_default") as Class<*>?
                impl = implClass?.newInstance() as? AppContextHolder
                if (impl != null) {
                    registry.cache?.b(AppContextHolder::class.java, "__app_joint_default", impl)
                }
            }
            contextHolder = impl
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (contextHolder == null) {
            throw IllegalStateException("Need impl ${AppContextHolder::class.java.name} interface")
        }
        contextHolder.context
    }

    companion object {
        private const val TAG = "ActivationDataReader"

        @JvmStatic
        fun getInstance(): ActivationDataReader {
            var debugImpl: DebugImpl? = null
            try {
                val registry = JointRegistry.instance
                var impl = registry.cache?.a(DebugImpl::class.java, "__app_joint_default") as? DebugImpl
                if (impl == null) {
                    val implClass = registry.implClasses.a(DebugImpl::class.java, "__app_joint_default") as Class<*>?
                    impl = implClass?.newInstance() as? DebugImpl
                    if (impl != null) {
                        registry.cache?.b(DebugImpl::class.java, "__app_joint_default", impl)
                    }
                }
                debugImpl = impl
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (debugImpl == null) {
                throw IllegalStateException("Need impl ${DebugImpl::class.java.name} interface")
            }
            // The cast throws ClassCastException when the registered DebugImpl is not an
            // ActivationDataReader.
            return debugImpl as ActivationDataReader
        }
    }
}

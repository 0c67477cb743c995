/*
 * Registers a device with a server, reports install attribution and signs the device in.
 * startTrack attaches this object as the callback of the attribution providers held by
 * SessionManager's repository. It also updates the stored version, install and first-open times,
 * then starts an advertising-ID thread. Providers answer through onResult, which decides whether
 * to send an install request and reports a dispatch event. The three request methods each post
 * collected device info through ChatApi, store the returned entity in ActivationDataReader, notify
 * the matching config callback and report request and response events. needRequest and
 * lastStartMillis connect a failed install request to the network callback, which retries the
 * identifier request and tracking.
 */
package app.activation

import android.net.ConnectivityManager
import android.net.Network
import android.content.pm.PackageManager
import android.os.Build
import app.activation2.ActivationDataReader
import app.activation2.ActivationLogger
import app.activation2.GaidCallback
import app.advertising.AdvertisingIdThread
import app.config2.SdkConfig
import app.contract.ResultCallback
import coroutine.CoroutineLauncher.launch
import app.device.AppVersion
import app.entity.DidEntity
import app.locator.ImplLocator
import app.fitter.model.FitterInfo
import app.logging.LogFacade
import app.session2.SessionManager
import app.sns.EntertainSnsActivation
import app.sns.DeviceInfoCollector.collectDeviceInfo
import app.sns.AppContextKt.getAppContext
import app.sns.DeviceInfoCollector.mergeExtraParams
import app.sns.ReportEventsKt.reportGetDidFailure
import app.sns.ReportEventsKt.reportInstall
import app.sns.ReportEventsKt.reportInstallFailure
import app.sns.ReportEventsKt.reportSignInFailure
import com.dradalio.app.sns.feature.nettier.okhttp.NetException
import net.ellazo.ApiServiceFactory
import net.ellazo.ChatApi
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Implements ResultCallback so that the attribution providers attached in startTrack can hand
 * their FitterInfo back through onResult; all fields below are mutable state shared by those
 * callbacks, the coroutines and the network callback.
 */
internal class InternalActivationImpl2 : ResultCallback {

    /**
     * Stays null until assigned from outside; startTrack stops right after stamping
     * lastStartMillis when it is null, and every other use goes through a safe call.
     */
    var config: SdkConfig? = null
    /**
     * Incremented before each install attempt and passed to every reportInstall call of that
     * attempt, so the first attempt's events all carry 1.
     */
    var installCount: Int = 0
    /**
     * Set only by startTrack when showDialog is on; while it is 0, onResult leaves "duration" out
     * of the dispatch event.
     */
    var startTime = 0L
    /**
     * Set when an install channel is already stored and isSameDay holds; onResult then tags
     * dispatch events whose code is 60004.
     */
    var koSecondTime = false
    /**
     * Stamped at the very start of startTrack, even when config is null, so the network callback
     * can skip retries within 5000 ms of the last start.
     */
    var lastStartMillis = 0L
    /**
     * Cleared only after a successful sign-in; after that, getSignInRequest returns true without a
     * network call.
     */
    var needSignIn = true

    /**
     * Written by getInstallRequest inside a coroutine and read by the network callback, which may
     * run on another thread, so writes must be visible across threads.
     */
    @Volatile
    var needRequest = true

    val appContext by lazy { getAppContext() }

    /**
     * Acts only when a network becomes available while needRequest is true. Example: startTrack at
     * 1000 ms and onAvailable at 7000 ms gives 6000 > 5000, so it retries; at exactly 6000 ms the
     * gap is 5000 and nothing happens.
     */
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            ActivationLogger.logger.debug("InternalActivationImpl2", "network onAvailable, needRequest: $needRequest")
            if (needRequest) {
                val elapsed = System.currentTimeMillis() - lastStartMillis
                if (elapsed > 5000) {
                    // The identifier request runs in its own coroutine while startTrack runs at
                    // once; because startTrack restamps lastStartMillis, another onAvailable
                    // within 5 s is ignored.
                    launch { getDidRequest() }
                    startTrack()
                }
            }
        }
    }

    override fun onResult(fitterInfo: FitterInfo?) {
        launch {
            // A null result or a blank iconName ends the coroutine with no install request, no
            // session-helper call and no dispatch event.
            fitterInfo ?: return@launch
            if (fitterInfo.iconName.isNullOrBlank()) return@launch
            ActivationLogger.logger.debug(
                TAG, "dispatch info: " + fitterInfo.title + "  " + fitterInfo.code + "  " + fitterInfo.iconName + ""
            )
            val pub = fitterInfo.title
            val who = fitterInfo.code
            val referrer = fitterInfo.iconName
            val installChannel = ActivationDataReader.getInstance().getInstallChannel()
            val installWho = ActivationDataReader.getInstance().getInstallWho()
            ActivationLogger.logger.debug(
                TAG, "dispatch: who - " + who + ", referrer: " + referrer + ", installChannel: " + installChannel
            )
            // A result counts as special when the stored install channel is set and not UNKNOWN or
            // DEFAULT, and either the stored install code is 60001 or the new code is neither
            // 60004 nor 60006 while the channel is neither google-play nor (not set). Example:
            // channel "abc", stored code 0, new code 60004 gives false.
            var isSpecialChannel = false
            if (installChannel.isNotBlank()
                && installChannel != "UNKNOWN"
                && installChannel != "DEFAULT" &&
                (installWho == 60001 || (who != 60004 && who != 60006 && "google-play" != installChannel &&
                        "(not set)" != installChannel))
            ) {
                isSpecialChannel = true
            }
            // The && order matters: setInstallInfo is only called after needInstall passes, and
            // needDid is checked last, so an install request is only sent when a device identifier
            // is already stored.
            if (!isSpecialChannel && needInstall(pub) && ActivationDataReader.getInstance()
                    .setInstallInfo("dispatch_install") && !needDid()
            ) {
                ActivationLogger.logger.debug(
                    TAG, "ready to getInstallRequest, pub:" + pub + "  cache: " + ActivationDataReader.getInstance().getChannel()
                )
                // Awaited inside this coroutine, so the session helper and the dispatch event
                // below run only after the install request has finished.
                getInstallRequest("dispatch_install")
            }
            // The session helper receives every result that passed the referrer check, whether or
            // not an install request was sent.
            if (config != null) {
                config!!.sessionHelper?.onResult(fitterInfo)
            }
            // Install channel and code are read again here rather than reused from above, so they
            // reflect anything stored during the install request.
            val data = hashMapOf(
                "channel" to (fitterInfo.title ?: ""),
                "sub_channel" to (fitterInfo.subtitle ?: ""),
                "who" to fitterInfo.code.toString(),
                "install_channel" to ActivationDataReader.getInstance().getInstallChannel(),
                "install_who" to ActivationDataReader.getInstance().getInstallWho().toString()
            )
            // Duration in milliseconds since startTrack; for example, startTime 1000 and now 4500
            // gives "3500".
            if (startTime > 0L) {
                data["duration"] = (System.currentTimeMillis() - startTime).toString()
            }
            if (koSecondTime && fitterInfo.code == 60004) {
                data["object"] = "start_ko_second_time"
            }
            reportEvent("pub_dispatch", data)
        }
    }

    /**
     * Posts device info merged with 50001, keyed by appKey plus sdkVersion; on success it saves
     * the channel, code and returned entity, and on failure it sets needRequest so a later network
     * event retries.
     */
    suspend fun getInstallRequest(extra: String) {
        ActivationLogger.logger.debug(TAG, "getInstallRequest")
        reportInstall("start", extra, ++installCount)
        reportEvent(
            "invoke_install_request", hashMapOf(
                "method" to ActivationDataReader.getInstance().getDid(),
                "mmkv" to EntertainSnsActivation.INSTANCE.getString("entertain_sns_did").toString(),
                "memory" to ActivationDataReader.getInstance().getDidFromMemory()
            )
        )
        // When the call throws, getOrNull yields null, so after this onFailure block the else
        // branch below also runs and reports parse_result.
        val response = runCatching {
            ApiServiceFactory.getService(ChatApi::class.java)
                .postPayload(config?.appKey + config?.sdkVersion, collectDeviceInfo().also { params ->
                    mergeExtraParams(params, 50001)
                })
        }.onFailure {
            reportInstallFailure("run_catching")
            ActivationLogger.logger.debug(TAG, "getInstallRequest onResponseFailure: msg - " + it.message + "")
            config?.didRequestCallback?.onError(it)
            reportInstall("response_fail", extra, installCount)
        }.getOrNull()
        // All three conditions must hold; a null response, a failed status or a missing body all
        // take the failure branch.
        if (response != null && response.isSuccessful && response.data != null) {
            ActivationLogger.logger.debug(
                TAG, "getInstallRequest isSuccess, onResponseSuccess: " + ActivationDataReader.getInstance().getInstInfo() + ""
            )
            // Channel and code are persisted before setDidEntity replaces the stored entity.
            EntertainSnsActivation.INSTANCE.put("activation_install_channel", ActivationDataReader.getInstance().getChannel())
            EntertainSnsActivation.INSTANCE.put("install_who", ActivationDataReader.getInstance().getWho())
            ActivationDataReader.getInstance().setDidEntity(response.data)
            config?.didRequestCallback?.onSuccess(response.data)
            reportEvent(
                "invoke_install_response", hashMapOf(
                    "new" to response.data?.did.toString(),
                    "mmkv" to EntertainSnsActivation.INSTANCE.getString("entertain_sns_did").toString(),
                    "memory" to ActivationDataReader.getInstance().getDidFromMemory()
                )
            )
            reportInstall("suc", extra, installCount)
        } else {
            reportInstallFailure("parse_result")
            ActivationLogger.logger.debug(TAG, "getInstallRequest, onResponseSuccess onFailed")
            config?.didRequestCallback?.onError(NetException(response?.status.toString(), response?.msg))
            reportInstall("response_null", extra, installCount)
            // Re-arms the network callback, which then relaunches getDidRequest and startTrack
            // rather than calling this method directly.
            needRequest = true
        }
    }

    /**
     * Returns true only when the stored identifier string is null or blank; the generation time,
     * install time and abslot values read alongside it do not affect the result.
     */
    fun needDid(): Boolean {
        val did = EntertainSnsActivation.INSTANCE.kv.getString("entertain_sns_did", "")
        val didEntity = if (did.isNullOrBlank()) {
            null
        } else {
            val genTime = EntertainSnsActivation.INSTANCE.kv.getLong("did_gen_time", 0L)
            val installTime = EntertainSnsActivation.INSTANCE.kv.getLong("insttime", 0L)
            val abSlot = EntertainSnsActivation.INSTANCE.kv.getString("abslot", "") ?: ""
            DidEntity(did, genTime, abSlot, installTime)
        }
        return didEntity == null
    }

    /**
     * Returns true at once when an identifier is already stored; otherwise it posts device info
     * merged with 50000, keyed by appKey plus deviceId, and returns true on success and false
     * otherwise.
     */
    suspend fun getDidRequest(): Boolean {
        ActivationLogger.logger.debug(TAG, "getDidRequest, need: ${needDid()}")
        if (!needDid()) {
            return true
        }
        val currentDid = ActivationDataReader.getInstance().getDid()
        val mmkvDid = EntertainSnsActivation.INSTANCE.getString("entertain_sns_did").toString()
        val memoryDid = ActivationDataReader.getInstance().getDidFromMemory()
        reportEvent(
            "invoke_get_did_request", hashMapOf(
                "method" to currentDid, "mmkv" to mmkvDid, "memory" to memoryDid
            )
        )
        // As in getInstallRequest, a thrown exception yields a null response, so the failure
        // branch below runs as well.
        val response = runCatching {
            ApiServiceFactory.getService(ChatApi::class.java)
                .postEntry(config?.appKey + config?.deviceId, collectDeviceInfo().also { params ->
                    mergeExtraParams(params, 50000)
                })
        }.onFailure {
            reportGetDidFailure("run_catching")
            ActivationLogger.logger.debug(TAG, "getDidRequest, onResponseFailure msg: " + it.message + "")
            config?.didCallback?.onError(it)
        }.getOrNull()
        return if (response != null && response.isSuccessful && response.data != null) {
            ActivationLogger.logger.debug(TAG, "getDidRequest, onResponseSuccess: ${response.data}")
            reportEvent(
                "invoke_get_did_response", hashMapOf(
                    "new" to response.data?.did.toString(),
                    "mmkv" to EntertainSnsActivation.INSTANCE.getString("entertain_sns_did").toString(),
                    "memory" to ActivationDataReader.getInstance().getDidFromMemory()
                )
            )
            ActivationDataReader.getInstance().setDidEntity(response.data)
            config?.didCallback?.onSuccess(response.data)
            true
        } else {
            reportGetDidFailure("parse_result")
            ActivationLogger.logger.debug(TAG, "getDidRequest, onResponseSuccess onFailed")
            config?.didCallback?.onError(NetException(response?.status.toString(), response?.msg))
            false
        }
    }

    /**
     * Checks run in order: first open after an update gives true, a blank stored channel gives
     * true, a blank or UNKNOWN new channel gives false, and an unchanged channel gives false.
     * Example: stored "abc" with new "xyz" gives true, while stored "abc" with new null gives
     * false.
     */
    internal fun needInstall(channel: String?): Boolean {
        if (ActivationDataReader.getInstance().isFirstOpenAfterUpdate) {
            ActivationLogger.logger.debug(TAG, "needInstall: firstOpenAfterUpdate - true")
            return true
        }
        val installedChannel = ActivationDataReader.getInstance().getInstallChannel()
        if (installedChannel.isBlank()) {
            ActivationLogger.logger.debug(TAG, "needInstall: installedChannel is empty")
            return true
        }
        if (channel.isNullOrBlank() || "UNKNOWN" == channel) {
            ActivationLogger.logger.debug(TAG, "needInstall: newChannel - $channel")
            return false
        }
        if (installedChannel == channel) {
            ActivationLogger.logger.debug(TAG, "needInstall: hasInstalledChannel - $installedChannel, newChannel - $channel")
            return false
        }
        return true
    }

    fun startTrack() {
        lastStartMillis = System.currentTimeMillis()
        if (config == null) return
        ActivationLogger.logger.debug(TAG, "startTrack")
        // With showDialog off, the method returns before attaching providers, before the version
        // and time bookkeeping and before the advertising-ID thread starts.
        if (!config!!.showDialog) return
        startTime = System.currentTimeMillis()
        if (ActivationDataReader.getInstance().getInstallChannel().isBlank()) {
            val repository = SessionManager.instance.repo
            LogFacade.getLogger().d(
                "InternalInstallImpl",
                "start: dispatcher: " + this + ", walle: " + repository.launchProvider + ", kochava: " +
                        repository.sourceProvider + ", huawei: " + repository.metaProvider + ", gp: " +
                        repository.statusProvider + ", aflyer: " + repository.channelProvider
            )
            // launchProvider is attached first; the other providers are only attached when
            // validInstallInfo finds no usable data from it.
            repository.launchProvider?.attach(this)
            if (repository.validInstallInfo(repository.launchProvider) == null) {
                repository.channelProvider?.attach(this)
                repository.sourceProvider?.attach(this)
                repository.metaProvider?.attach(this)
                repository.statusProvider?.attach(this)
                repository.featureFlagProvider?.attach(this)
            }
        } else if (isSameDay()) {
            koSecondTime = true
            val repository = SessionManager.instance.repo
            repository.channelProvider?.attach(this)
            repository.sourceProvider?.attach(this)
        }

        val reader = ActivationDataReader.getInstance()
        reader.initialize()
        reader.lastVersion = reader.getLastVersion()
        if (reader.currentVersion.isBlank()) {
            reader.currentVersion = EntertainSnsActivation.INSTANCE.kv.getString("curver", "") ?: ""
        }
        val context = reader.context
        val versionName: String
        // The cached AppVersion is preferred; otherwise PackageManager fills it, using
        // longVersionCode from API 28 onward. If the package is not found, versionName stays
        // whatever AppVersion already held.
        if (AppVersion.versionName.isNotBlank()) {
            versionName = AppVersion.versionName
        } else {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
                if (packageInfo != null) {
                    AppVersion.versionName = packageInfo.versionName ?: ""
                    AppVersion.versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode
                    else packageInfo.versionCode.toLong()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            versionName = AppVersion.versionName
        }
        val lastVersion = reader.lastVersion
        // On the first run, both lastver and curver take the current version. After an update, for
        // example curver "1.0" and app "1.1", lastver becomes "1.0", curver becomes "1.1" and
        // isFirstOpenAfterUpdate makes needInstall return true.
        if (lastVersion.isNullOrBlank()) {
            reader.lastVersion = versionName
            EntertainSnsActivation.INSTANCE.put("lastver", versionName)
            EntertainSnsActivation.INSTANCE.put("curver", versionName)
        } else if (reader.currentVersion != versionName) {
            val previousVersion = reader.currentVersion
            reader.lastVersion = previousVersion
            reader.currentVersion = versionName
            EntertainSnsActivation.INSTANCE.put("lastver", previousVersion)
            EntertainSnsActivation.INSTANCE.put("curver", reader.currentVersion)
            reader.isFirstOpenAfterUpdate = true
        }

        val installTime = reader.getInstallTime()
        ActivationLogger.logger.debug("ActivationDataReader", "initInstallTime pre: $installTime")
        // insttime is written only when no positive install time is stored, so later starts keep
        // the original value.
        if (installTime <= 0L) {
            val now = System.currentTimeMillis()
            ActivationLogger.logger.debug("ActivationDataReader", "initInstallTime post: $now")
            EntertainSnsActivation.INSTANCE.put("insttime", now)
        }
        reader.firstOpenTime = reader.getFirstOpenTime()
        // A stored first-open time is replaced with now only on the first open after an update;
        // with none stored, it takes the install time if positive, else now.
        if (reader.firstOpenTime > 0L) {
            if (reader.isFirstOpenAfterUpdate) {
                val now = System.currentTimeMillis()
                reader.firstOpenTime = now
                EntertainSnsActivation.INSTANCE.put("fstopen", now)
            }
        } else {
            val time = reader.getInstallTime()
            reader.firstOpenTime = if (time > 0L) time else System.currentTimeMillis()
            EntertainSnsActivation.INSTANCE.put("fstopen", reader.firstOpenTime)
        }
        // The advertising ID is fetched on a separate thread, and GaidCallback receives the reader
        // so the result can be passed back to it.
        val thread = AdvertisingIdThread()
        thread.listener = GaidCallback(reader)
        thread.start()
    }

    /**
     * Posts device info merged with 50002, keyed by appKey plus packageName; it returns true on
     * success or when sign-in is already done, and false on any failure.
     */
    suspend fun getSignInRequest(): Boolean {
        ActivationLogger.logger.debug(TAG, "getSignInRequest, need: $needSignIn")
        if (!needSignIn) {
            return true
        }
        val currentDid = ActivationDataReader.getInstance().getDid()
        val mmkvDid = EntertainSnsActivation.INSTANCE.getString("entertain_sns_did").toString()
        val memoryDid = ActivationDataReader.getInstance().getDidFromMemory()
        reportEvent(
            "invoke_sign_in_request", hashMapOf(
                "method" to currentDid, "mmkv" to mmkvDid, "memory" to memoryDid
            )
        )
        val response = runCatching {
            ApiServiceFactory.getService(ChatApi::class.java)
                .postList(config?.appKey + config?.packageName, collectDeviceInfo().also { params ->
                    mergeExtraParams(params, 50002)
                })
        }.onFailure {
            reportSignInFailure("run_catching")
            ActivationLogger.logger.debug(TAG, "getSignInRequest, onResponseFailure msg: " + it.message + "")
            config?.signInCallback?.onError(it)
        }.getOrNull()
        if (response != null && response.isSuccessful && response.data != null) {
            ActivationLogger.logger.debug(TAG, "getSignInRequest onResponseSuccess: success")
            // needSignIn is cleared only here, so every failed attempt leaves the next call free
            // to retry.
            needSignIn = false
            reportEvent(
                "invoke_sign_in_response", hashMapOf(
                    "new" to response.data?.did.toString(),
                    "mmkv" to EntertainSnsActivation.INSTANCE.getString("entertain_sns_did").toString(),
                    "memory" to ActivationDataReader.getInstance().getDidFromMemory()
                )
            )
            ActivationDataReader.getInstance().setDidEntity(response.data)
            ActivationLogger.logger.debug("ActivationDataReader", "setIpCountry: null")
            config?.signInCallback?.onSuccess(response.data)
            return true
        }
        reportSignInFailure("parse_result")
        ActivationLogger.logger.debug(TAG, "getSignInRequest onResponseSuccess: fail")
        config?.signInCallback?.onError(NetException(response?.status.toString(), response?.msg))
        return false
    }

    // Logs the action and sends it as a tracking event
    private fun reportEvent(action: String, params: Map<String, String?>) {
        LogFacade.getLogger().d("ReportHelper", "action: $action, params: $params")
        ImplLocator.getService(action).putAll(params).flush()
    }

    companion object {
        private const val TAG = "InternalActivationImpl2"

        /**
         * Can be true only when the stored install channel is exactly "(not set)". It compares
         * yyyy-MM-dd dates in GMT+08, so an install at 23:30 and a start at 00:10 the next day
         * give false, even though they are 40 minutes apart.
         */
        private fun isSameDay(): Boolean {
            var isSame = false
            if ("(not set)" == ActivationDataReader.getInstance().getInstallChannel()) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"))
                isSame = sdf.format(ActivationDataReader.getInstance().getInstallTime())
                    .equals(sdf.format(System.currentTimeMillis()), true)
            }
            return isSame
        }
    }
}

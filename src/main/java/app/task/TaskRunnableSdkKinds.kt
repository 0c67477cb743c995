/*
 * Runs one of several deferred actions chosen by an integer kind: each public constructor pairs
 * one target type with one kind, and run() casts the target back and acts on it. Kinds 12, 14, 15
 * and 16 go through CrashGuard: they do no work while the guard marks their class as crashing, and
 * they hand failures to it (for kind 16, only throwables that are not Exceptions). Kind 14 posts
 * device details for an app indexing session and turns AppIndexingSession on or off from the
 * reply. Kind 26 recounts the files of a disk cache. Kind 13 turns the GraphRequest's event into
 * Conversions API events and appends them to the shared CapiRequests.events queue, which keeps
 * only the newest 1000. It then removes up to 10 of them, POSTs them and passes the reply to a
 * ResponseHandler.
 */
package app.task

import ads.AdConfig
import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.binding.DetailInfoBinding
import cache.DiskCache
import app.call.livechat.CallViewModel
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import capi.CapiRequests
import capi.ResponseHandler
import app.chat.session.ChatViewModel
import codeless.ListenerChecker
import com.dradalio.app.R
import com.dradalio.app.call.CallFinishScene
import com.dradalio.app.call.CallScene
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteActivity
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteResponseActivity
import com.dradalio.app.ui.activity.verify.VerifyAccountSecondActivity
import com.dradalio.app.ui.frag.main.im.ChatFragment
import com.dradalio.app.ui.view.VerificationView
import com.dradalio.app.utils.PayScene
import com.dradalio.app.widgets.VideoView
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.appevents.FlushReason
import com.facebook.appevents.cloudbridge.AppEventType
import com.facebook.appevents.cloudbridge.AppEventUserAndAppDataField
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformer
import com.facebook.appevents.cloudbridge.ConversionsAPICustomEventField
import com.facebook.appevents.cloudbridge.ConversionsAPISection
import com.facebook.appevents.cloudbridge.CustomEventField
import com.facebook.appevents.cloudbridge.OtherEventConstants
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.DeviceAuthDialog
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.firebase.installations.FirebaseInstallations
import config.CallConfig
import app.storage2.ServerClock
import config.UserState
import eventutil.EventUtils
import fbcore.PendingCall
import fbcore.RequestRunner
import flush.EventFlusher
import indexing.AppIndexingSession
import indexing.IndexingTask
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import app.logging.LogFacade
import org.json.JSONArray
import org.json.JSONObject
import safety.CrashGuard
import suggest.ViewListenerBinder
import suggest.ViewObserver
import suggest.ViewTraverser
import app.upload2.EventReporter
import turntable.game.TurntableGameViewModel
import ui.TimedPage
import app.util.AppUtils
import app.util.calculateScale as dpToPx
import utils.showPay
import vendor.sdk.core.task.TaskHolder
import videomatch.MatchResultViewModel
import app.viewmodel2.VideoMatchViewModel2
import app.gift.dialog.SvgaGiftItemView

/**
 * Kinds that R8 had merged into TaskRunnable from the Facebook SDK, ExoPlayer, Firebase and
 * datatransport (their libraries keep their own copies), plus three targets (TimedPage,
 * ChatFragment, DiskCache.SizeCounter) that this source does not have. Nothing in the app builds
 * a runnable of these kinds, so this file stays out of the build.
 */
class TaskRunnableSdkKinds private constructor(val kind: Int, val target: Any?) : Runnable {
    /**
     * The primary constructor is private, so every instance comes from one of these constructors.
     * Each one fixes the kind that matches its target's type, which is what lets run() cast the
     * target without checking it first.
     */
    constructor(target: TimedPage) : this(4, target)
    constructor(target: ChatFragment) : this(5, target)
    constructor(target: FlushReason) : this(12, target)
    constructor(target: GraphRequest) : this(13, target)
    /**
     * The String target is used only by kind 14, as the leading segment of the request path. For
     * example, "123" becomes "123/app_indexing_session".
     */
    constructor(target: String) : this(14, target)
    constructor(target: IndexingTask) : this(15, target)
    constructor(target: ViewObserver) : this(16, target)
    constructor(target: PendingCall) : this(17, target)
    constructor(target: RequestRunner.Callback) : this(18, target)
    constructor(target: FetchedAppSettingsManager.a_2) : this(19, target)
    constructor(target: DeviceAuthDialog) : this(20, target)
    constructor(target: WorkInitializer) : this(21, target)
    constructor(target: DefaultAnalyticsCollector) : this(22, target)
    constructor(target: SsMediaSource) : this(23, target)
    constructor(target: SphericalGLSurfaceView) : this(24, target)
    constructor(target: FirebaseInstallations) : this(25, target)
    constructor(target: DiskCache.SizeCounter) : this(26, target)

    /**
     * The when has no else branch, so a kind that is not listed below does nothing. Each branch
     * trusts the constructor's pairing of kind and target type, and a mismatch would throw
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            // Kind 4 adds nothing of its own and only calls the page's onTimer.
            4 -> (target as TimedPage).let {
                it.onTimer()
            }
            5 -> (target as ChatFragment).let {
                // The message count comes from the view model's messages. A null result or a count
                // of 0 leaves the list where it is. Otherwise the list smooth-scrolls to the last
                // index, so 12 items scroll to position 11. If recyclerView() returns null, the
                // safe call skips the scroll.
                val data = (it.viewModel as ChatViewModel).messages.d()
                val count = data?.size
                if (count != null && count > 0) {
                    (it.recyclerView())?.smoothScrollToPosition(count - 1)
                }
            }
            12 -> (target as FlushReason).let {
                // Skipped while the guard marks the flusher as crashing. Failures go to the guard
                // instead of out of `run`.
                if (!CrashGuard.isCrashing(EventFlusher::class.java))
                    @Suppress("UsePropertyAccessSyntax")
                    kotlin.runCatching {
                        // The FlushReason that this runnable was built with is passed on
                        // unchanged.
                        EventFlusher.flush(it)
                    }.onFailure {
                        CrashGuard.handle(it, EventFlusher::class.java)
                    }
            }
            // The `it` is not used here. sendCapiEvents reads the same GraphRequest from `target`
            // itself.
            13 -> (target as GraphRequest).let {
                this.sendCapiEvents()
            }
            14 -> (target as String).let {
                // Same guard pattern as above, keyed on AppIndexingSession.
                if (!CrashGuard.isCrashing(AppIndexingSession::class.java))
                    @Suppress("UsePropertyAccessSyntax")
                    kotlin.runCatching {
                        // The bundle carries exactly two parameters, device_session_id and
                        // extinfo, which are filled in further down.
                        val publishParams = Bundle()
                        val builder =
                            com.facebook.internal.a_2.c(FacebookSdk.a())

                        val extInfoArray = JSONArray()
                        // The fields are positional: model, the builder value or "", "0", emulator
                        // flag, then language_country such as "en_US".
                        extInfoArray.put(android.os.Build.MODEL ?: "")
                        // If builder is null, or its b() returns null, the second slot gets ""
                        // instead, so the array keeps its positions.
                        extInfoArray.put(
                            if (builder != null && builder.b() != null) builder.b()
                            else ""
                        )
                        extInfoArray.put("0")
                        // The emulator check is written as the string "1" or "0", not as a JSON
                        // boolean.
                        extInfoArray.put(if (EventUtils.isEmulator()) "1" else "0")
                        // Prefers the SDK-supplied locale and falls back to the device default.
                        val locale =
                            com.facebook.internal.e_2.v() ?: Locale.getDefault()
                        // The tag joins language and country with an underscore. For example, "en"
                        // and "US" give "en_US", and a locale with no country gives "en_".
                        extInfoArray.put(locale.language + "_" + locale.country)
                        // The array is sent as its JSON text, such as ["Pixel
                        // 7","","0","0","en_US"], under the extinfo key.
                        val extInfoStr = extInfoArray.toString()

                        publishParams.putString("device_session_id", AppIndexingSession.deviceSessionId())
                        publishParams.putString("extinfo", extInfoStr)

                        // Locale.US keeps the path format the same whatever the device locale is.
                        // The target string fills the %s.
                        val publishRequest = GraphRequest.j.k(
                            null,
                            String.format(Locale.US, "%s/app_indexing_session", it),
                            publishParams,
                            null
                        )

                        val publishResponse =
                            publishRequest.c().b
                        // Enabled only when a response object exists and carries
                        // `is_app_indexing_enabled` as true. A missing key counts as false.
                        AppIndexingSession.isEnabled.set(
                            !(publishResponse == null
                                    || !publishResponse.optBoolean("is_app_indexing_enabled", false)
                                    )
                        )

                        // When disabled, the current session is dropped. When enabled, the indexer
                        // is scheduled.
                        if (!AppIndexingSession.isEnabled.get()) {
                            AppIndexingSession.currentSession = null
                        } else {
                            AppIndexingSession.indexer?.schedule()
                        }
                        // Cleared only when the request path completes without throwing.
                        AppIndexingSession.isRequesting = false
                    }.onFailure {
                        CrashGuard.handle(it, AppIndexingSession::class.java)
                    }
            }
            // Kind 15 follows the same guard pattern as kind 12, keyed on IndexingTask. The task
            // is executed inside runCatching so that its failures go to CrashGuard.
            15 -> (target as IndexingTask).let {
                if (!CrashGuard.isCrashing(IndexingTask::class.java))
                    @Suppress("UsePropertyAccessSyntax")
                    kotlin.runCatching {
                        it.execute()
                    }.onFailure {
                        CrashGuard.handle(it, IndexingTask::class.java)
                    }
            }
            16 -> (target as ViewObserver).let {
                // Same guard pattern, but plain Exceptions are swallowed below.
                if (!CrashGuard.isCrashing(ViewObserver::class.java))
                    @Suppress("UsePropertyAccessSyntax")
                    kotlin.runCatching {
                        // Both the root view and the activity come from `activityRef` and must be
                        // non-null before any view is touched.
                        val fragment: View? = EventUtils.getRootView(it.activityRef.get())
                        val activity: Activity? = it.activityRef.get()
                        if (fragment != null && activity != null) {
                            // The candidate views are collected starting from the root view. Each
                            // one is then filtered as shown below.
                            val candidates = ViewTraverser.candidateViews(fragment)
                            for (vi in candidates) {
                                // Views already tracked are skipped, so a listener is not attached
                                // twice.
                                if (ListenerChecker.isTracked(vi)) {
                                    continue
                                }

                                val text = ViewTraverser.textOf(vi)
                                // Only views whose text is 1 to 300 characters long get a
                                // listener.
                                if (text.isNotEmpty() && text.length <= 300) {
                                    // The listener gets the view, the root view and the activity's
                                    // localClassName. A text of 300 characters passes, and one of
                                    // 301 characters does not.
                                    ViewListenerBinder.attach(
                                        vi,
                                        fragment,
                                        activity.localClassName
                                    )
                                }
                            }
                        }
                    }.onFailure { e ->
                        // Plain exceptions are ignored; only other throwables are reported
                        if (e is Exception) {
                            return@let
                        }
                        CrashGuard.handle(e, ViewObserver::class.java)
                    }
            }
            // Kinds 17 to 25 each hand the target to a member of the target's own type. They add
            // no guard, check or state of their own.
            17 -> (target as PendingCall).let {
                PendingCall.execute(it)
            }
            18 -> (target as RequestRunner.Callback).let {
                // Kind 18 calls onCompleted on the callback it was built with.
                it.onCompleted()
            }
            19 -> (target as FetchedAppSettingsManager.a_2).let {
                // Kind 19 calls onError on the object it was built with.
                it.onError()
            }
            20 -> (target as DeviceAuthDialog).let {
                it.r()
            }
            21 -> (target as WorkInitializer).let {
                WorkInitializer.b(it)
            }
            22 -> (target as DefaultAnalyticsCollector).let {
                DefaultAnalyticsCollector.f(it)
            }
            23 -> (target as SsMediaSource).let {
                SsMediaSource.a(it)
            }
            24 -> (target as SphericalGLSurfaceView).let {
                SphericalGLSurfaceView.b(it)
            }
            25 -> (target as FirebaseInstallations).let {
                FirebaseInstallations.b(it)
            }
            26 -> (target as DiskCache.SizeCounter).let {
                // `listFiles` returns null when the directory is missing or unreadable. In that
                // case the counters keep their old values.
                val files = it.cacheDir.listFiles()
                if (files != null) {
                    var size = 0
                    var count = 0
                    for (file in files) {
                        // Sizes are summed file by file, so three files of 100, 200 and 50 bytes
                        // give a size of 350 and a count of 3.
                        size += file.length().toInt()
                        count++
                        it.lastUsageDates[file] = file.lastModified()
                    }
                    // Both counters are replaced with the new totals, not added to. A rescan
                    // therefore reflects only the files present right now.
                    it.cacheSize.set(size)
                    it.cacheCount.set(count)
                }
            }
        }
    }

    /**
     * Builds the events from the request body and queues them, then sends the oldest batch. Each
     * early return leaves the queue untouched, and no event reaches the queue unless every check
     * passes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sendCapiEvents() {
        val graphRequest = target as GraphRequest

        // The request path must have exactly two "/"-separated segments. Otherwise this logs and
        // sends nothing.
        val arr = graphRequest.b?.split("/")
        // A path of the form "x/y" passes. A path of "x" or "x/y/z", or no path at all, stops
        // here.
        if (arr == null || arr.size != 2) {
            FacebookSdk.k(LoggingBehavior.DEVELOPER_ERRORS)
            return
        }

        // Credentials not yet set make this return before anything is queued.
        val url: String = try {
            "%s/capi/%s/events".format(CapiRequests.credentials.baseUrl, CapiRequests.credentials.datasetId)
        } catch (e: UninitializedPropertyAccessException) {
            FacebookSdk.k(LoggingBehavior.DEVELOPER_ERRORS)
            return
        }

        // A request without a body queues and sends nothing.
        val body = graphRequest.c
        // The list is null when the request has no body or when the conversion below returns null.
        // Either case ends the method before the queue is touched.
        val eventsList: List<Map<String, Any>>? =
            if (body == null) {
                null
            } else {
                //api transform
                val other: Map<String, Any> =
                    com.facebook.internal.e_2.h(body)
                // Returns null for events that are neither an install nor custom app events.
                // Nothing is queued in that case.
                val returnEventsFromOtherEvent: () -> List<Map<String, Any>>? = go@{
                    // The body map is copied before "custom_events" is written, so the map that
                    // the transform returned is not changed. The LinkedHashMap copy keeps the
                    // body's key order.
                    val newEvent = LinkedHashMap(other)
                    // The request's custom events travel under "custom_events" alongside the body
                    // fields.
                    newEvent["custom_events"] = graphRequest.e as Any

                    for (key in newEvent.keys) {
                        String.format("\t%s:\t%s", key, newEvent[key].toString())
                            .plus(System.getProperty("line.separator"))
                    }

                    FacebookSdk.k(LoggingBehavior.APP_EVENTS)

                    val userData: MutableMap<String, Any> =
                        LinkedHashMap()
                    val appData: MutableMap<String, Any> =
                        LinkedHashMap()
                    val customEvents: MutableList<MutableMap<String, Any>> =
                        ArrayList()
                    // This `other` shadows the body map of the same name. From here to the end of
                    // the lambda, `other` holds the data-processing keys collected below.
                    val other: MutableMap<String, Any> =
                        LinkedHashMap()

                    // The event-name entry must be present and a String, otherwise this cast
                    // throws.
                    val eventName = newEvent[OtherEventConstants.EVENT.rawValue] as String
                    // The comparison is exact and case-sensitive. "MOBILE_APP_INSTALL" gives
                    // MOBILE_APP_INSTALL, "CUSTOM_APP_EVENTS" gives CUSTOM, and any other name,
                    // such as "custom_app_events", gives OTHER.
                    val appEventType: AppEventType =
                        if (!eventName.equals("MOBILE_APP_INSTALL")) {
                            if (!eventName.equals("CUSTOM_APP_EVENTS")) {
                                AppEventType.OTHER

                            } else {
                                AppEventType.CUSTOM
                            }
                        } else {
                            AppEventType.MOBILE_APP_INSTALL
                        }

                    // This returns before any field is scanned, so an OTHER event costs no
                    // parsing.
                    if (appEventType === AppEventType.OTHER) {
                        return@go null
                    }

                    // Known user/app keys are renamed into the user_data or app_data section. Keys
                    // without a mapping are dropped.
                    for ((key, value) in newEvent) {
                        // A key is matched to a field by exact equality with that field's
                        // rawValue. A key that matches no field goes to the else branch below.
                        val appEventArgKey: AppEventUserAndAppDataField? =
                            AppEventUserAndAppDataField.values()
                                .firstOrNull { it.rawValue.equals(key) }
                        if (appEventArgKey != null) {
                            val field = AppEventsConversionsAPITransformer.b
                            // If the field has no entry in this mapping, `continue` moves on to
                            // the next key and the value is dropped.
                            val mapping =
                                field[appEventArgKey] ?: continue
                            // The mapping's section, compared against ConversionsAPISection,
                            // decides where the value goes. Sections other than USER_DATA and
                            // APP_DATA leave the value out.
                            when (mapping.a) {
                                ConversionsAPISection.USER_DATA -> {
                                    // The USER_DATA value is a JSON object string merged field by
                                    // field. Bad JSON is logged and dropped.
                                    if (appEventArgKey == AppEventUserAndAppDataField.USER_DATA) {
                                        try {
                                            val json = JSONObject(
                                                value as String
                                            )
                                            userData.putAll(
                                                com.facebook.internal.e_2.h(json)
                                            )
                                        } catch (_e: org.json.JSONException) {
                                            FacebookSdk.k(LoggingBehavior.APP_EVENTS)
                                        }
                                    } else {
                                        // Other user fields are stored under the mapped target
                                        // name, and their value is copied as it is.
                                        userData[(field[appEventArgKey] ?: continue).b.rawValue] =
                                            value
                                    }
                                }
                                ConversionsAPISection.APP_DATA -> {
                                    // An app field is stored under its mapped target name. A later
                                    // key that maps to the same name overwrites the earlier one.
                                    appData[(field[appEventArgKey] ?: continue).b.rawValue] =
                                        value
                                }
                                else -> {
                                }
                            }
                        } else {
                            val isCustomEvent =
                                key.equals(ConversionsAPISection.CUSTOM_EVENTS.rawValue)
                            // Only a String value counts as a valid custom-events payload. A list
                            // or map under the same key falls into the branch below.
                            val isValueTypeValid =
                                value is String
                            // Any key that is not a String "custom_events" on a custom event is
                            // kept only if it names a data-processing parameter.
                            if (appEventType !== AppEventType.CUSTOM ||
                                !isCustomEvent ||
                                !isValueTypeValid
                            ) {
                                // Data-processing parameters are kept under the shadowing `other`
                                // map. Every other unknown key is dropped by the `continue`.
                                if (AppEventsConversionsAPITransformer.DataProcessingParameterName.values()
                                        .firstOrNull {
                                            it.rawValue.equals(key)
                                        } != null
                                ) {
                                    other[key] = value
                                }
                                continue
                            }

                            val customEventJSONObjectList: MutableList<Map<String, Any>> =
                                ArrayList()
                            // The value must be a JSON array of JSON object strings. One parse
                            // error discards the whole list.
                            val parsed = try {
                                // Each element of the array is itself parsed as a JSON object
                                // string. An element that is not valid object JSON throws, and the
                                // catch below drops the whole list.
                                val customEventJSONObjectStringList =
                                    com.facebook.internal.e_2.g(
                                        JSONArray(
                                            value as String
                                        )
                                    )
                                for (customEventJSONObjectString in customEventJSONObjectStringList) {
                                    val customEventJSONObject =
                                        JSONObject(customEventJSONObjectString)
                                    val customEvent =
                                        com.facebook.internal.e_2.h(customEventJSONObject)
                                    customEventJSONObjectList.add(customEvent)
                                }
                                true
                            } catch (_e: org.json.JSONException) {
                                FacebookSdk.k(LoggingBehavior.APP_EVENTS)
                                false
                            }

                            // Nothing is added for a failed parse or an empty array, so a custom
                            // event with "[]" ends up with no custom events and returns null
                            // further down.
                            if (parsed && customEventJSONObjectList.isNotEmpty()) {
                                val transformedCustomEvents: MutableList<MutableMap<String, Any>> =
                                    ArrayList()

                                // For each parsed event, other2 collects its top-level fields and
                                // transformedCustomEvent collects the values that go under
                                // custom_data.
                                for (customEvent in customEventJSONObjectList) {
                                    val transformedCustomEvent: MutableMap<String, Any> =
                                        LinkedHashMap()
                                    val other2: MutableMap<String, Any> =
                                        LinkedHashMap()

                                    for (customEventKey in customEvent.keys) {
                                        // A key with no matching CustomEventField, or one whose
                                        // field has no mapping, is skipped and not copied.
                                        val customEventArgKey: CustomEventField? =
                                            CustomEventField.values().find {
                                                it.rawValue.equals(customEventKey)
                                            }
                                        val mapping =
                                            AppEventsConversionsAPITransformer.c[customEventArgKey]
                                        // Custom event fields without a known mapping are skipped.
                                        if (customEventArgKey == null || mapping == null) {
                                            continue
                                        }

                                        // A non-null section other than CUSTOM_DATA adds nothing.
                                        // A null section leads to the event name and event time
                                        // handling below.
                                        val section = mapping.a
                                        if (section != null) {
                                            // Custom-data fields are collected under
                                            // "custom_data". The `!!` throws if a value or its
                                            // transform is null.
                                            if (section == ConversionsAPISection.CUSTOM_DATA) {
                                                val customDataValue = customEvent[customEventKey]

                                                transformedCustomEvent[mapping.b.rawValue] =
                                                    AppEventsConversionsAPITransformer.a(
                                                        customEventKey,
                                                        customDataValue!!
                                                    )!!
                                            }
                                        } else {
                                            try {
                                                val fieldName = mapping.b.rawValue
                                                // The event name and time are copied only when typed
                                                // as String and Int. A ClassCastException is logged
                                                // and that field is skipped.
                                                val isEventNameAndValid =
                                                    (customEventArgKey == CustomEventField.EVENT_NAME) &&
                                                            (customEvent[customEventKey] as String?) != null
                                                // The && evaluates each cast only for its own field.
                                                // An event time held as a Long or a Double makes the
                                                // `as Int?` cast throw, and that field is left out.
                                                val isEventTimeAndValid =
                                                    (customEventArgKey == CustomEventField.EVENT_TIME) &&
                                                            (customEvent[customEventKey] as Int?) != null

                                                when {
                                                    isEventNameAndValid -> {
                                                        var facebookEventName =
                                                            customEvent[customEventKey] as String

                                                        // Names with a standard equivalent are replaced by
                                                        // it. A mapped entry that is null becomes "".
                                                        if (AppEventsConversionsAPITransformer.d.containsKey(
                                                                facebookEventName
                                                            )
                                                        ) {
                                                            // A name that is present in the map is replaced. A
                                                            // name that is absent is kept exactly as sent.
                                                            val standardEventName =
                                                                AppEventsConversionsAPITransformer.d[facebookEventName]
                                                            facebookEventName =
                                                                standardEventName?.rawValue
                                                                    ?: ""
                                                        }
                                                        other2[fieldName] = facebookEventName
                                                    }
                                                    isEventTimeAndValid -> {
                                                        val eventTimeValue =
                                                            customEvent[customEventKey]

                                                        other2[fieldName] =
                                                            AppEventsConversionsAPITransformer.a(
                                                                customEventKey,
                                                                eventTimeValue!!
                                                            )!!
                                                    }
                                                }
                                            } catch (e: ClassCastException) {
                                                e.stackTraceToString()
                                                FacebookSdk.k(LoggingBehavior.APP_EVENTS)
                                            }
                                        }
                                    }

                                    // The custom_data key is written only when at least one
                                    // custom-data field survived, so an event with none carries no
                                    // empty custom_data.
                                    if (transformedCustomEvent.isNotEmpty()) {
                                        other2[ConversionsAPISection.CUSTOM_DATA.rawValue] =
                                            transformedCustomEvent
                                    }
                                    // The event is added even when other2 is empty. Such an event
                                    // is later sent with only the default fields.
                                    transformedCustomEvents.add(other2)
                                }
                                customEvents.addAll(transformedCustomEvents)
                            }
                        }
                    }
                    if (appEventType === AppEventType.OTHER) {
                        null
                    } else {
                        // The install time comes from the copied body. It is read here but used
                        // only for install events.
                        val installEventTime =
                            newEvent[OtherEventConstants.INSTALL_EVENT_TIME.rawValue]

                        val defaultEvent: MutableMap<String, Any> =
                            LinkedHashMap()
                        // Every event sent carries the action source plus the user_data and
                        // app_data sections. The data-processing keys are added last.
                        defaultEvent[OtherEventConstants.ACTION_SOURCE.rawValue] =
                            OtherEventConstants.APP.rawValue
                        defaultEvent[ConversionsAPISection.USER_DATA.rawValue] = userData
                        defaultEvent[ConversionsAPISection.APP_DATA.rawValue] = appData
                        defaultEvent.putAll(other)

                        when (appEventType) {
                            AppEventType.OTHER ->
                                null
                            // An install event without an install time returns null, so nothing is
                            // queued. With a time, the method yields one event holding the
                            // defaults plus the event name and time.
                            AppEventType.MOBILE_APP_INSTALL ->
                                if (installEventTime == null) {
                                    null
                                } else {
                                    val installEvent: MutableMap<String, Any> =
                                        LinkedHashMap()
                                    installEvent.putAll(defaultEvent)
                                    installEvent[ConversionsAPICustomEventField.EVENT_NAME.rawValue] =
                                        OtherEventConstants.MOBILE_APP_INSTALL.rawValue
                                    installEvent[ConversionsAPICustomEventField.EVENT_TIME.rawValue] =
                                        installEventTime
                                    Collections.singletonList(installEvent)
                                }
                            // Each custom event becomes its own entry in the list, so three parsed
                            // custom events queue three events that share the same user_data and
                            // app_data maps.
                            AppEventType.CUSTOM ->
                                if (customEvents.isEmpty()) {
                                    null
                                } else {
                                    val customEventList: MutableList<Map<String, Any>> =
                                        ArrayList()
                                    for (customEvent in customEvents) {
                                        val customEventInList: MutableMap<String, Any> =
                                            LinkedHashMap()
                                        customEventInList.putAll(defaultEvent)
                                        // Each custom event is laid over the defaults, so its own
                                        // keys win.
                                        customEventInList.putAll(customEvent)
                                        customEventList.add(customEventInList)
                                    }
                                    customEventList
                                }
                        }
                    }
                }
                // The lambda is invoked at once, and its result, a list or null, becomes
                // eventsList.
                returnEventsFromOtherEvent()
            }
        if (eventsList == null) {
            return
        }

        // CapiRequests.events is one queue shared by every call. The `!!` uses below expect it to
        // be set before any event is sent.
        val capiReporter = CapiRequests
        // The queue keeps the newest 1000. E.g. 995 queued plus 10 new gives 1005, and the 5
        // oldest are dropped.
        capiReporter.events!!.addAll(eventsList)
        // Keep at most the newest 1000 queued events
        val eventCountToDrop =
            max(0, capiReporter.events!!.size - 1000)
        if (eventCountToDrop > 0) {
            capiReporter.events =
                capiReporter.events!!.drop(eventCountToDrop) as MutableList<Map<String, Any>>
        }

        // At most 10 events go per call, and they leave the queue before the POST.
        val limit = min(capiReporter.events!!.size, 10)
        // slice copies the first `limit` entries, which are the oldest in the queue. With 23
        // queued, 10 are sent and 13 remain. With 4 queued, all 4 are sent.
        val eventList: List<Map<String, Any>> =
            capiReporter.events!!.slice(0 until limit)
        // Removing index 0 `limit` times drops exactly the entries that were just sliced.
        // eventList is a separate copy and is not affected.
        for (i in 0 until limit) {
            capiReporter.events!!.removeAt(0)
        }

        // The JSON array wraps each event map as a JSON object in queue order.
        val realEventList = JSONArray(eventList)
        // The request body has the shape {"data": [events], "accessKey": key}, and LinkedHashMap
        // keeps data first.
        val jsonRequestBodyMap = linkedMapOf(
            "data" to realEventList,
            "accessKey" to CapiRequests.credentials.accessKey
        )
        val jsonRequestBodyString = JSONObject(jsonRequestBodyMap as Map<String, Any>)
        @Suppress("UNUSED_EXPRESSION")
        jsonRequestBodyString.toString(2)
        FacebookSdk.k(LoggingBehavior.APP_EVENTS)

        val headers = mapOf(
            Pair(
                "Content-Type", "application/json"
            )
        )
        // The handler receives this batch. It is invoked on success, on HTTP errors, and on
        // unknown host, but not on other IOExceptions.
        val responseHandler = ResponseHandler(eventList)

        try {
            // The URL was built from the credentials as base/capi/dataset/events before anything
            // was queued.
            val urlConnection =
                URL(url).openConnection() as HttpURLConnection
            urlConnection.requestMethod = "POST"

            headers.forEach {
                urlConnection.setRequestProperty(it.key, it.value)
            }

            // Always true here, since the method was just set to POST.
            urlConnection.doOutput = urlConnection.requestMethod == "POST" ||
                    urlConnection.requestMethod == "PUT"
            // Only the connect timeout is set in this code: 60000 ms, which is 60 seconds.
            urlConnection.connectTimeout = 60000

            // The body is written as UTF-8 and flushed. Closing the writer before reading the
            // response code ends the request body.
            val bufferedOutputStream = BufferedOutputStream(urlConnection.outputStream)
            val bufferedWriter =
                BufferedWriter(OutputStreamWriter(bufferedOutputStream, "UTF-8"))
            bufferedWriter.write(jsonRequestBodyString.toString())
            bufferedWriter.flush()
            bufferedWriter.close()
            bufferedOutputStream.close()

            val response = StringBuilder()
            // The body is read only for codes listed as success. Other codes reach the handler
            // with an empty string.
            if (urlConnection.responseCode in CapiRequests.successCodes) {
                // Lines are appended without their line breaks, so a reply of several lines
                // reaches the handler as one string.
                val reader =
                    BufferedReader(
                        InputStreamReader(urlConnection.inputStream, "UTF-8")
                    )
                reader.use {
                    while (true) {
                        val line = reader.readLine() ?: break
                        response.append(line)
                    }
                }
            }

            val responseString = response.toString()
            @Suppress("UNUSED_EXPRESSION")
            urlConnection.responseCode

            FacebookSdk.k(LoggingBehavior.APP_EVENTS)

            // The handler gets the body and the status code. For example, a code in successCodes
            // arrives with its body, and a code outside them arrives with "".
            responseHandler.invoke(responseString, urlConnection.responseCode)
        } catch (e: UnknownHostException) {
            e.toString()
            FacebookSdk.k(LoggingBehavior.APP_EVENTS)
            // An unresolvable host is reported to the handler as 503 with no body.
            responseHandler.invoke(null, 503)
        } catch (e: java.io.IOException) {
            // The batch was already taken off CapiRequests.events before the POST, and this path
            // neither puts it back nor calls the handler.
            e.toString()
            FacebookSdk.k(LoggingBehavior.DEVELOPER_ERRORS)
        }
    }
}

/*
 * Turns in-app link strings into screen launches and gates actions on the current user's
 * verification status. routeUrl reads the decoded page query parameter and picks a screen creator
 * or an external intent. A missing or unknown page falls through to opening the whole string,
 * either as a web page or as a parsed intent. runIfVerified runs an action only for users whose
 * status matches PASS; otherwise it shows a toast or a popup whose buttons are the VerifyPopup
 * action objects. Any exception thrown while routing is logged and not rethrown.
 */
package app.upload2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import app.log2.AppLogger
import app.page.ProfileFormPage
import app.storage2.UserSession
import app.util.AppUtils
import app.util.calculateScale
import app.util.showToastFromObject
import com.dradalio.app.R
import com.dradalio.app.model.UserVerifyStatus
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.ui.activity.main.MainActivityCreator
import com.dradalio.app.ui.activity.main.im.ChatActivityCreator
import com.dradalio.app.ui.activity.main.match.MatchActivityCreator
import com.dradalio.app.ui.activity.main.me.MyProfileActivityCreator
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator
import com.dradalio.app.ui.activity.main.me.TaskActivityCreator
import com.dradalio.app.ui.activity.web.CommonWebActivityCreator

object RouterUtil {

    // Runs the action for verified users; otherwise shows the review toast or the verify popup
    fun runIfVerified(context: Context, action: (() -> Unit)?) {
        val user = UserSession.instance.currentUser()
        // A null user makes the subject null, which matches neither status and so reaches the
        // popup branch.
        when (user?.verifyStatus) {
            UserVerifyStatus.PASS.getStatus() -> action?.invoke()
            UserVerifyStatus.REVIEW.getStatus() -> {
                this.showToastFromObject(
                    AppUtils.appContext.getString(R.string.z1),
                    -1,
                    Res.getColor(R.color.fu),
                    gravity = 48,
                    cornerRadio = 4.calculateScale()
                )
            }

            else -> {
                // The exposure event is reported before the popup is built, whether or not the
                // user later confirms.
                EventReporter.instance.reportPairs("redeempage_verifypopup_expose", arrayOf("referer" to "2"), false)
                ProfileFormPage(context).apply {
                    setName(AppUtils.appContext.getString(R.string.yw))
                    setPhone(AppUtils.appContext.getString(R.string.z5))

                    nameHint.setValue(AppUtils.appContext.getString(R.string.yw))
                    onConfirm = VerifyPopupVerifyAction
                    onCancel = VerifyPopupCancelAction
                }.show()
            }
        }
    }

    /**
     * For example, ?page=match&index=1 opens the main screen jumped to who_like_me; index=0, a
     * missing index or a non-numeric index opens the match screen; index=2 starts nothing. The
     * main route likewise defaults a missing or non-numeric index to 0.
     */
    fun routeUrl(context: Context, url: String) {
        try {
            AppLogger.backend.logger().i("RouterUtil", "startRouter url:$url")
            val uri = Uri.parse(url)
            val page = Uri.decode(uri.getQueryParameter("page") ?: "")
            when (page) {
                "chat" -> {
                    val userId = Uri.decode(uri.getQueryParameter("user_id") ?: "")
                    // A blank or missing user_id starts nothing.
                    if (!userId.isBlank()) {
                        ChatActivityCreator.create(userId).start(context)
                    }
                }
                "match" -> {
                    val index = Uri.decode(uri.getQueryParameter("index") ?: "").toIntOrNull() ?: 0
                    if (index == 0) {
                        MatchActivityCreator.create().start(AppUtils.appContext)
                    } else if (index == 1) {
                        MainActivityCreator.create().jumpTo("who_like_me").start(AppUtils.appContext)
                    }
                }
                "task" -> TaskActivityCreator.create().start(AppUtils.appContext)
                "main" -> MainActivityCreator.create().index(Uri.decode(uri.getQueryParameter("index") ?: "").toIntOrNull() ?: 0).start(context)
                "web" -> {
                    // This url shadows the parameter: it is the decoded url query value, not the
                    // routed string.
                    val url = Uri.decode(uri.getQueryParameter("url") ?: "")
                    val title = Uri.decode(uri.getQueryParameter("title") ?: "")
                    if (!url.isBlank()) {
                        CommonWebActivityCreator.create(url)
                            .title(title)
                            .start(context)
                    }
                }
                "user_details" -> {
                    val userId = Uri.decode(uri.getQueryParameter("user_id") ?: "")
                    if (!userId.isBlank()) {
                        ProfileActivityCreator.create(userId)
                            .isSayHi(true)
                            .showSayHi(true)
                            .from("system_msg")
                            .start(context)
                    }
                }
                "user_profile" -> MyProfileActivityCreator.create(UserSession.instance.currentUser()).start(AppUtils.appContext)
                "invite" -> {
                    // Non-anchor users only get a warning log. Anchors still pass through the
                    // verification gate before the invite screen opens.
                    if (!UserSession.instance.isAnchor()) {
                        AppLogger.backend.logger().w("RouterUtil", "user is not anchor")
                    } else {
                        runIfVerified(context, InviteFriendsAction)
                    }
                }
                "browser" -> {
                    val url = Uri.decode(uri.getQueryParameter("url") ?: "")
                    if (!url.isBlank()) {
                        val targetIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (context !is Activity) {
                            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(targetIntent)
                    }
                }
                else -> {
                    // Here url is the full routed string. Network URLs open in the in-app web
                    // screen.
                    if (URLUtil.isNetworkUrl(url)) {
                        CommonWebActivityCreator.create(url).start(AppUtils.appContext)
                    } else {
                        // Parses the string as an intent URI. A malformed string throws, and the
                        // exception is caught below.
                        val targetIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        targetIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // With component and selector cleared, the target comes from implicit
                        // resolution rather than from a class named in the string.
                        targetIntent.component = null
                        targetIntent.selector = null
                        // Strips the read, write, persistable and prefix URI grant flags that the
                        // string may have set. The started activity therefore gets no URI
                        // permission through them.
                        targetIntent.flags = targetIntent.flags and (
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                            ).inv()
                        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(targetIntent)
                    }
                }
            }
        } catch (e: Exception) {
            // Every exception lands here and is logged, including a URI syntax error or a missing
            // handler for the intent.
            AppLogger.backend.logger().error("RouterUtil", "startRouter, e:$e", e)
        }
    }
}

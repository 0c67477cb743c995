/*
 * Holds the user's privacy toggles as observable booleans and turns them into one comma-separated
 * setting string.
 */
package app.feedback

import app.livedata.BooleanLiveData
import app.base.BaseViewModel
import app.cache.SizedCache
import com.dradalio.app.model.UserExtSetting
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class UserSettingsViewModel : BaseViewModel() {

    val lruCache = SizedCache(5)

    val liveResult = NLive<EmptyModel>()

    @JvmField
    val messageEnabled = BooleanLiveData(true)
    @JvmField
    val videoRequestEnabled = BooleanLiveData(true)
    @JvmField
    val likesEnabled = BooleanLiveData(true)

    @JvmField
    val settingFlag = BooleanLiveData(true)

    var settingsMap: MutableMap<String, String> = HashMap()

    /**
     * Emits one tag=value pair per UserExtSetting, in declaration order. An enabled toggle maps to
     * 0 and a disabled one to 1, and any tag without a toggle gets 0. For example, messages on and
     * video requests off gives MESSAGE.tag=0,VIDEO_REQUEST.tag=1, and so on.
     */
    fun buildSettingsParam(): String {
        return UserExtSetting.values().joinToString(",") { it ->
            "${it.tag}=${
                when (it.tag) {
                    UserExtSetting.MESSAGE.tag -> {
                        if (messageEnabled.booleanValue) 0 else 1
                    }
                    UserExtSetting.VIDEO_REQUEST.tag -> {
                        if (videoRequestEnabled.booleanValue) 0 else 1
                    }
                    UserExtSetting.LIKES.tag -> {
                        if (likesEnabled.booleanValue) 0 else 1
                    }
                    else -> 0
                }
            }"
        }
    }

}

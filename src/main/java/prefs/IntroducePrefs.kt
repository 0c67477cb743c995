package prefs

import app.storage2.AppSettings

/** What the intro pages store. */
object IntroducePrefs {

    /** The user went through the intro and agreed: the intro is not shown again. */
    fun saveAgreed() {
        AppSettings.put("first_show_splash_guide", false)
    }
}

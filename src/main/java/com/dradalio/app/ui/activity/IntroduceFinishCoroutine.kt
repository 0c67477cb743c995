/*
 * Saves the introduce agreement, then finishes the activity.
 */
package com.dradalio.app.ui.activity

import prefs.IntroducePrefs

class IntroduceFinishCoroutine(val activity: IntroduceActivity) {
    suspend fun run() {
        IntroducePrefs.saveAgreed()
        activity.finish()
    }
}

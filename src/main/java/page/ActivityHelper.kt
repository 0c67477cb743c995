package page

import android.app.Activity

/**
 * Helper bound to one screen. The profile screen creates it lazily and calls nothing on it yet;
 * it only holds the activity it was made for.
 */
class ActivityHelper(val activity: Activity)

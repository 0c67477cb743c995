package app.util

import android.content.Context
import com.dradalio.app.ui.activity.pay.PayActivityCreator
import com.dradalio.app.utils.PayScene

/** Opens the recharge page, telling it which [scene] sent the user there. */
fun Context.startPayActivity(scene: PayScene) {
    PayActivityCreator.create(scene.scene).start(this)
}

/*
 * Function object that loads a new view Animation from an anim resource, using the held context,
 * each time it is invoked.
 */
package app.overlay

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dradalio.app.R

class LoadAnimationProvider(val context: Context) : () -> Animation {
    override fun invoke(): Animation {//android.view.animation.Animation
        return AnimationUtils.loadAnimation(context, R.anim.ay)//android.view.animation.Animation
    }
}

/*
 * When a fragment's class carries the Creator annotation, calls a static inject method on a
 * companion class found by name.
 */
package app.ipc

import androidx.fragment.app.Fragment
import com.dradalio.app.sns.feature.annotation.Creator

object FragmentInjectorLambda : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
        val cls = fragment.javaClass
        if (cls.isAnnotationPresent(Creator::class.java)) {
            try {
                // For class Foo this calls FooCreator.inject(Foo); a missing class, a missing
                // method or a failing call is ignored.
                Class.forName(cls.name + "Creator").getMethod("inject", cls).invoke(null, fragment)
            } catch (e: Exception) {
                // Ignore injection errors
            }
        }
    }
}

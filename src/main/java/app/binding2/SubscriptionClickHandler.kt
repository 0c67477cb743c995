/*
 * A view click forwards the bound subscription to the owner item's onGoodClick; nothing happens
 * while that callback is null.
 */
package app.binding2

import android.view.View
import com.dradalio.app.model.pay.SubscriptionGood

class SubscriptionClickHandler(
        private val owner: SubscriptionGoodItem,
        private val subscription: SubscriptionGood) : Function1<View, Unit> {

    override fun invoke(view: View) {
        owner.onGoodClick?.invoke(subscription)
    }
}

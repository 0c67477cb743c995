/*
 * Bottom sheet offering a VIP subscription. Its inflated layout binds to this object, whose click
 * holders either start the subscription screen and dismiss, or only dismiss. The nested handler
 * keeps the context and the sheet so that one click can launch the screen and then close the
 * sheet.
 */
package app.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.TitleItemBinding
import app.holder.ClickHolder
import app.overlay.BottomSheetBase
import com.dradalio.app.R
import com.dradalio.app.ui.activity.main.me.FromScene
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivityCreator

class VipPopupView(context: Context) : BottomSheetBase(context) {

    val vipClick = ClickHolder(VipSubscribeClickHandler(context, this))
    val closeClick = ClickHolder { dismiss() }

    class VipSubscribeClickHandler(private val context: Context, private val owner: VipPopupView) :
        (View) -> Unit {
        override fun invoke(p1: View) {
            // Opens the subscription screen tagged with the post-download scene before closing the
            // sheet.
            VipSubscribeActivityCreator.create(FromScene.PostDownload.getScene())
                .start(context)
            owner.dismiss()
        }
    }

    override fun createView(inflater: LayoutInflater): View {
        val binding = DataBindingUtil.inflate<TitleItemBinding>(
            inflater, R.layout.dialog_post_vip, null, false
        )
        binding.setViewModel(this)
        // Setting the sheet as lifecycle owner lets the binding observe live values while the
        // sheet is shown.
        binding.lifecycleOwner = this
        return binding.root
    }
}

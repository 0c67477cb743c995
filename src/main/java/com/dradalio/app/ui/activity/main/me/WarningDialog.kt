package com.dradalio.app.ui.activity.main.me

import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.base.screen.BaseActivity
import app.binding.WarningDialogBinding
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra

/**
 * Shows a punishment warning pushed by the server (MainActivity.showWarningDialog); the confirm
 * text closes it.
 */
@Creator
class WarningDialog : BaseActivity() {

    lateinit var binding: WarningDialogBinding

    @Extra(true)
    var warningText: String = ""

    /** The binding attaches this to the confirm text. */
    @JvmField
    val closeClickListener = ClickHolder {
        finish()
    }

    override fun createBinding(): ViewDataBinding {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_warning, null, false)
        binding.root.findViewById<TextView>(R.id.ab7)?.text = warningText
        binding.setDialog(this)
        binding.lifecycleOwner = this
        return binding
    }
}

/*
 * Shows a bottom sheet of two text fields, one for the debug domain and one for the DNS config
 * update interval, both read from the shared store. Text watchers copy each edit into domain or
 * dnsInterval, and nothing is stored until the matching save handler runs. onReset writes the
 * defaults to the store, the HTTP cache config and both fields. The binding gets this object as
 * its view model, so the layout reaches the watchers and handlers through it.
 */
package app.debug2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged
import app.binding.EditTextPairBinding
import app.holder.ClickHolder
import app.overlay.BottomSheetBase
import app.storage2.StoreHolder
import app.util.showToastFromObject
import okhttp3.internal.toLongOrDefault

class DebugSettingsView(
    context: Context,
) : BottomSheetBase(context) {

    /**
     * This is set in createView. onReset reads it, so a reset before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditTextPairBinding

    // domainWatcher
    var domain: String = StoreHolder.store.getString("debug_domain") ?: "demoapp.example"
    /**
     * JvmField exposes the watchers and handlers as plain fields for the data-binding layout.
     */
    @JvmField
    val domainWatcher = OnTextChanged { s, _, _, _ ->
        this.domain = s.toString()
    }

    // intervalWatcher
    var dnsInterval: String = StoreHolder.store.storage().getLong("dns_conf_update_interval", 3600L).toString()
    @JvmField
    val intervalWatcher = OnTextChanged { s, _, _, _ ->
        this.dnsInterval = s.toString()
    }

    // onSaveDomain
    @JvmField
    val onSaveDomain = ClickHolder {
        // The toast echoes the saved domain as confirmation.
        StoreHolder.store.put("debug_domain", this@DebugSettingsView.domain)
        this@DebugSettingsView.showToastFromObject(this@DebugSettingsView.domain)
    }

    // onSaveInterval
    @JvmField
    val onSaveInterval = ClickHolder {
        // Non-numeric text falls back to 3600, so "abc" becomes 3600 and "600" stays 600. The
        // parsed value is stored and also pushed to the live HTTP cache config.
        val interval = this@DebugSettingsView.dnsInterval.toLongOrDefault(3600L)
        StoreHolder.store.put("dns_conf_update_interval", interval)
        app.config6.AppConfig.httpCacheConfig.setFetchIntervalSeconds(interval)
        this@DebugSettingsView.showToastFromObject(interval.toString())
    }

    // onReset
    @JvmField
    val onReset = ClickHolder {
        val defaultDomain = "demoapp.example"
        val defaultInterval = 3600L

        // reset
        val store = StoreHolder.store
        // The defaults go to the store, the in-memory fields, the config and the visible text
        // fields, so all four agree after a reset.
        store.put("debug_domain", defaultDomain)
        store.put("dns_conf_update_interval", defaultInterval)
        this@DebugSettingsView.domain = defaultDomain
        app.config6.AppConfig.httpCacheConfig.setFetchIntervalSeconds(defaultInterval)
        this@DebugSettingsView.dnsInterval = defaultInterval.toString()
        this@DebugSettingsView.binding.firstEditText.editText?.setText(this@DebugSettingsView.domain)
        this@DebugSettingsView.binding.secondEditText.editText?.setText(this@DebugSettingsView.dnsInterval)
    }

    // onRestart
    @JvmField
    val onRestart = ClickHolder(KillProcess)

    override fun createView(inflater: LayoutInflater): View {
        var binding: EditTextPairBinding = EditTextPairBinding.inflate(inflater)

        // bindings
        this.binding = binding
        // The lifecycle owner lets bound values in the layout follow this sheet's lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(this)

        // init values
        binding.firstEditText.editText?.setText(domain)
        // The fields are seeded from the in-memory values, which start from the store or the
        // defaults.
        binding.secondEditText.editText?.setText(dnsInterval)

        // root
        return binding.root
    }

    // private
    private object KillProcess : (View) -> Unit {

        override fun invoke(v: View) {
            // Killing its own pid ends the app at once. Edits that were not saved are lost.
            val pid = android.os.Process.myPid()
            android.os.Process.killProcess(pid)
        }
    }
}

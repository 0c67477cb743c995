/*
 * Shows a list of translation languages fetched for the current user and reports the chosen one
 * when the dialog's view is destroyed. initView wraps the API call in a request that sends its
 * data to the view model's updateLanguages and its load state to setState, and launches it in the
 * view model's scope. Tapping an item stores it in selectedLanguage and refreshes languageOptions.
 * An empty result shows a toast and dismisses. Every way of closing ends in onDestroyView, which
 * passes selectedLanguage, possibly null, to onResult.
 */
package app.page

import androidx.lifecycle.viewModelScope
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.binding.FrameListBinding
import app.call.livechat.LanguageViewModel
import app.gift.dialog.BaseDialogFragment
import app.holder.ClickHolder
import app.list.LinearLayoutManagerFactory
import app.net.service.UserApi
import app.request.adapter.CallAdapters
import app.request.bindData
import app.request.bindState
import app.request.launchIn
import app.storage2.UserSession
import app.util.showToastResFromObject
import com.dradalio.app.R
import com.dradalio.app.bind.binder.LanguageSelectBinder
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers

/**
 * 語言選擇對話框。
 *
 * 載入成功時 observeValue → updateLanguages；isEmpty 時提示後 dismiss。
 *
 * @param onResult 對話框銷毀時回調選中的語言（null = 未選擇）
 */
class LanguageSelectDialog(
    val onResult: (String?) -> Unit,
) : BaseDialogFragment<LanguageViewModel>() {

    /**
     * Holds the last tapped language. It stays null if the user closes without tapping, and each
     * later tap replaces it.
     */
    var selectedLanguage: String? = null

    @JvmField val languageBinder = LanguageSelectBinder { lang ->
        selectedLanguage = lang
        viewModel.languageOptions.refresh()
    }

    val layoutManager by lazy {
        LinearLayoutManagerFactory(LayoutManagers.Orientation.VERTICAL, false)
    }

    val closeClick = ClickHolder { dismiss() }

    override fun createBinding(): ViewDataBinding? =
        DataBindingUtil.inflate<FrameListBinding>(layoutInflater, R.layout.dialog_translate_language_select, null, false).apply {
            lifecycleOwner = this@LanguageSelectDialog
            frameState = this@LanguageSelectDialog
            viewModel = this@LanguageSelectDialog.viewModel
        }

    override fun initView() {
        val vm = viewModel
        val uid = UserSession.ConfigHolder.currentUid()
        val request = CallAdapters.toRequest(ApiServiceFactory.create(UserApi::class.java).getTransLangOption(uid))
        request.bindData { languages -> vm.updateLanguages(languages) }
        request.bindState { state -> vm.setState(state) }
        request.launchIn(vm.viewModelScope)
    }

    override fun observeViewModel() {
        // The view model's query value decides which item the binder marks as selected.
        viewModel.query.observe(this) { selectedLanguage ->
            languageBinder.setSelectedLanguage(selectedLanguage)
        }
        viewModel.showEmpty.observe(this) { empty ->
            if (empty) {
                this@LanguageSelectDialog.showToastResFromObject(R.string.f4)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onResult(selectedLanguage)
    }
}

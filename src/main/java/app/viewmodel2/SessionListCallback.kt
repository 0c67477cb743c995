/*
 * Ignores a null session list; each non-null one starts a new SessionListSyncCoroutine in the view
 * model's scope.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import com.dradalio.app.model.im.bean.SessionList
import kotlinx.coroutines.launch

class SessionListCallback(private val viewModel: IMViewModel) :
    Function1<SessionList?, Unit> {
    override fun invoke(sessionList: SessionList?) {
        if (sessionList != null) {
            viewModel.viewModelScope.launch { SessionListSyncCoroutine(sessionList, viewModel).run() }
        }
    }
}

/*
 * Ignores the show result it gets, null included, and posts a new EmptyModel to emptyLiveData.
 */
package app.viewmodel2

import com.dradalio.app.model.onShow.HostOnShowResult
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class ClearModelHandler(val viewModel: IMViewModel) : Function1<HostOnShowResult?, Unit> {
    override fun invoke(result: HostOnShowResult?) {
        viewModel.emptyLiveData.postValue(EmptyModel())
    }
}

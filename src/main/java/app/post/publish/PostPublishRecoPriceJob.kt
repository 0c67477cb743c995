/*
 * Asks the server for a recommended price for the current media, using user id, resource type and
 * video length, and writes it into the publish view model. Success and error handlers are attached
 * to the request binder before it is launched in the view model's scope.
 */
package app.post.publish

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import com.dradalio.app.R
import app.log2.AppLogger
import app.upload2.MediaUtil
import app.flow.LiveDataFactory
import request.launch
import request.onError
import request.onSuccess
import app.net.service.PostApi
import app.storage2.UserSession
import app.util.AppUtils

object PostPublishRecoPriceJob {
    suspend fun run(viewModel: PostPublishViewModel) {
        // 获取推荐价格
        val data = UserSession.ConfigHolder.getUid()
        val uid = data
        val resType = viewModel.fetchResourceType()
        val type = resType.type
        // Integer division by 1000 drops the remainder, so 12500 becomes 12.
        val vd = MediaUtil.getVideoDuration(viewModel.content.orEmpty()).toInt() / 1000
        val binder = LiveDataFactory.createLiveData(
            ApiServiceFactory.getService(PostApi::class.java).getRecoPrice(uid, type, vd)
        )
        binder.onSuccess { resp ->
            AppLogger.backend.logger.d("PostPublishViewModel", "getRecoPrice resp:$resp")
            // Without a recommended price the default price and its text stay as they are.
            if (resp?.reco_price != null) {
                viewModel.price = resp.reco_price.toString()
                viewModel.priceText.setValue(String.Companion.format(AppUtils.appContext.getString(R.string.u1), resp.reco_price))
            }
        }
        binder.onError { code ->
            AppLogger.backend.logger.e("PostPublishViewModel", "getRecoPrice error : ${code.message}")
        }
        binder.launch(viewModel.viewModelScope)
    }
}

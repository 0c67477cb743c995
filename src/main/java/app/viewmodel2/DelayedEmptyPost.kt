/*
 * Suspends for 100 milliseconds, then posts a new EmptyModel to the view model's deleteResult.
 */
package app.viewmodel2

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class DelayedEmptyPost(val viewModel: ProfileEditViewModel) {
    /**
     * 执行异步操作的协程
     * */
    suspend fun run() {
        kotlinx.coroutines.delay(100L)
        viewModel.deleteResult.postValue(EmptyModel())
    }
}

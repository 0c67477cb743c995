/*
 * On an error result it only refreshes the view model's isLoading state.
 */
package app.chat.session

import error.ErrorInfo

class ScrollToBottomCallback(private val vm: ChatViewModel) : Function1<ErrorInfo, Unit> {

    override fun invoke(it: ErrorInfo) {
        vm.isLoading.refresh()
    }

}

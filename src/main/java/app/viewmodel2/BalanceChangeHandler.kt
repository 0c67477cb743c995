/*
 * Reloads the given view model each time it is invoked; the ErrorInfo is ignored.
 */
package app.viewmodel2

import error.ErrorInfo

class BalanceChangeHandler(
        val vm: BalanceViewModel
    ) : (ErrorInfo) -> Unit {
        override fun invoke(t: ErrorInfo) {
            vm.reload()
        }
    }

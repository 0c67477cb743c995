/*
 * Copies the users of each received SayHiAnchors into HomeViewModel's userList; a null input sets
 * it to null.
 */
package app.viewmodel2

import com.dradalio.app.model.im.SayHiAnchors

class SayHiAnchorsHandler(
    private val vm: HomeViewModel
) : (SayHiAnchors?) -> Unit {
    override fun invoke(it: SayHiAnchors?) {
        vm.userList.value = it?.users
    }
}

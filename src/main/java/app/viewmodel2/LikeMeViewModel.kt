/*
 * Loads the "like" social list in pages of 20 into userList, using lastId as the paging cursor
 * between calls. loadLikes(true) starts again from cursor "0", and loadLikes(false) continues from
 * the stored lastId. Tapping like on a row goes through likeBinder, which reports an event and
 * then calls likeSomeone. That method sends the like action, and on a mutual like it publishes the
 * user to userInfo and drops the row from userList.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.flow.PackListMergeLambda
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.frame.live.launch
import app.frame.live.observe
import app.livedata.ListLiveData
import app.net.service.UserApi
import app.upload2.EventReporter
import app.base.BaseViewModel
import com.dradalio.app.bind.binder.LikeMeBinder
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.main.me.LikeAction
import com.dradalio.app.model.main.me.LikeModel
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.frame.network.model.PackList
import app.quickvideo.QuickVideoSource

class LikeMeViewModel : BaseViewModel() {
    /**
     * Paging cursor taken from the last response. "0" asks for the first page, and a response with
     * no lastId sets it back to "0".
     */
    var lastId = "0"

    @JvmField
    val userList: ListLiveData<UserInfo> = ListLiveData()
    val likeResult = NLive<LikeModel>()
    val userInfo = NLive<UserInfo>()

    @JvmField
    val likeBinder = LikeMeBinder({ info: UserInfo, index: Int ->
        EventReporter.instance.reportPairs(
            "match_wlm_like_click", arrayOf(
                "touid" to info.uid,
                "age" to info.age,
                "is_verified" to if (info.isVerify) "1" else "0"
            ), false
        )

        likeSomeone(LikeAction.LIKE, info, index)
    })

    val repo: QuickVideoSource by lazy { QuickVideoSource() }

    fun loadLikes(reset: Boolean): BaseBinder<PackList<UserInfo>> {
        // Arguments are the list kind "like", page size 20, the cursor, and "list".
        val ld = ApiServiceFactory.create(UserApi::class.java).getSocialList(
            "like",
            20, if (reset) {
                "0"
            } else {
                lastId
            },
            "list"
        )

        // The merge target starts out holding the current rows, so the combiner gets the existing
        // list together with the new page. The reset flag is passed on to PackListMergeLambda.
        val merge = NLive(PackList<UserInfo>())
        merge.value?.apply { list = userList.value }

        val binder = FlowLiveBinder(ld, merge)
        binder.combiner = BaseBinder.CombineAdapter<PackList<UserInfo>>(binder, PackListMergeLambda<UserInfo>(reset))
        binder.observe {
            lastId = it?.lastId ?: "0"
            // Copies the rows into a new ArrayList, so userList gets its own list instance rather
            // than the merged pack's. A null response gives an empty list.
            val tmpList = ArrayList(it?.list ?: emptyList())
            userList.value = tmpList
        }

        return binder.launch(viewModelScope)
    }

    private fun likeSomeone(type: LikeAction, info: UserInfo, index: Int) {
        // Uses the row currently stored at index, and falls back to the tapped info when get
        // returns null.
        val userInfo = userList.get(index) ?: info
        val target = userInfo.uid
        val ld = ApiServiceFactory.create(UserApi::class.java).socialAction(target, type.action, "1", null)

        FlowLiveBinder(ld, likeResult).observe {
            // Only a mutual like (eachOther == 1) publishes the user and removes the row.
            // refresh() notifies observers, since remove changes the list in place.
            if (it?.eachOther == 1) {
                this@LikeMeViewModel.userInfo.value = userInfo

                userList.apply {
                    value?.remove(userInfo)
                    refresh()
                }
            }
        }.launch(viewModelScope)
    }
}

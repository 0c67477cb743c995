/*
 * Popup that lists the sort options for one of four sort types and marks the stored choice for
 * that type as selected. The constructor builds the list from string resources, publishes it
 * through the adapter live data, and binds this object into the inflated layout. The binder's
 * click handler posts a result on the bus and then dismisses the popup.
 */
package app.postsort

import android.app.Activity
import android.view.LayoutInflater
import app.binding.SimpleBindingBase
import app.bus.ModuleMarkerG
import app.captcha.FadePopupWindow
import app.event.BusEvent
import app.livedata.ListLiveData
import app.storage2.AppSettings
import app.util.AppUtils
import app.util.calculateScale as dp
import com.dradalio.app.R
import com.dradalio.app.bind.binder.main.post.PostSortBinder
import com.dradalio.app.model.main.post.PostSortItem

class PostSortPopup(activity: Activity, val sortType: Int) : FadePopupWindow(activity, 1.0f) {
    @JvmField val adapter = ListLiveData<PostSortItem>()

    val binder = PostSortBinder(sortType).apply {
        // The posted result is built from sortType alone. Type 4 gives isMainTab false, and type 3
        // gives tabIndex 1. For example, type 3 posts (true, 1), type 4 posts (false, 0), and
        // types 1 and 2 post (true, 0).
        onClickItem = { selectedType ->
            ModuleMarkerG.channel.post(
                BusEvent(
                    "post_sort_select_done",
                    PostSortSelectResult(
                        sortType != 4,
                        when (sortType) {
                            3 -> 1
                            else -> 0
                        }
                    ),
                    System.currentTimeMillis()
                )
            )

            dismiss()
        }
    }

    init {
        // Any sortType outside 1 to 4 throws here, so construction fails before any layout is
        // inflated.
        val selectItem = when (sortType) {
            1 -> AppSettings.postSortOption1()
            2 -> AppSettings.postSortOption2()
            3 -> AppSettings.postSortOption3()
            4 -> AppSettings.postSortOption4()
            else -> throw IllegalArgumentException("error sort show type")
        }//kotlin.String

        val items = arrayListOf<PostSortItem>().apply {
            val strings: Iterable<String> = when (sortType) {
                1 -> {
                    arrayListOf(
                        AppUtils.appContext.getString(R.string.ub),
                        AppUtils.appContext.getString(R.string.uc),
                        AppUtils.appContext.getString(R.string.ud),
                        AppUtils.appContext.getString(R.string.ue)
                    )
                }
                2 -> {
                    arrayListOf(
                        AppUtils.appContext.getString(R.string.uh),
                        AppUtils.appContext.getString(R.string.ug)
                    )
                }
                // Types 3 and 4 share the same two labels; they differ only in which stored
                // setting marks the selection.
                3, 4 -> {
                    arrayListOf(
                        AppUtils.appContext.getString(R.string.ua),
                        AppUtils.appContext.getString(R.string.uf),
                    )
                }
                else -> throw IllegalArgumentException("error sort show type")
            }//kotlin.Iterable<kotlin.String>

            // An item is selected when its label exactly equals the stored setting string, so a
            // stored value that matches no label leaves every item unselected.
            strings.forEach {
                add(PostSortItem(it, selectItem == it))
            }//kotlin.Unit
        }//kotlin.collections.ArrayList<com.dradalio.app.model.main.post.PostSortItem>

        adapter.value = items

        // The popup is non-focusable, so the activity keeps key input while it is open; its width
        // is fixed at 173 after the app's scaling.
        SimpleBindingBase.inflate(LayoutInflater.from(activity)).apply {
            item = this@PostSortPopup
            contentView = root
            isTouchable = true
            isOutsideTouchable = true
            isFocusable = false
            width = 173.dp()//kotlin.Int
        }
    }

    //Result posted when a sort option is selected
    data class PostSortSelectResult(val isMainTab: Boolean, val tabIndex: Int)
}

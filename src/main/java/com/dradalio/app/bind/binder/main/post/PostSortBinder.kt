/*
 * Binds one sort option row. A click saves the option's sort value under a settings key built from
 * the current user id and the list kind chosen by sortShowType, then tells the owner through
 * onClickItem.
 */
package com.dradalio.app.bind.binder.main.post

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.storage2.AppSettings
import app.storage2.UserSession
import com.dradalio.app.R
import com.dradalio.app.model.main.post.PostSortItem

class PostSortBinder(sortShowType: Int) : BaseBindingItem<PostSortItem>() {
    private val sortShowType: Int

    /**
     * Gets the chosen item's sort after it has been stored; while it is null, a click only stores
     * the value.
     */
    var onClickItem: Function1<String?, Unit?>? = null

    init {
        this.sortShowType = sortShowType
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_post_sort_item
    }

    override fun onBindBinding(binding: ViewDataBinding, item: PostSortItem, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, item)
    }

    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }

    /**
     * The values 1 to 4 pick the anchor-all, audience-all, audience-follow and view-anchor keys.
     * Any other value throws IllegalArgumentException when clicked, not at construction, and
     * onClickItem is then skipped.
     */
    fun itemClick(item: PostSortItem): ClickHolder {
        return ClickHolder {
            // The chosen sort is stored per user and per list type
            when (sortShowType) {
                // The uid fills %s, so each user keeps a separate choice; for example, uid 42
                // gives "42_key_post_sort_for_anchor_all".
                1 -> AppSettings.store.put(
                    java.lang.String.format(
                        "%s_key_post_sort_for_anchor_all",
                        UserSession.currentUid()
                    ), item.sort
                )

                2 -> AppSettings.store.put(
                    java.lang.String.format(
                        "%s_key_post_sort_for_audience_all",
                        UserSession.currentUid()
                    ), item.sort
                )

                3 -> AppSettings.store.put(
                    java.lang.String.format(
                        "%s_key_post_sort_for_audience_follow",
                        UserSession.currentUid()
                    ), item.sort
                )

                4 -> AppSettings.store.put(
                    java.lang.String.format(
                        "%s_key_post_sort_for_view_anchor",
                        UserSession.currentUid()
                    ), item.sort
                )

                else -> throw IllegalArgumentException("error sort show type")
            }
            // Runs only after the put, so the new value is already stored when the listener is
            // called.
            onClickItem?.invoke(item.sort)
        }
    }
}

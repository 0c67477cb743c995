/*
 * Extension functions that connect a BaseBinder's pairObserver, stateObserver and messageObserver
 * to the screen: they switch load more on HRecycleView lists, show a loading dialog, drive
 * swipe-refresh indicators and decor view states, and toast errors. The larger binders
 * (bindActivity, bindSwipeRefresh, bindViewState, bindTargetState) find lists through the
 * breadth-first walk in bindRecyclerViews, which hands each list to bindListState. Each observer
 * is registered against the LifecycleOwner passed in. Functions that return the receiver can be
 * chained.
 */
package com.dradalio.lib_basic.ext

import app.base.screen.BaseActivity
import app.config5.GlobalConfig
import app.frame.live.BaseBinder
import app.frame.live.onError
import app.log2.AppLogger
import app.overlay.BottomSheetBase
import app.overlay.LoadingDialog
import app.ui.support.LoadStateRefreshHandler
import app.ui.support.RefreshOnEventHandler
import app.ui.support.ViewStateMapper
import app.util.AppUtils
import app.util.showToastFromObject
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.dradalio.app.R
import com.dradalio.app.sns.feature.frame.base.ui.decor.ViewState
import com.dradalio.app.sns.feature.frame.base.ui.frag.SimpleFragEx
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.frame.network.model.PackList
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import header.Header

/**
 * Collects every HRecycleView under the given view, including the view itself, and binds list
 * state to each one. A null view binds nothing.
 */
fun <T> BaseBinder<T>.bindRecyclerViews(
    owner: LifecycleOwner,
    viewGroup: View?,
    className: String? = null
) {
    viewGroup?.let {
        val hRecycleViewList = ArrayList<HRecycleView>()
        // 广度优先遍历，找出所有 HRecycleView
        val queue = ArrayDeque<View>().apply { addLast(viewGroup) }

        // The queue head is read first, its children are appended, and only then is it removed, so
        // views are visited level by level.
        while (queue.isNotEmpty()) {
            val view = queue.first()
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    queue.addLast(view.getChildAt(i))
                }
            }

            if (view is HRecycleView) {
                hRecycleViewList.add(view)
            }

            queue.removeFirst()
        }

        // Each list found is bound with openLoadMore left at its default of true.
        hRecycleViewList.forEach {
            bindListState(
                owner,
                it,
                className = className
            )
        }
    }

}

// 列表更新时的状态下 ： 列表大小大于某个值，允许往上/下滑动加载更多，默认值
fun <T> BaseBinder<T>.bindListState(
    owner: LifecycleOwner,
    hRecycleView: HRecycleView,
    openLoadMore: Boolean = true,
    className: String? = null
): BaseBinder<T> {
    // The second value of the pair is taken as the loaded list; only List values are handled here.
    this.pairObserver.observe(owner) {
        val list = it.second
        if (list != null && list is List<*>) {
            var size = list.size
            // A non-blank className counts only items whose canonical class name contains it. For
            // example, 8 matching items out of 20 gives a size of 8.
            if (className != null && !className.isBlank()) {
                size = list.filter {
                    it?.javaClass?.canonicalName?.contains(
                        className
                    ) == true
                }.size
            }

            // With a pageSize of 20, a size of 8 turns load more off. When openLoadMore is false,
            // load more is always switched on.
            if (size < GlobalConfig.frameConfig.pageSize && openLoadMore) {
                hRecycleView.disableLoadMore(false)
            } else {
                hRecycleView.enableLoadMore()
            }
        }
    }

    // For PackList data, a hasMore of 0 turns load more off; any other value, or openLoadMore set
    // to false, switches it on.
    this.pairObserver.observe(owner) {
        val list = it.second
        if (list != null && list is PackList<*>) {
            if (list?.hasMore == 0 && openLoadMore) {
                hRecycleView.disableLoadMore(false)
            } else {
                hRecycleView.enableLoadMore()
            }
        }
    }
    // Any message disables load more, passing true rather than the false used above.
    this.messageObserver.observe(owner) {
        hRecycleView.disableLoadMore(true)
    }

    return this;
}


// 加载loading窗口
fun <T> BaseBinder<T>.bindLoadingOverlay(
    lifecycleOwner: LifecycleOwner,
    context: Context?,
    cancelCallback: Boolean = true,
    overlay: BottomSheetBase? = null
): BaseBinder<T> {
    // A null context binds nothing. cancelCallback only reaches the LoadingDialog created here,
    // not an overlay passed in.
    context?.let {
        val loadingDialog = overlay ?: LoadingDialog(context, cancelable = cancelCallback)
        // Cancelling the dialog calls the binder's cancel().
        loadingDialog.setOnCancel {
            cancel()
        }

        stateObserver.observe(lifecycleOwner) {
            // LOADING shows the dialog; every other state dismisses it.
            when (it) {
                NLive.State.LOADING -> loadingDialog.show()
                else -> loadingDialog.dismiss()
            }
        }
    }

    return this
}

fun <T> BaseBinder<T>.bindActivityContext(
    context: Context?,
    overlay: BottomSheetBase? = null
): BaseBinder<T> {
    // Contexts that are not a FragmentActivity are ignored.
    if (context is FragmentActivity) {
        bindActivity(context, overlay = overlay)
    }

    return this;
}

// 将列表的触底加载、加载框  绑定到activity
fun <T> BaseBinder<T>.bindActivity(
    activity: FragmentActivity,
    cancelCallback: Boolean = true,
    overlay: BottomSheetBase? = null
): BaseBinder<T> {

    // Lists are bound only when the activity implements Header, using its content view as the
    // root.
    if (activity is Header) {
        bindRecyclerViews(activity, activity.getContentView())
    }

    bindLoadingOverlay(activity, activity, cancelCallback, overlay)

    return this;
}

fun <T> BaseBinder<T>.bindActivityWithErrors(activity: FragmentActivity): BaseBinder<T> {
    bindActivity(activity)
    bindErrorMessages()

    return this
}



// 将加载框绑定到fragment
fun <T> BaseBinder<T>.bindFragment(frag: Fragment): BaseBinder<T> {

    // A fragment that is not attached has a null context, so no overlay is bound.
    bindLoadingOverlay(frag, frag.context, true, null)

    return this;
}

fun <T> BaseBinder<T>.bindPostList(
    owner: LifecycleOwner,
    hRecycleView: HRecycleView?,
    openLoadMore: Boolean = true
): BaseBinder<T> {
    this.pairObserver.observe(owner) {
        val list = it.second
        if (list != null && list is PackList<*>) {
            val size: Int = list.size
            val tag = "PostTag"
            // Logs the size and hasMore under "PostTag" each time data arrives.
            val message = "checkListSize size=" + size + "      data.hasMore=" + list.hasMore
            AppLogger.backend.logger.i(tag, message)
            // && binds tighter than ||. With a pageSize of 20: size 20 and hasMore 1 enables load
            // more; size 20 and hasMore 0 disables it; openLoadMore false always enables it.
            if (size >= GlobalConfig.frameConfig.pageSize && list.hasMore != 0 || !openLoadMore) {
                hRecycleView?.enableLoadMore()
            } else {
                hRecycleView?.disableLoadMore(false)
            }
        }
    }
    // A null hRecycleView makes these calls do nothing.
    this.messageObserver.observe(owner) {
        hRecycleView?.disableLoadMore(true)
    }

    return this;
}

fun <T> BaseBinder<T>.bindSwipeRefresh(
    owner: LifecycleOwner,
    swipeRefresh: SwipeRefreshLayout,
    className: String? = null
): BaseBinder<T> {
    // Lists inside the swipe layout get load-more binding before the refresh handlers are
    // attached.
    bindRecyclerViews(owner, swipeRefresh, className = className)
    stateObserver.observe(owner, LoadStateRefreshHandler(swipeRefresh))
    messageObserver.observe(owner, RefreshOnEventHandler(swipeRefresh))
    return this
}

fun <T> BaseBinder<T>.bindErrorMessages(): BaseBinder<T> {
    onError {
        // Codes 90000 and 90002 share one string resource and 90001 uses another. Any other code
        // shows the error's own message.
        when (it.code) {
            "90002", "90000" -> showToastFromObject(
                message = AppUtils.appContext.getString(R.string.hf)
            )
            "90001" -> showToastFromObject(
                message = AppUtils.appContext.getString(R.string.he)
            )
            else -> showToastFromObject(
                message = it.message
            )
        }
    }
    return this;
}



fun <T> BaseBinder<T>.bindViewState(
    owner: SimpleFragEx,
    className: String? = null
): BaseBinder<T> {
    stateObserver.observe(owner) {
        // A null state throws here. CANCEL maps to the same ERROR view state as ERROR.
        val newViewState = when (it!!) {
            NLive.State.LOADING -> ViewState.LOADING
            NLive.State.CANCEL -> ViewState.ERROR
            NLive.State.SUCCESS -> ViewState.NORMAL
            NLive.State.ERROR -> ViewState.ERROR
        }
        // A null decorView skips the update, and bindRecyclerViews below then binds nothing.
        owner.decorView?.setViewState(newViewState)
    }

    bindRecyclerViews(owner, owner.decorView, className = className)

    return this
}


fun <T> BaseBinder<T>.bindViewStateWithDefaults(
    owner: SimpleFragEx,
    className: String? = null
): BaseBinder<T> {
    // Only delegates to bindViewState.
    bindViewState(owner, className = className)

    return this
}


fun <T> BaseBinder<T>.bindTargetState(
    owner: BaseActivity,
    loadingOverlay: Boolean = true,
    className: String? = null
): BaseBinder<T> {
    val observer = ViewStateMapper(owner)
    stateObserver.observe(owner, observer)

    // This flag only decides whether lists under contentView get load-more binding; no dialog is
    // bound in this function.
    if (loadingOverlay) {
        bindRecyclerViews(owner, owner.contentView, className = className)
    }

    return this
}

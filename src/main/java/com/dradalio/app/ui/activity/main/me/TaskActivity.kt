/*
 * Shows a task-center page backed by TaskCenterViewModel. stop2 dresses the app bar with a black
 * status bar style, a drawable background and a bold white title, then binds the toolbar.
 * createBinding hands both the activity and its viewModel to the layout, so the lazily built
 * pagerAdapter and taskBinder are read from there. reset subscribes to "update_task_info" bus
 * events and starts the task-and-banner load; onErrorClick repeats only that load.
 */
package com.dradalio.app.ui.activity.main.me

import android.graphics.Color
import app.binding2.CommonConfItem
import androidx.databinding.ViewDataBinding
import app.chat.alert.BaseHomeActivity
import app.binding.TaskBinding
import bus.BusManager
import com.dradalio.app.R
import com.dradalio.app.bind.binder.main.TaskBinder
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.lib_basic.ext.bindTargetState
import listener.UpdateTaskInfoListener
import app.resources.ResourcesHelper
import app.async.StatusState
import app.ui.window.StatusBarHelper
import toolbar.ToolbarSupport
import app.util.AppUtils
import app.util.calculateScale
import app.viewmodel2.TaskCenterViewModel

@Creator
class TaskActivity : BaseHomeActivity<TaskCenterViewModel>() {

    companion object {
        const val defaultIndex = 0
    }

    override fun getPageName(): String = "page_mine_task"

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        appBar.background = ResourcesHelper.getDrawable(this, R.drawable.hd)
        appBar.isSelected = false
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.p_)
            it.bold = true
            it.textColor = StatusState.Pending(Color.WHITE)
        }
        ToolbarSupport.bind(appBar, this)
    }

    /**
     * Lazy, so it is built on first access through the binding's activity variable.
     */
    val pagerAdapter: CommonConfItem by lazy {
        CommonConfItem(this, 10.calculateScale(), 1)
    }

    val taskBinder: TaskBinder by lazy {
        TaskBinder().apply {
            // The click handler receives this activity to act on.
            setOnClickReceive(TaskClickHandler(this@TaskActivity))
        }
    }

    override fun createBinding(): ViewDataBinding {
        return TaskBinding.inflate(layoutInflater).apply {
            activity = this@TaskActivity
            viewModel = this@TaskActivity.viewModel
        }
    }

    override fun reset() {
        // The bus is scoped to this activity. The listener is registered under the bus's own
        // lifecycle owner and subject, for the "update_task_info" key.
        val bus = BusManager.instance.of(this)
        val listener = UpdateTaskInfoListener<Any>(bus, "update_task_info", this)
        bus.subscribe(bus.lifecycleOwner, bus.subject, listener)
        // bindTargetState(this) ties the load's state to this page's state display.
        viewModel.loadTaskAndBanner().bindTargetState(this)
    }

    override fun onErrorClick() {
        // Only the load is retried, so repeated error clicks never add further bus listeners.
        viewModel.loadTaskAndBanner().bindTargetState(this)
    }
}

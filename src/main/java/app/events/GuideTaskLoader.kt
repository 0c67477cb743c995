/*
 * Takes a client config and a task list, finds the guide and checkin tasks, and decides whether to
 * show a guide reward progress dialog. The dialog appears for non-host users whose guide task
 * exists, has a status other than "1" and a positive chg. Gem values come from the first "guide"
 * config pack. The dialog's take button runs TakeRewardAction, dismissing it runs MarkTaskDone,
 * and showing it reports the user type. In every other case, the call flag is enabled and the
 * checkin task is handled at once.
 */
package app.events

import app.device.JsonUtils
import app.dialog.DialogShowListener
import app.dialog.BaseDialog.DismissCallbackListener
import app.page.ProgressDialogPage
import app.storage2.UserSession
import com.dradalio.app.model.main.me.ClientConf
import com.dradalio.app.model.main.me.ClientConfPack
import com.dradalio.app.model.main.me.GuideConfig
import com.dradalio.app.model.task.Task
import com.dradalio.app.model.task.TaskList
import com.dradalio.app.ui.activity.main.MainActivity
import kotlin.jvm.internal.Ref

class GuideTaskLoader(private val activity: MainActivity) : (Pair<ClientConf?, TaskList>) -> Unit {
    override fun invoke(racer: Pair<ClientConf?, TaskList>) {
        // These ObjectRef holders let TakeRewardAction read the guide task and MarkTaskDone read
        // the checkin task when they run later.
        val guideTaskRef = Ref.ObjectRef<Task?>()
        val checkInTaskRef = Ref.ObjectRef<Task?>()

        val tasks = racer.second.getTaskList()
        if (tasks != null) {
            // If several tasks share a name, the last matching one in the list is kept.
            for (task in tasks) {
                if (task.getTaskName() == "guide") {
                    guideTaskRef.element = task
                } else if (task.getTaskName() == "checkin") {
                    checkInTaskRef.element = task
                }
            }
        }

        val guideTask = guideTaskRef.element
        // The conditions are checked in order, so a null guide task stops the check before
        // getStatus or getChg is called.
        if (!UserSession.getConfigHolder().isHost
            && guideTask != null
            && guideTask.getStatus() != "1"
            && guideTask.getChg().toInt() > 0) {

            val takeToken = guideTask.getExtData()?.get("take_token") as String?

            val clientConf = racer.first
            // Both gem values stay 0 if the config, its list, a guide pack, the parsed GuideConfig
            // or its normal section is missing.
            var taskGem = 0
            var checkInGem = 0
            if (clientConf != null) {
                val clientConfList = clientConf.getClientConf()
                if (clientConfList != null) {
                    val packs = ArrayList<ClientConfPack>()
                    for (pack in clientConfList) {
                        if (pack.getConfKey() == "guide") {
                            packs.add(pack)
                        }
                    }
                    val firstPack = packs.firstOrNull() as ClientConfPack?
                    if (firstPack != null) {
                        // The pack value is serialized to JSON and parsed back so it can be mapped
                        // into GuideConfig.
                        val guideConfig = JsonUtils.fromJson(JsonUtils.toJson(firstPack.getConfVal()), GuideConfig::class.java)
                        if (guideConfig != null) {
                            val normal = guideConfig.normal
                            taskGem = normal?.taskGem ?: 0
                            val normalCheckIn = guideConfig.normal
                            checkInGem = normalCheckIn?.checkInGem ?: 0
                        }
                    }
                }
            }

            val takeRewardClick = TakeRewardAction(activity, guideTaskRef, takeToken)
            val progressDialog = ProgressDialogPage(
                activity,
                guideTask.getChg(),
                taskGem,
                checkInGem,
                takeRewardClick
            )

            val markDone = MarkTaskDone(activity, checkInTaskRef)
            progressDialog.dismissListener = DismissCallbackListener(progressDialog, markDone)
            progressDialog.showListener = DialogShowListener(progressDialog, NewUserTypeReporter)
            progressDialog.show()
        } else {
            activity.viewModel.callEnabledFlag.setValue(true)
            activity.viewModel.handleCheckInTask(checkInTaskRef.element)
        }
    }
}

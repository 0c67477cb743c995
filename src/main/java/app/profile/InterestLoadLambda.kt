package app.profile

import app.viewmodel2.InterestViewModel
import com.dradalio.app.model.main.me.InterestList
import com.dradalio.app.model.main.me.SingleInterest
import com.dradalio.app.ui.activity.main.me.InterestActivity

/**
 * Shows the loaded interest catalogue; the interests the page was opened with start selected and
 * are counted in the title.
 */
class InterestLoadLambda(
    private val viewModel: InterestViewModel,
    private val activity: InterestActivity
) : (InterestList?) -> Unit {

    override fun invoke(list: InterestList?) {
        val picked = activity.interest.orEmpty()
        viewModel.selectedNames.clear()
        val items = ArrayList<SingleInterest>()
        list?.interests?.en?.forEach { name ->
            val item = SingleInterest()
            item.title = name
            if (name in picked) {
                item.isSelect = true
                viewModel.selectedNames.add(name)
            }
            items.add(item)
        }
        viewModel.selectedInterest.value = items
        viewModel.refreshTitle()
    }
}

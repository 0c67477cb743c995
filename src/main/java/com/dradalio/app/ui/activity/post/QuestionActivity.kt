package com.dradalio.app.ui.activity.post

import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.QuestionBinding
import app.chat.alert.BaseHomeActivity
import app.post.publish.HobbyViewModel
import app.post.ui.QuestionActivityCloser
import app.ui.decoration.BottomSpaceDecoration
import app.view.findActivityView
import app.view.setOnClickDebounced
import com.dradalio.app.R
import com.dradalio.app.bind.binder.main.post.QuestionBinder
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra

/**
 * The interest questions of the post pages: the questions of the user's hobby in a list, and a
 * button under it that submits the answers and closes the page.
 */
@Creator
class QuestionActivity : BaseHomeActivity<HobbyViewModel>() {

    /** Where the page was opened from ("post", "for_you"). */
    @Extra
    var from: String? = null

    @JvmField
    val decoration = BottomSpaceDecoration()

    @JvmField
    val binder = QuestionBinder()

    val submitButton: TextView by findActivityView(R.id.a_z)

    override fun getPageName(): String? = null

    override fun createBinding(): ViewDataBinding {
        val binding: QuestionBinding = DataBindingUtil.inflate(layoutInflater, R.layout.act_question, null, false)
        binding.setActivity(this)
        binding.setHandler(viewModel)
        return binding
    }

    override fun initView() {
        submitButton.setOnClickDebounced { viewModel.submitHobby(QuestionActivityCloser(this)) }
    }

    override fun initObserver() {
        viewModel.message.observe(this) { submitButton.text = it }
    }

    override fun initData() {
        viewModel.loadHobby()
    }
}

/*
 * Leads the user through a list of hobby questions one at a time, showing each in a child fragment
 * inside R.id.s7, and submits after the last one. initData loads the hobby, clears every answer
 * and adds the first question. The click holder either moves to the next question or submits. The
 * next/submit button is enabled only when the current question has an answer whose value is 1. It
 * is checked again after view creation, after each advance and on each option-click bus event.
 */
package app.feature.post

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.commit
import app.binding.FrameLayoutBinding
import app.binding.TitleTextBinding
import app.bus.ModuleMarkerG
import app.event.BusSubscriber
import app.holder.ClickHolder
import app.im.input.InputBarClickListener
import app.post.publish.HobbyViewModel
import app.view.findFragmentView
import base.SafeBaseFragment
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.app.R
import com.dradalio.lib_basic.ext.bindActivityContext
import com.dradalio.lib_basic.ext.bindErrorMessages

class HobbyQuestionFragment: SafeBaseFragment<HobbyViewModel>(){

    /**
     * This is looked up in the fragment's view, so it is read only once that view exists.
     */
    private val tvNextOrSubmitHobby: TextView by this.findFragmentView(R.id.a_c)

    /**
     * Increments questionIndex and reads it back to pick the question, so index 0 becomes 1 and
     * question_list[1] replaces the child. Any exception is printed and swallowed, leaving the
     * screen as it was.
     */
    val questionAdapter = ClickHolder {
        try {
            if (viewModel.hasNextQuestion()) {
                val questionIndex = viewModel.questionIndex
                questionIndex.value = (questionIndex.value ?: 0) + 1
                val nextQuestion = viewModel.questionIndex.value ?: 0
                childFragmentManager.commit {
                    replace(R.id.s7, PostCategoryBinding().apply {
                        arguments = Bundle().apply {
                            putParcelable("ARGS_QUESTION_ENTITY", viewModel.hobby.value?.question_list?.get(nextQuestion))
                        }
                    })
                }
                viewModel.updateMessage()
                updateSubmitButton(tvNextOrSubmitHobby)
            } else {
                context?.let {
                    // Submission needs a context. A non-null result is bound to that context and
                    // to error messaging.
                    viewModel.submitHobby(null)?.let { model ->
                        model.bindActivityContext(it)
                        model.bindErrorMessages()
                    }
                }
            }
        } catch (coreExceptions: Exception) {
            coreExceptions.printStackTrace()
        }
    }

    override fun getAppBarStyle(): AppBarStyle = AppBarStyle.FLOATING

    override fun initViews() {
        setBackIcon(R.drawable.g_)
        getTitleBar().setBackgroundAlpha(0)
        val skipTextView = TitleTextBinding.inflate(layoutInflater).apply {
            root.setOnClickListener(InputBarClickListener(this@HobbyQuestionFragment))
        }
        getTitleBar().end.addView(skipTextView.root)
    }

    override fun createBinding(): ViewDataBinding {
        val binding = FrameLayoutBinding.inflate(layoutInflater)
        binding.setFirstViewModel(this)
        binding.setSecondViewModel(viewModel)
        return binding
    }

    override fun initData() {
        viewModel.loadHobby()
        viewModel.hobby.observe(this) { hobby ->
            if (hobby.question_list?.isEmpty() == true) {
                return@observe
            }
            // set answer unclick
            hobby.question_list?.forEach {
                it.answer?.forEach { answer ->
                    answer.value = 0
                }
            }
            childFragmentManager.commit {
                // The first question uses add. Later questions use replace in questionAdapter, so
                // only one question child stays in the container.
                add(R.id.s7, PostCategoryBinding().apply {
                    arguments = Bundle().apply {
                        putParcelable("ARGS_QUESTION_ENTITY", hobby.question_list?.firstOrNull())
                    }
                })
            }
        }
        viewModel.hobbyUpdated.observe(this) {
        }
        viewModel.resultEvent.stateLive.observe(this) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateSubmitButton(tvNextOrSubmitHobby)
        val bus = ModuleMarkerG.bus.of(this)
        // The button state is re-checked whenever an option-click event arrives on the bus.
        bus.subscribe(bus.lifecycleOwner, bus.subject, BusSubscriber(bus, "post_question_option_click") {
            updateSubmitButton(tvNextOrSubmitHobby)
        })
    }

    fun updateSubmitButton(view: View) {
        // For example, with index 2 and any answer of question 2 at value 1, the button becomes
        // fully opaque, clickable and enabled. Otherwise it becomes 0.2 alpha and disabled, and a
        // null hobby or list counts as no selection.
        val questionIndex = viewModel.questionIndex.value ?: 0
        val hasSelection = viewModel.hobby.value?.question_list?.get(questionIndex)?.answer?.any { it.value == 1 } ?: false
        view.alpha = if (hasSelection) 1.0f else 0.2f
        view.isClickable = hasSelection
        view.isEnabled = hasSelection
    }
}

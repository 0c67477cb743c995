package com.dradalio.app.ui.activity.post

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.chat.alert.BasePushActivity
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.ui.frag.main.post.PostCategoryFragCreator

/**
 * One user's posts, opened from the profile: the post list of type 4 (the posts of fuid) in the
 * page's frame.
 */
@Creator
class AnchorPostActivity : BasePushActivity() {

    @Extra
    var fuid: String? = null

    @Extra
    var fake: Int? = null

    override fun getPageName(): String? = null

    override fun createBinding(): ViewDataBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.act_anchor_post, null, false)

    override fun initView() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.g4, PostCategoryFragCreator.create(4).fuid(fuid).fake(fake).get())
            .commit()
    }
}

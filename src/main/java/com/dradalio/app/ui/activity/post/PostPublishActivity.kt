package com.dradalio.app.ui.activity.post

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.lifecycleScope
import app.api.ApiServiceFactory
import app.binding.PostPublishActivityBinding
import app.chat.alert.BaseHomeActivity
import app.ext.encodeParam
import app.holder.ClickHolder
import app.net.service.PostApi
import app.overlay.LoadingDialog
import app.post.publish.PostPublishRecoPriceJob
import app.post.publish.PostPublishViewModel
import app.post.ui.PublishCompletionHandler
import app.post.ui.SubmitButtonToggler
import app.storage2.UserSession
import app.upload2.MediaUtil
import app.util.AppUtils
import app.view.findActivityView
import app.view.setOnClickDebounced
import com.dradalio.app.R
import com.dradalio.app.model.main.post.ResourceType
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.widgets.upload.UploadMediaView
import kotlinx.coroutines.launch
import request.toRequestFlow

/**
 * The page that publishes a post: one picture or video picked in the media tile, a text of up to
 * 300 characters and the price the server recommends for the media. The publish button is on only
 * while there is media; publishing uploads the media first and then sends the post.
 */
@Creator
class PostPublishActivity : BaseHomeActivity<PostPublishViewModel>() {

    val uploadView: UploadMediaView by findActivityView(R.id.abo)

    val submitButton: TextView by findActivityView(R.id.aae)

    /** The price line that ValidationMessageUpdater writes. */
    val priceView: TextView by findActivityView(R.id.aam)

    /** The text follows the input, with its "(n/300)" count. */
    @JvmField
    val textWatcher = TextViewBindingAdapter.OnTextChanged { s, _, _, _ ->
        viewModel.descriptionInput.value = s.toString()
        viewModel.wordCountText.value = String.format("(%d/300)", s.length)
    }

    /** Asks the server again for the price it recommends for the picked media. */
    @JvmField
    val priceClickListener = ClickHolder {
        if (!viewModel.content.isNullOrEmpty()) {
            lifecycleScope.launch { PostPublishRecoPriceJob.run(viewModel) }
        }
    }

    override fun getPageName(): String? = null

    override fun createBinding(): ViewDataBinding {
        val binding: PostPublishActivityBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.act_post_publish, null, false)
        binding.setActivity(this)
        binding.setViewModel(viewModel)
        return binding
    }

    override fun initView() {
        uploadView.onOperateAdd = {
            viewModel.content = uploadView.mediaPath
            viewModel.updateSubmitEnabled()
            lifecycleScope.launch { PostPublishRecoPriceJob.run(viewModel) }
        }
        uploadView.onOperateDelete = {
            viewModel.content = null
            viewModel.updateSubmitEnabled()
        }
        submitButton.setOnClickDebounced { publish() }
    }

    override fun initObserver() {
        viewModel.submitEnabled.observe(this, SubmitButtonToggler(this))
    }

    /** Uploads the media, then sends the post; a second tap while this runs does nothing. */
    private fun publish() {
        val path = viewModel.content
        if (viewModel.isUploading || path.isNullOrEmpty()) return
        viewModel.isUploading = true
        viewModel.dialog = LoadingDialog(this).also { it.showLoading() }
        val onDone = PublishCompletionHandler(viewModel, this)
        lifecycleScope.launch {
            val (url, error) = viewModel.uploadMedia(path)
            if (url.isNullOrEmpty()) {
                val res = if (viewModel.errorMessageRes != 0) viewModel.errorMessageRes else R.string.gp
                viewModel.resetUpload(AppUtils.appContext.getString(res) + (error?.let { " $it" } ?: ""))
                return@launch
            }
            val type = viewModel.fetchResourceType()
            val duration = if (type == ResourceType.VIDEO) MediaUtil.getVideoDuration(path) / 1000 else null
            val (width, height) = mediaSize(path, type)
            ApiServiceFactory.getService(PostApi::class.java).publishPost(
                UserSession.ConfigHolder.getUid(),
                viewModel.descriptionInput.value.orEmpty().encodeParam(),
                url,
                type.type,
                viewModel.price,
                duration,
                width,
                height
            ).toRequestFlow()
                .onSuccess { onDone(true) }
                .onFailure { viewModel.resetUpload(it.message) }
                .launch(lifecycleScope)
        }
    }

    /** Width and height of the picture or video at path; 0 for a size that cannot be read. */
    private fun mediaSize(path: String, type: ResourceType): Pair<Int, Int> {
        if (type == ResourceType.VIDEO) {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(path)
                val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
                val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
                Pair(w, h)
            } catch (e: Exception) {
                Pair(0, 0)
            } finally {
                retriever.release()
            }
        }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return Pair(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }
}

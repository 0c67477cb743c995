package app.im.input;

import android.view.View;

import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.ui.activity.post.PostPublishActivity;
import com.dradalio.app.ui.activity.post.QuestionActivity;
import com.dradalio.app.ui.view.VerificationView;
import com.facebook.login.DeviceAuthDialog;
import com.brilebex.paysdk.pay.mvp.web.WebActivity;

import app.base.screen.BaseActivity;
import app.captcha.DeleteKeyEditText;
import app.coroutine.util.CoroutineUtilsKt;
import app.dialog.DismissCallbackListener;
import android.app.Dialog;
import app.feature.post.HobbyQuestionFragment;
import app.livedata.IntLiveData;
import app.overlay.BottomSheetBase;
import app.overlay.LoadingDialog;
import app.paysdk.view.ClickHandler;
import app.post.publish.PostPublishViewModel;
import app.post.publish.PublishCancelAction;
import app.post.publish.PublishPostAction;
import app.status.StatusView;
import app.status.TabItem;
import app.status.TabManager;
import app.upload2.EventReporter;

/**
 * Types that the click listener InputBarClickListener also served: 1 (PostPublishActivity) and 2
 * (QuestionActivity), whose classes this source does not have, 7 (the Facebook SDK's
 * DeviceAuthDialog, merged in by R8) and 10 (ClickHandler, also missing here). Nothing in the app
 * builds a listener of these types, so this file stays out of the build.
 */
public final class InputBarClickListenerSdkKinds implements View.OnClickListener {
    // selects which kind of target this listener acts on
    public final int type;
    public final Object target;

    public InputBarClickListenerSdkKinds(final ClickHandler target) {
        this.type = 10;
        this.target = target;
    }

    public InputBarClickListenerSdkKinds(final PostPublishActivity target) {
        this.type = 1;
        this.target = target;
    }

    public InputBarClickListenerSdkKinds(final QuestionActivity target) {
        this.type = 2;
        this.target = target;
    }

    public InputBarClickListenerSdkKinds(final DeviceAuthDialog target) {
        this.type = 7;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 1: {
                final PostPublishActivity postPublishActivity = (PostPublishActivity) this.target;
                final PostPublishViewModel postPublishViewModel = (PostPublishViewModel) postPublishActivity.viewModel;
                // isUploading is set before anything else, so further taps during an upload are
                // ignored.
                if (!postPublishViewModel.isUploading) {
                    postPublishViewModel.isUploading = true;
                    final LoadingDialog loadingDialog = new LoadingDialog(postPublishActivity, false, 2);
                    postPublishViewModel.dialog = loadingDialog;
                    final PublishCancelAction cancelAction = new PublishCancelAction(postPublishViewModel);
                    // Dismissing the loading dialog runs PublishCancelAction for this view model.
                    loadingDialog.onDismissListener = new DismissCallbackListener(loadingDialog, cancelAction);
                    final BottomSheetBase dialog = postPublishViewModel.dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    // The job is kept on the view model alongside the dialog.
                    postPublishViewModel.uploadJob = CoroutineUtilsKt.launchWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(postPublishViewModel), null, null, new PublishPostAction(postPublishViewModel, null), 3, null);
                }
                return;
            }
            case 2: {
                QuestionActivity.submitAnswers((QuestionActivity) this.target, view);
                return;
            }
            case 7: {
                ((DeviceAuthDialog) this.target).j();
                return;
            }
            default: {
                ((ClickHandler) this.target).onClicked();
                return;
            }
        }
    }
}

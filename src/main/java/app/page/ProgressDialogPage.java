/*
 * Dialog inflated from dialog_new_user that shows a caller-supplied title, a min and a max value,
 * and a confirm action, all fixed at construction. onConfigure makes it modal: it cannot be
 * cancelled, dragged or closed by touching outside.
 */
package app.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.DetailInfoBinding;

import app.overlay.BottomSheetBase;

import app.task.TaskRunnable;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ProgressDialogPage extends BottomSheetBase {

    public final String title;

    public final int min;

    public final int max;

    public final Function0<Unit> onConfirm;

    public ProgressDialogPage(Context context, String title, int min, int max, Function0<Unit> onConfirm) {
        super(context);
        this.title = title;
        this.min = min;
        this.max = max;
        this.onConfirm = onConfirm;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        LayoutInflater contextInflater = getInflater();
        DetailInfoBinding binding = DataBindingUtil.inflate(contextInflater,
                com.dradalio.app.R.layout.dialog_new_user, null, false);
        binding.setViewModel(this);
        // The TaskRunnable is posted rather than run at once, so it runs from summaryView's
        // message queue after createView returns.
        binding.summaryView.post(new TaskRunnable(binding));
        return binding.getRoot();
    }

    @Override
    public void onConfigure() {
        // getDialog must already return a dialog when onConfigure runs.
        getDialog().setCancelable(false);
        setDraggable(false);
        setCanceledOnTouchOutside(false);
        // A dim of 0.85 on a 0 to 1 scale darkens most of what is behind the dialog.
        setDimAmount(0.85f);
    }
}

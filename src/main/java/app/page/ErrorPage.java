/*
 * Bottom sheet inflated from dialog_post_publish_return_tip that binds itself as the layout's view
 * model, exposing onRetry to the layout.
 */
package app.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.DetailTextBinding;

import app.overlay.BottomSheetBase;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ErrorPage extends BottomSheetBase {

    /**
     * Stays null until the opener assigns it.
     */
    public Function0<Unit> onRetry;

    public ErrorPage(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with the supplied inflater, with no parent and not attached, so the root
        // returned is unattached.
        DetailTextBinding binding = DataBindingUtil.inflate(inflater,
                com.dradalio.app.R.layout.dialog_post_publish_return_tip, null, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }
}

/*
 * Bottom sheet bound to dialog_free_video_give_up_confirm with itself as view model. It offers the
 * layout back(), which dismisses the sheet, and btn1Action, an action the opener supplies.
 */
package app.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.ThreeTextBinding;

import app.overlay.BottomSheetBase;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LoadingPage extends BottomSheetBase {

    public Function0<Unit> btn1Action;

    public LoadingPage(Context context) {
        super(context);
    }

    /**
     * Takes no arguments, so it only closes the sheet and runs no other action.
     */
    public void back() {
        dismiss();
    }

    /**
     * Inflates with the supplied inflater and binds this page as view model; btn1Action stays null
     * until assigned.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        ThreeTextBinding binding = DataBindingUtil.inflate(inflater,
                com.dradalio.app.R.layout.dialog_free_video_give_up_confirm, null, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }
}

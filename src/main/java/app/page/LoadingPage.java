package app.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.ThreeTextBinding;

import app.overlay.BottomSheetBase;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LoadingPage extends BottomSheetBase {

    public Function0<Unit> onCancel;

    public LoadingPage(Context context) {
        super(context);
    }

    /**
     * Inflates with the supplied inflater and binds this page as view model; onCancel stays null
     * until assigned.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        ThreeTextBinding binding = (ThreeTextBinding) ViewDataBinding.inflateInternal(inflater,
                com.dradalio.app.R.layout.dialog_free_video_give_up_confirm, null, false, null);
        binding.setViewModel(this);
        return binding.getRoot();
    }
}

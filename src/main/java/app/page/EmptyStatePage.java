/*
 * Bottom sheet inflated from dialog_delete_intro_video that binds itself as the layout's view
 * model, which exposes onConfirm to the layout.
 */
package app.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.ProfileBinding;

import app.overlay.BottomSheetBase;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class EmptyStatePage extends BottomSheetBase {

    /**
     * Stays null until the opener assigns it.
     */
    public Function0<Unit> onConfirm;

    public EmptyStatePage(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with the supplied inflater, with no parent and not attached, so the returned
        // root is free to be placed by the sheet.
        ProfileBinding binding = DataBindingUtil.inflate(inflater,
                com.dradalio.app.R.layout.dialog_delete_intro_video, null, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }
}

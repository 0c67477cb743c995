/*
 * Bottom sheet inflated from dialog_upload_intro_video_tips that binds itself as the layout's view
 * model, exposing the text fixed at construction.
 */
package app.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.ContentBinding;

import app.overlay.BottomSheetBase;

public final class SimpleTextPage extends BottomSheetBase {
    public final String text;

    public SimpleTextPage(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Uses the supplied inflater with no parent and not attached, so the root returned is
        // unattached.
        ContentBinding binding = DataBindingUtil.inflate(inflater,
                com.dradalio.app.R.layout.dialog_upload_intro_video_tips, null, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }
}

/*
 * Dialog form whose name and phone inputs live in live values, with hints loaded from string
 * resources and validity flags for the layout to bind. setName and setPhone store the text, then
 * mark it valid only when it is not blank. Width is the scaled value of 280 and height wraps the
 * content.
 */
package app.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.binding.ProfileInfoBinding;

import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.StringLiveData;

import app.overlay.BottomSheetBase;

import app.util.AppUtils;
import app.util.PayUtilsKt;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ProfileFormPage extends BottomSheetBase {
    public final StringLiveData nameInput = new StringLiveData(null, 1);
    public final StringLiveData phoneInput = new StringLiveData(null, 1);
    /**
     * Hints are read from AppUtils.appContext when the page is constructed, so that context must
     * already be set.
     */
    public final StringLiveData nameHint = new StringLiveData(AppUtils.appContext.getString(com.dradalio.app.R.string.dd));
    public final StringLiveData phoneHint = new StringLiveData(AppUtils.appContext.getString(com.dradalio.app.R.string.df));
    /**
     * Both flags start false, so the form reads as invalid until each setter runs with non-blank
     * text.
     */
    public final BooleanLiveData nameValid = new BooleanLiveData(Boolean.FALSE);
    public final BooleanLiveData phoneValid = new BooleanLiveData(Boolean.FALSE);
    /**
     * onConfirm and onCancel stay null until the opener assigns them.
     */
    public Function0<Unit> onConfirm;
    public Function0<Unit> onCancel;

    public ProfileFormPage(Context context) {
        super(context);
        new IntLiveData(Integer.valueOf(17));
    }

    @Override
    public View createView(LayoutInflater inflater) {
        LayoutInflater contextInflater = getInflater();
        ProfileInfoBinding binding = DataBindingUtil.inflate(contextInflater,
                com.dradalio.app.R.layout.dialog_common, null, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        int width = PayUtilsKt.calculateScale(280, null, 1);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so only the width is fixed.
        return new ViewGroup.LayoutParams(width, -2);
    }

    public final void setPhone(String phone) {
        phoneInput.setValue(phone);
        // isBlank treats whitespace-only text as blank: "   " gives false and " 5 " gives true.
        phoneValid.setValue(!StringsKt.isBlank(phone));
    }

    public final void setName(String name) {
        nameInput.setValue(name);
        nameValid.setValue(!StringsKt.isBlank(name));
    }
}

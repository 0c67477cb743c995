/*
 * Binds a ProfileFormPage to four text views: titleView and subtitleView show the name and phone
 * hints and act as cancel and confirm buttons, while timeView and footerView show the phone and
 * name inputs and are shown or hidden by the matching validity value. A dirty mask links the
 * pieces. setViewModel and the six per-field change handlers each set one bit, and g() reports
 * whether any bit is set. c() takes and clears the mask under the object lock, then refreshes only
 * the views whose bits were set. Clicks come back through onItemClick, which runs the page
 * callback and then dismisses the page.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.page.ProfileFormPage;
import app.ui.click.IndexedClickListener;

import com.dradalio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CallActionBinding extends ProfileInfoBinding implements IndexedClickListener.Callback2  {

    /**
     * Pairs two view ids with slots 5 and 6, the same slots the private constructor reads as plain
     * Views for the parent constructor.
     */
    public static final SparseIntArray 
        sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.eg, 5);
        sViewsWithIds.put(R.id.vw, 6);
    }

    // listener
    public final View.OnClickListener mCallback1;
    // listener
    public final View.OnClickListener mCallback2;

    public CallActionBinding(DataBindingComponent component, View rootView) {
        // Passes 7, one more than the highest slot (6) that the private constructor reads from the
        // returned array.
        this(component, rootView, ViewDataBinding.k(component, rootView, 7, sViewsWithIds));
    }

    private CallActionBinding(DataBindingComponent component, View rootView, Object[] tags) {
        // Slot 0 is the ConstraintLayout root, slots 1 to 4 are text views and slots 5 and 6 are
        // plain views. The argument order decides which parent parameter each slot fills, so
        // reordering these casts rewires the views.
        super(component, rootView, 6, (TextView) tags[3], (View) tags[5], (TextView) tags[4], (TextView) tags[2], (View) tags[6], (TextView) tags[1]);

        titleView.setTag(null);

        subtitleView.setTag(null);

        timeView.setTag(null);

        ConstraintLayout layout = (ConstraintLayout) tags[0];
        layout.setTag(null);

        footerView.setTag(null);

        // Stores this binding on the root view under the R.id.gr tag key.
        rootView.setTag(R.id.gr, this);
        // mCallback1 carries index 2 and mCallback2 carries index 1. In onItemClick, case 2 runs
        // the confirm path and case 1 runs the cancel path, so the field names do not follow the
        // index order.
        mCallback1 = new IndexedClickListener(this, 2);
        mCallback2 = new IndexedClickListener(this, 1);
        synchronized(this) {
            // Only bit 0x80 is set at start, and every mask in c() includes it. The first c()
            // therefore refreshes every view, and it is the only pass that attaches the click
            // listeners, because 0x80 is never set again.
            mDirtyFlags = 0x80l;
        }
        o();
    }

    /**
     * Both cases read viewModel once into a local and do nothing when it is null. Otherwise they
     * invoke the optional callback when present and then call dismiss, even when the callback is
     * null.
     */
    @Override
    final public void onItemClick(int index, View view) {
    switch (index) {
        case 1: {
            ProfileFormPage page = viewModel;
            boolean viewModelIsNotNull = (page != null) ? true : false;
            if (viewModelIsNotNull) {
                Function0<Unit> viewModelOnCancel;
                viewModelOnCancel = page.onCancel;
                if (viewModelOnCancel != null) {
                    // The callback runs before dismiss, so it sees the page while it is still
                    // showing.
                    viewModelOnCancel.invoke();
                }
                page.dismiss();
            }
            break;
        }
        case 2: {
            ProfileFormPage page = viewModel;
            boolean viewModelIsNotNull = (page != null) ? true : false;
            if (viewModelIsNotNull) {
                Function0<Unit> viewModelOnConfirm;
                viewModelOnConfirm = page.onConfirm;
                if (viewModelOnConfirm != null) {
                    viewModelOnConfirm.invoke();
                }
                page.dismiss();
            }
            break;
        }
    }
}

    /**
     * Accepts only variable id 8, which routes to setViewModel. Any other id leaves state
     * untouched and returns false.
     */
    @Override
    public boolean s(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((ProfileFormPage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x40, which is part of every per-field mask in c() (0xc1 through 0xe0). Swapping
     * the page therefore re-reads all six LiveData fields, not only a changed one.
     */
    @Override
    public void setViewModel(ProfileFormPage viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40l;
        }
        notifyPropertyChanged(8);
        o();
    }

    /**
     * Dispatches by local field index: 0 phoneValid, 1 nameValid, 2 nameHint, 3 phoneInput, 4
     * phoneHint, 5 nameInput. These are the same indices c() passes to t() for each LiveData, and
     * an index outside 0 to 5 returns false.
     */
    @Override
    public boolean l(int i, Object data, int localFieldId) {
        switch (i) {
            case 0 :
                return onFieldChangeViewModelPhoneValid((BooleanLiveData) data, localFieldId);
            case 1 :
                return onFieldChangeViewModelNameValid((BooleanLiveData) data, localFieldId);
            case 2 :
                return onFieldChangeViewModelNameHint((StringLiveData) data, localFieldId);
            case 3 :
                return onFieldChangeViewModelPhoneInput((StringLiveData) data, localFieldId);
            case 4 :
                return onFieldChangeViewModelPhoneHint((StringLiveData) data, localFieldId);
            case 5 :
                return onFieldChangeViewModelNameInput((StringLiveData) data, localFieldId);
        }
        return false;
    }

    /**
     * Each handler sets its own bit (0x1 here, then 0x2 through 0x20 for the next five) only when
     * fieldId is 0, and returns true. Any other fieldId is ignored and returns false.
     */
    private boolean onFieldChangeViewModelPhoneValid(BooleanLiveData ViewModelPhoneValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
                    return true;
            }
        }
        return false;
    }

    private boolean onFieldChangeViewModelNameValid(BooleanLiveData ViewModelNameValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2l;
                    return true;
            }
        }
        return false;
    }

    private boolean onFieldChangeViewModelNameHint(StringLiveData ViewModelNameHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4l;
                    return true;
            }
        }
        return false;
    }

    private boolean onFieldChangeViewModelPhoneInput(StringLiveData ViewModelPhoneInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8l;
                    return true;
            }
        }
        return false;
    }

    private boolean onFieldChangeViewModelPhoneHint(StringLiveData ViewModelPhoneHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10l;
                    return true;
            }
        }
        return false;
    }

    private boolean onFieldChangeViewModelNameInput(StringLiveData ViewModelNameInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20l;
                    return true;
            }
        }
        return false;
    }

    /**
     * True whenever any bit is set, including the start bit 0x80 before the first c().
     */
    @Override
    public boolean g() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step. A bit set by another thread while the
        // views below are updated stays in mDirtyFlags for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelNameInputD = null;
        String viewModelNameHintD = null;
        ProfileFormPage viewModel = this.viewModel;
        Boolean viewModelPhoneValidD = null;
        LiveData viewModelPhoneInput = null;
        boolean boolean1 = false;
        int viewModelPhoneValidViewVISIBLEViewGONE = 0;
        LiveData viewModelPhoneValid = null;
        LiveData viewModelNameHint = null;
        String viewModelPhoneHintD = null;
        String viewModelPhoneInputD = null;
        LiveData viewModelPhoneHint = null;
        int viewModelNameValidViewVISIBLEViewGONE = 0;
        Boolean viewModelNameValidD = null;
        LiveData viewModelNameInput = null;
        LiveData viewModelNameValid = null;


        // 0xff covers every input bit, and the nested blocks then test their own masks. For
        // example, a phoneHint change alone (0x10) runs only the 0xd0 block and leaves the other
        // views untouched.
        if ((dirtyFlags & 0xffl) != 0) {


            if ((dirtyFlags & 0xc1l) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneValid
                        viewModelPhoneValid = viewModel.phoneValid;
                    }


                // Passes the current phoneValid LiveData, or null when viewModel is null, under
                // index 0, the index l() maps to onFieldChangeViewModelPhoneValid.
                t(0, viewModelPhoneValid);


                    if (viewModelPhoneValid != null) {
                        // read viewModel.phoneValid.getValue()
                        viewModelPhoneValidD = (Boolean) viewModelPhoneValid.getValue();
                    }


                    // read ViewDataBinding.q(viewModel.phoneValid.getValue())
                    boolean1 = ViewDataBinding.q(viewModelPhoneValidD);
                if((dirtyFlags & 0xc1l) != 0) {
                    if(boolean1) {
                            dirtyFlags |= 0x200l;
                    }
                    else {
                            dirtyFlags |= 0x100l;
                    }
                }
                    // read viewModel.phoneValid.getValue() ? View.VISIBLE : View.GONE
                    if(!boolean1) {
                            // 8 is View.GONE and 0 is View.VISIBLE, so timeView is shown only when
                            // boolean1, derived from phoneValid's value through ViewDataBinding.q,
                            // is true.
                            viewModelPhoneValidViewVISIBLEViewGONE = 8;
                    }
                    else {
                            viewModelPhoneValidViewVISIBLEViewGONE = 0;
                    }
            }
            // boolean1 is reused for nameValid but recomputed before use, so the phone result does
            // not reach footerView's visibility.
            if ((dirtyFlags & 0xc2l) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nameValid
                        viewModelNameValid = viewModel.nameValid;
                    }


                t(1, viewModelNameValid);


                    if (viewModelNameValid != null) {
                        // read viewModel.nameValid.getValue()
                        viewModelNameValidD = (Boolean) viewModelNameValid.getValue();
                    }


                    // read ViewDataBinding.q(viewModel.nameValid.getValue())
                    boolean1 = ViewDataBinding.q(viewModelNameValidD);
                if((dirtyFlags & 0xc2l) != 0) {
                    if(boolean1) {
                            dirtyFlags |= 0x800l;
                    }
                    else {
                            dirtyFlags |= 0x400l;
                    }
                }
                    // read viewModel.nameValid.getValue() ? View.VISIBLE : View.GONE
                    if(!boolean1) {
                            viewModelNameValidViewVISIBLEViewGONE = 8;
                    }
                    else {
                            viewModelNameValidViewVISIBLEViewGONE = 0;
                    }
            }
            if ((dirtyFlags & 0xc4l) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nameHint
                        viewModelNameHint = viewModel.nameHint;
                    }


                t(2, viewModelNameHint);


                    if (viewModelNameHint != null) {
                        // read viewModel.nameHint.getValue()
                        viewModelNameHintD = (String) viewModelNameHint.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8l) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneInput
                        viewModelPhoneInput = viewModel.phoneInput;
                    }


                t(3, viewModelPhoneInput);


                    if (viewModelPhoneInput != null) {
                        // read viewModel.phoneInput.d()
                        viewModelPhoneInputD = (String) viewModelPhoneInput.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0l) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneHint
                        viewModelPhoneHint = viewModel.phoneHint;
                    }


                t(4, viewModelPhoneHint);


                    if (viewModelPhoneHint != null) {
                        // read viewModel.phoneHint.getValue()
                        viewModelPhoneHintD = (String) viewModelPhoneHint.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0l) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nameInput
                        viewModelNameInput = viewModel.nameInput;
                    }


                t(5, viewModelNameInput);


                    if (viewModelNameInput != null) {
                        // read viewModel.nameInput.d()
                        viewModelNameInputD = (String) viewModelNameInput.getValue();
                    }
            }
        }
        // Runs only on the first pass. titleView gets mCallback2, which is routed to the cancel
        // case, and subtitleView gets mCallback1, which is routed to the confirm case.
        if ((dirtyFlags & 0x80l) != 0) {

            this.titleView.setOnClickListener(mCallback2);
            this.subtitleView.setOnClickListener(mCallback1);
        }
        // When viewModel is null, every text read above stays null and is passed to
        // TextBindingAdapter.setText as null.
        if ((dirtyFlags & 0xc4l) != 0) {

            TextBindingAdapter.setText(this.titleView, viewModelNameHintD);
        }
        if ((dirtyFlags & 0xd0l) != 0) {

            TextBindingAdapter.setText(this.subtitleView, viewModelPhoneHintD);
        }
        // timeView shows phoneInput while its visibility follows phoneValid. The two are refreshed
        // under separate masks, 0xc8 and 0xc1.
        if ((dirtyFlags & 0xc8l) != 0) {

            TextBindingAdapter.setText(this.timeView, viewModelPhoneInputD);
        }
        if ((dirtyFlags & 0xc1l) != 0) {

            this.timeView.setVisibility(viewModelPhoneValidViewVISIBLEViewGONE);
        }
        // footerView likewise takes its text from nameInput (mask 0xe0) and its visibility from
        // nameValid (mask 0xc2).
        if ((dirtyFlags & 0xe0l) != 0) {

            TextBindingAdapter.setText(this.footerView, viewModelNameInputD);
        }
        if ((dirtyFlags & 0xc2l) != 0) {

            this.footerView.setVisibility(viewModelNameValidViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffl;
}

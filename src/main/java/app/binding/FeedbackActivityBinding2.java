/*
 * Binds the feedback screen's views to a FeedbackViewModel and a FeedbackActivity, driven by a bit
 * mask of pending changes. Setters and LiveData change callbacks set bits in dirtyFlags.
 * executeBindings takes a snapshot of that mask, re-reads only the sources whose bits are set, and
 * pushes their values into the header, subtitle and footer texts and the two edit texts. Four
 * LiveData sources are observed through registration slots 0 to 3, and onFieldChange routes each
 * slot back to the bit it owns. Text typed into contentEdit flows the other way, through
 * titleWatcher, into viewModel.uploadState.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.feedback.FeedbackViewModel;
import app.holder.ClickHolder;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.setting.FeedbackActivity;
import com.dradalio.app.widgets.upload.FbUploadImagePanel;
import app.binding.adapter.TextBindingAdapter;
import ui.edittext2.EditTextHelperKt;

public class FeedbackActivityBinding2 extends FeedbackActivityBinding {


    /**
     * These views exist only in this subclass; the constructor takes them from slots 2, 3 and 5 of
     * the binding array.
     */
    public final TextView headerText, subtitleText,footerText;

    // View IDs and Mappings
    public static final SparseIntArray viewIdMap;

    // Writes the content edit text back into the view model
    public InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the current text of contentEdit in viewModel.uploadState, and writes nothing
            // when the view model or that LiveData is null. executeBindings copies uploadState
            // back into contentEdit under bit 0x02, so the two move in both directions.
            String text = TextBindingAdapter.getTextString(contentEdit);
            FeedbackViewModel viewModel = FeedbackActivityBinding2.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData uploadState = viewModel.uploadState;
                if (uploadState != null) {
                    uploadState.setValue(text);
                }
            }
        }
    };

    // Dirty Flag
    public long dirtyFlags = -1L;

    static {
        // Maps five view ids to slots 6 to 10 of the binding array, which the private constructor
        // casts and passes to the superclass.
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.hfbActivity_toolbar_text, 6);
        viewIdMap.put(R.id.fbActivity_screenShot, 7);
        viewIdMap.put(R.id.fbActivity_divider, 8);
        viewIdMap.put(R.id.fbActivity_screenShotRvc, 9);
        viewIdMap.put(R.id.fbActivity_bottomRoot, 10);
    }

    /**
     * Constructor
     */
    public FeedbackActivityBinding2(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.k(_bindingComponent, _root, 11, viewIdMap));
    }

    private FeedbackActivityBinding2(DataBindingComponent _bindingComponent, View _root, Object[] bindingFields) {

        // The 4 is the number of observed local fields, matching registration slots 0 to 3 used in
        // executeBindings and onFieldChange.
        super(_bindingComponent, _root, 4, (TextView) bindingFields[6],(FbUploadImagePanel) bindingFields[9],(View) bindingFields[8],(TextView) bindingFields[7],(EditText) bindingFields[4],(TextView) bindingFields[10],(EditText) bindingFields[1]);

        // Initialize binding fields
        ScrollView root = (ScrollView) bindingFields[0];
        root.setTag(null);

        headerText = (TextView) bindingFields[2];
        headerText.setTag(null);

        subtitleText = (TextView) bindingFields[3];
        subtitleText.setTag(null);

        footerText = (TextView) bindingFields[5];
        footerText.setTag(null);

        contentEdit.setTag(null);

        contactEdit.setTag(null);

        // Set root tag
        _root.setTag(R.id.bindView, this);

        // Initialize dirty flag
        synchronized (this) {
            // Bit 0x40 marks the first full bind. The other bits are 0x01 submitState, 0x02
            // uploadState, 0x04 titleText, 0x08 hintText, 0x10 activity and 0x20 viewModel. Every
            // mask in executeBindings includes 0x40, so starting here makes the first pass update
            // every view.
            dirtyFlags = 0x40L;
        }

        // Invalidate all views
        o();
    }

    /**
     * DataBinding implementation
     */

    @Override
    public void executeBindings() {

        // Copies and clears the mask under the same lock the setters use. A change that arrives
        // while views are being updated sets a fresh bit and is bound on the next pass.
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Variable holders
        FeedbackActivity activity = this.activity;
        FeedbackViewModel viewModel = this.viewModel;

        // Get binding fields
        String status = null, errorMessage = null;

        SpannableStringBuilder detailText = null, headerTextField = null;

        ClickHolder clickHolder =  null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged listener = null;

        // 0x50 means a new activity or the first bind. The click holder and listener stay null
        // when activity is null, which leaves the footer with a null click listener.
        if ((dirtyFlag & 0x50L) != 0) {

            if (activity != null) {
                clickHolder = activity.submitClick;
                listener = activity.contentWatcher;
            }
        }

        // 0x6f is the union of the four LiveData bits, the view model bit and the first-bind bit,
        // so this block is skipped when only the activity changed.
        if ((dirtyFlag & 0x6fL) != 0L) {

            if ((dirtyFlag & 0x61L) != 0L) {

                LiveData<String> viewViewModelFeedbackStateStatus = null;
                if (viewModel != null) {
                    // read viewModel.submitState
                    viewViewModelFeedbackStateStatus = viewModel.submitState;
                }
                // Re-registering slot 0 on each pass moves the observer to the current
                // submitState. For example, setViewModel sets 0x20, which matches 0x61, 0x62, 0x64
                // and 0x68, so all four sources are re-read and re-registered.
                updateLiveDataRegistration(0, viewViewModelFeedbackStateStatus);

                if (viewViewModelFeedbackStateStatus != null) {
                    status = viewViewModelFeedbackStateStatus.getValue();
                }
            }

            if ((dirtyFlag & 0x62L) != 0L) {

                LiveData<String> viewViewModelFeedbackStateErrorMessage = null;
                if (viewModel != null) {
                    // read viewModel.uploadState
                    viewViewModelFeedbackStateErrorMessage = viewModel.uploadState;
                }
                updateLiveDataRegistration(1, viewViewModelFeedbackStateErrorMessage);

                if (viewViewModelFeedbackStateErrorMessage != null) {
                    errorMessage = viewViewModelFeedbackStateErrorMessage.getValue();
                }
            }

            if ((dirtyFlag & 0x64L) != 0L) {

                LiveData<SpannableStringBuilder> viewModelTitleText = null;
                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.titleText;
                }
                updateLiveDataRegistration(2, viewModelTitleText);

                if (viewModelTitleText != null) {
                    headerTextField = viewModelTitleText.getValue();
                }
            }

            if ((dirtyFlag & 0x68L) != 0L) {

                LiveData<SpannableStringBuilder> viewModelHintText = null;
                if (viewModel != null) {
                    // read viewModel.hintText
                    viewModelHintText = viewModel.hintText;
                }
                updateLiveDataRegistration(3, viewModelHintText);

                if (viewModelHintText != null) {
                    detailText = viewModelHintText.getValue();
                }
            }
        }

        // Update views

        if ((dirtyFlag & 0x64L) != 0L) {
            TextBindingAdapter.setText(headerText, headerTextField);
        }

        if ((dirtyFlag & 0x68L) != 0L) {
            TextBindingAdapter.setText(subtitleText, detailText);
        }

        if ((dirtyFlag & 0x50L) != 0L) {
            // The activity's contentWatcher is attached to contactEdit, in the same pass that sets
            // the footer click.
            ViewExtensionsKt.setOnClick(footerText, clickHolder != null ? clickHolder.clickListener : null);
            EditTextHelperKt.addTextWatcher(contactEdit,null,listener,null);
        }

        if ((dirtyFlag & 0x62L) != 0L) {
            TextBindingAdapter.setText(contentEdit, errorMessage);
        }

        if ((dirtyFlag & 0x40L) != 0L) {
            // Only the first bind sets 0x40, so titleWatcher is installed once.
            TextBindingAdapter.setTextWatcher(contentEdit, null,null,null,titleWatcher);
        }

        if ((dirtyFlag & 0x61L) != 0L) {
            TextBindingAdapter.setText(contactEdit, status);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration: 0 submitState, 1
        // uploadState, 2 titleText, 3 hintText. Any other id reports no change.
        switch (localFieldId) {
            case 0 : return onChangeViewModelFeedbackStateStatus((StringLiveData) object, fieldId);
            case 1 : return onChangeViewModelFeedbackStateErrorMessage((StringLiveData) object, fieldId);
            case 2 : return onChangeViewModelHeaderText((ObservableValue) object, fieldId);
            case 3 : return onChangeViewModelDetailText((ObservableValue) object, fieldId);
            default:   return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Returns true only for id 45, the view model, and id 26, the activity. Any other id is
        // ignored and returns false.
        boolean dataChanged = true;

        if (45 == variableId) {
            setViewModel((FeedbackViewModel) variable);
        } else if (26 == variableId) {
            setActivity((FeedbackActivity) variable);
        } else {
            dataChanged = false;
        }

        return dataChanged;
    }

    @Override
    public void setActivity(@Nullable FeedbackActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 0x10 re-runs only the activity part of executeBindings, which rebinds the footer
            // click and the contactEdit watcher.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        o();
    }

    @Override
    public void setViewModel(@Nullable FeedbackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 belongs to all four LiveData masks, so a new view model re-reads every
            // source.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        o();
    }

    // Change
    private boolean onChangeViewModelFeedbackStateStatus(StringLiveData ViewModelFeedbackStatus, int fieldId) {

        // Field id 0 means the observed value itself changed, so the bit is set and true requests
        // a rebind. Other ids leave the mask untouched; the three handlers below follow the same
        // rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x01L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeViewModelFeedbackStateErrorMessage(StringLiveData ViewModelFeedbackErrorMessage, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x02L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeViewModelHeaderText(ObservableValue HeaderTextObservable, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x04L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeViewModelDetailText(ObservableValue DetailTextObservable, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x08L;
            }
            return true;
        }

        return false;
    }
}

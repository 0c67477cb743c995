/*
 * Binds the post-publish screen to a PostPublishActivity and a PostPublishViewModel. The content
 * input gets the activity's text watcher and a 300-character length filter. One text view is
 * clickable through the activity's price handler, and two text views show the view model's
 * observed price and word-count values. Each setter and each observed-value callback sets its own
 * dirty bit and requests a rebind. executeBindings snapshots the bits and runs only the blocks
 * whose mask contains one of them, so a word-count change neither re-reads the price nor touches
 * the input.
 */
package app.binding;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.holder.ClickHolder;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import app.post.publish.PostPublishViewModel;
import app.binding.adapter.TextBindingAdapter;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.post.PostPublishActivity;
import com.dradalio.app.widgets.upload.UploadMediaView;
import ui.edittext2.EditTextHelperKt;

public class PostPublishActivityBinding2 extends PostPublishActivityBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 8 hold views found by id rather than by binding tag. Slots 5, 7 and 8 go to
        // super as text views, and slot 6 goes as the upload view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aan, 5);
        sViewsWithIds.put(R.id.abo, 6);
        sViewsWithIds.put(R.id.aam, 7);
        sViewsWithIds.put(R.id.aae, 8);
    }

    public PostPublishActivityBinding2(DataBindingComponent bindingComponent, View root) {
        // the views are mapped once and handed to the constructor that passes them to super
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 9, sViewsWithIds));
    }
    private PostPublishActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 for priceText and slot 1 for
        // wordCountText.
        super(bindingComponent, root, 2
            , (EditText) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (UploadMediaView) bindings[6]
            );
        this.contentInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.vPublish.setTag(null);
        this.vType.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // 0x10 marks the initial bind and lies in every mask below, so the first pass
                // fills all views and sets the length filter.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setActivity((PostPublishActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((PostPublishViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(PostPublishActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(PostPublishViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to bit 0x1 and slot 1 to bit 0x2; only field id 0 counts as a change, and
        // anything else returns false.
        switch (localFieldId) {
            case 0 : {
                StringLiveData ViewModelPriceText = (StringLiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                ObservableValue ViewModelWordCountText = (ObservableValue) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged activityTextWatcher = null;
        String viewModelPriceTextGet = null;
        PostPublishActivity activity = this.activity;
        CharSequence viewModelWordCountTextGet = null;
        ClickHolder activityPriceClickListener = null;
        LiveData viewModelPriceText = null;
        LiveData viewModelWordCountText = null;
        PostPublishViewModel viewModel = this.viewModel;

        // Mask 0x14 is a new activity or the initial bind.
        if ((dirtyFlags & 0x14L) != 0) {

                if (activity != null) {
                    // read activity.textWatcher
                    activityTextWatcher = activity.textWatcher;
                    // read activity.priceClickListener
                    activityPriceClickListener = activity.priceClickListener;
                }
        }
        // Mask 0x1b joins the two nested masks: 0x19 for price (priceText, viewModel, initial) and
        // 0x1a for word count (wordCountText, viewModel, initial). For example, bits 0x2 pass 0x1b
        // and 0x1a but not 0x19, so only the word-count value is re-read.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.priceText
                        viewModelPriceText = viewModel.getPriceText();
                    }
                    // This is registered even when null, so slot 0 always tracks the current view
                    // model's price LiveData.
                    updateLiveDataRegistration(0, viewModelPriceText);

                    if (viewModelPriceText != null) {
                        // read viewModel.priceText.getValue()
                        viewModelPriceTextGet = (String) viewModelPriceText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wordCountText
                        viewModelWordCountText = viewModel.getWordCountText();
                    }
                    updateLiveDataRegistration(1, viewModelWordCountText);

                    if (viewModelWordCountText != null) {
                        // read viewModel.wordCountText.getValue()
                        viewModelWordCountTextGet = (CharSequence) viewModelWordCountText.getValue();
                    }
            }
        }
        // Only the initial-bind bit reaches this block, so the filter array is adjusted once per
        // binding object.
        if ((dirtyFlags & 0x10L) != 0) {

            // limit the content input to 300 characters
            InputFilter[] filters = this.contentInput.getFilters();
            if (filters != null) {
                boolean hasLengthFilter = false;
                // Only the first LengthFilter found is checked. One with another limit is replaced
                // in its own position, so [A, LengthFilter(100)] becomes [A, LengthFilter(300)]
                // and the other filters keep their order.
                for (int i = 0; i < filters.length; i++) {
                    InputFilter filter = filters[i];
                    if (filter instanceof InputFilter.LengthFilter) {
                        if (((InputFilter.LengthFilter) filter).getMax() != 300) {
                            filters[i] = new InputFilter.LengthFilter(300);
                        }
                        hasLengthFilter = true;
                        break;
                    }
                }
                // With no length filter, the array is copied one slot longer and the limit is
                // appended last, so [A] becomes [A, LengthFilter(300)].
                if (!hasLengthFilter) {
                    InputFilter[] extendedFilters = new InputFilter[filters.length + 1];
                    System.arraycopy(filters, 0, extendedFilters, 0, filters.length);
                    extendedFilters[filters.length] = new InputFilter.LengthFilter(300);
                    filters = extendedFilters;
                }
            } else {
                // A null filter array becomes a single 300-character filter.
                filters = new InputFilter[]{new InputFilter.LengthFilter(300)};
            }
            // setFilters is called in every case, including when the array was left as it was.
            this.contentInput.setFilters(filters);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            EditTextHelperKt.addTextWatcher(this.contentInput, null, activityTextWatcher, null);
            // titleText receives the price click listener; with no activity it receives null.
            app.view.ViewExtensionsKt.setOnClickDebounced(this.titleText, activityPriceClickListener != null ? activityPriceClickListener.clickListener : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // vPublish shows the word-count text and vType shows the price text; a missing view
            // model or value passes null.
            TextBindingAdapter.setText(this.vPublish, viewModelWordCountTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextBindingAdapter.setText(this.vType, viewModelPriceTextGet);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.priceText
        flag 1 (0x2L): viewModel.wordCountText
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Binds a public-screen call message to a row. The message decides whether secondImageView shows,
 * and the CallPublicMessageBinder gives the main text, the translated subtitle and the loading
 * state shown by a Lottie animation. The binder is variable 4 (bit 0x2), the message is variable
 * 20 (bit 0x1), and the constructor sets 0x4 for the first pass. Neither object is observed (local
 * field count 0), so a change inside a message shows only after a variable is set again.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.CallPublicMessageBinder;
import com.dradalio.app.model.im.bean.CallPublicScreenMsg;
import app.binding.adapter.TextBindingAdapter;

public class PublicScreenMsgBinding extends ImageTextBinding  {

    public PublicScreenMsgBinding(DataBindingComponent bindingComponent,View root) {
        // The count of 7 matches indices 0 to 6 read below, and sViewsWithIds supplies indices 5
        // and 6.
        this(bindingComponent,root,ViewDataBinding.k(bindingComponent,root,7,sViewsWithIds));
    }

    private PublicScreenMsgBinding(DataBindingComponent bindingComponent,View root,Object[] bindings) {
        // Index 0 is the root ConstraintLayout, and indices 1 to 4 are the voice image, title,
        // subtitle and animation, whose tags are cleared next.
        super(bindingComponent,root,0
                ,(ImageView)bindings[6]
                ,(ImageView)bindings[1]
                ,(TextView)bindings[2]
                ,(TextView)bindings[4]
                ,(View)bindings[5]
                ,(LottieAnimationView)bindings[3]
        );
        ((ImageView)secondImageView).setTag(null);
        ((ConstraintLayout)bindings[0]).setTag(null);
        titleView.setTag(null);
        ((TextView)subtitleView).setTag(null);
        ((LottieAnimationView)animationView).setTag(null);
        root.setTag(R.id.gr,this);
        synchronized(this) {
            // Bit 0x4 passes both the 0x7 and 0x5 masks, so every view is set on the first pass.
            dirtyFlags=4;
        }requestRebind();
    }
    // Field
    // 0x1: message set, 0x2: binder set, 0x4: initial binding
  public long dirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.acm, 5);
    sViewsWithIds.put(R.id.rf, 6);
        }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags==0);
        }
    }
    @Override
    public boolean setVariable(int variableId,Object object) {
        switch(variableId) {
            // Variable 4 is the binder, and setting it rebinds the binder-derived text and loading
            // state but not the voice image.
            case 4 : {
        this.dataModel = (CallPublicMessageBinder)object;
        synchronized(this) {
            dirtyFlags |= 0x00000002L;
        }notifyPropertyChanged(4);
        requestRebind();
        return true;
    }
            // Variable 20 is the message, and setting it rebinds everything, because the binder's
            // results depend on the message.
            case 20 : {
        this.dataSource = (CallPublicScreenMsg)object;
        synchronized(this) {
            dirtyFlags |= 0x00000001L;
        }notifyPropertyChanged(20);
        requestRebind();
        return true;
    }
        } return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId,Object object,int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;synchronized(this) {dirtyFlags=this.dirtyFlags;this.dirtyFlags=0;}
        CallPublicScreenMsg dataSource = (CallPublicScreenMsg)this.dataSource;
        CallPublicMessageBinder dataModel = (CallPublicMessageBinder)this.dataModel;
        boolean mDataModelIsLoading = false;
        SpannableStringBuilder TEXTVIEW1 = null;
        CharSequence mDataModelSubtitle = null;
        int mDataModelIsLoadingVISIBLEGONE = 0;
        boolean mDataSourceIsFromVoice = false;
        int mDataSourceIsFromVoiceVISIBLEGONE = 0;
        if((dirtyFlags & 0x7l) != 0) {
            // Voice visibility is recomputed only for bits 0x1 or 0x4. A null message leaves the
            // image GONE, and a voice message makes it VISIBLE.
            if((dirtyFlags & 0x5l) != 0) {
                if(dataSource != null) {
                    mDataSourceIsFromVoice = dataSource.isFromVoice();
                }
                if((dirtyFlags & 0x5l) != 0) {
                    if(mDataSourceIsFromVoice) {
                        dirtyFlags |= 0x40l;
                    }
                    else {
                        dirtyFlags |= 0x20l;
                    }}
                mDataSourceIsFromVoiceVISIBLEGONE = (mDataSourceIsFromVoice)?(View.VISIBLE):(View.GONE);
            }
            // The message is passed to the binder even when null; with no binder the text stays
            // null and loading stays false, so the animation is GONE.
            if(dataModel != null) {
                mDataModelIsLoading = dataModel.isLoading(dataSource);
                mDataModelSubtitle = dataModel.getTranslateMsg(dataSource);
                TEXTVIEW1 = dataModel.getMsg(dataSource);
            }
            if((dirtyFlags & 0x7l) != 0) {
                if(mDataModelIsLoading) {
                    dirtyFlags |= 0x10l;
                }
                else {
                    dirtyFlags |= 0x8l;
                }}
            mDataModelIsLoadingVISIBLEGONE = (mDataModelIsLoading)?(View.VISIBLE):(View.GONE);
        }
        // Mask 0x5 skips this when only the binder changed, leaving the image's previous
        // visibility.
        if((dirtyFlags & 0x5l) != 0) {
            ((ImageView)this.secondImageView).setVisibility(mDataSourceIsFromVoiceVISIBLEGONE);
        }
        // Title, subtitle and animation are updated for any of the three bits, because they come
        // from the binder applied to the current message.
        if((dirtyFlags & 0x7l) != 0) {
            TextBindingAdapter.setText(this.titleView,TEXTVIEW1);
            TextBindingAdapter.setText((TextView)this.subtitleView,mDataModelSubtitle);
            ((LottieAnimationView)this.animationView).setVisibility(mDataModelIsLoadingVISIBLEGONE);
        }
    }

}

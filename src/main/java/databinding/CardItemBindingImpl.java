/*
 * Binds a CustomToast's message, colors, text size and corner radius onto a card and its text
 * view. setItem stores the item, sets dirty bit 1 and notifies the change. c() takes and clears
 * the dirty bits under the lock and writes the item's values to the views when any bit is set. The
 * locking keeps that read-and-clear atomic against setters on other threads.
 */
package databinding;

import app.binding.adapter.TextBindingAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.overlay.CustomToast;

import com.dradalio.app.R;

public class CardItemBindingImpl extends CardItemBinding {
    public final CardView mboundView0;
    public final TextView mboundView1;
    public long mDirtyFlags;

    public CardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null));
    }

    @Override
    public boolean l(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean s(int i, Object obj) {
        // Only variable id 40 is accepted. Any other id returns false, so the caller knows the
        // value was not set here.
        if (40 == i) {
            setItem((CustomToast) obj);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(CustomToast item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        o();
    }

    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        CardView cardView = (CardView) objArr[0];
        this.mboundView0 = cardView;
        cardView.setTag(null);
        TextView textView = (TextView) objArr[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 2 marks the first pass, so the first c() run writes values to the views even
            // before any item is set.
            this.mDirtyFlags = 2L;
        }
        o();
    }

    @Override
    public void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CustomToast item = this.item;
        int backgroundColor = 0;
        String message = null;
        int textSize = 0;
        int cornerRadius = 0;
        int textColor = 0;
        int elevation = 0;
        // Mask 3 covers bit 1, set when the item changes, and bit 2, set for the first pass.
        // Either one triggers a view update.
        long changed = dirtyFlags & 3;
        // With a null item every value keeps its default of 0 or null, and those defaults are
        // still written to the views.
        if (changed != 0 && item != null) {
            message = item.getMessage();
            backgroundColor = item.backgroundColor;
            textSize = item.textSize;
            cornerRadius = item.cornerRadius;
            textColor = item.textColor;
        }
        if (changed != 0) {
            this.mboundView0.setRadius(cornerRadius);
            // Elevation is never read from the item, so the card elevation is always set to 0.
            this.mboundView0.setCardElevation(elevation);
            this.mboundView0.setCardBackgroundColor(backgroundColor);
            this.mboundView1.setTextColor(textColor);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is taken as raw pixels.
            this.mboundView1.setTextSize(0, textSize);
            TextBindingAdapter.bindText(this.mboundView1, message);
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}

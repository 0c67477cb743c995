/*
 * Binds a gift effect preview. A GiftPreViewData in mEffectItem chooses between a static icon and
 * an SVGA animation and gives the gift URL. A SvgaGiftItemView in mEffectList supplies a loop flag
 * and a click holder for the root and cover image. setEffectList and setEffectItem set bits 1 and
 * 2 and the constructor sets 4; executeBindings handles the list part under mask 5 and the item
 * part under mask 6. For an SVGA gift with an http or https URL it starts a decode whose callback
 * receives a weak reference to the view.
 */
package app.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.net.URL;

import app.functions.SvgaSizedLoadCallback;
import app.gift.dialog.GiftPreViewData;
import app.gift.dialog.SvgaGiftItemView;
import app.holder.ClickHolder;
import com.opensource.svgaplayer.SVGAParser;
import app.view.ViewExtensionsKt;

public class SvgaBannerBinding extends EffectBinding {

    public long dirtyFlags = -1L;
    /**
     * Root layout; its enabled state and click listener come from the effect list.
     */
    public final ConstraintLayout mboundView0;
    /**
     * Cover image, shown when not looping; it shares the root's click listener.
     */
    public final ImageView mboundView3;

    public SvgaBannerBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 4 views with no id-only lookups, since the id map is null.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }
    @Override
    public void executeBindings() {

        // The try block sends checked exceptions, such as a malformed URL from new URL, through
        // rethrow without declaring them.
        try {
            long dirty;
            synchronized(this){
                dirty = this.dirtyFlags;
                this.dirtyFlags = 0L;
            }

            SvgaGiftItemView effectList = this.mEffectList;
            GiftPreViewData effectItem = this.mEffectItem;
            // 5 is bit 1 (effect list) and bit 4 (first bind).
            long listDirty = dirty & 5L;
            ClickHolder clickHandler;
            int coverVisibility;
            boolean enabled;
            if (listDirty != 0L) {
                Boolean loop;
                if (effectList != null) {
                    loop = effectList.loop;
                    clickHandler = effectList.getClickHolder();
                } else {
                    clickHandler = null;
                    loop = null;
                }

                // A null list or null loop flag unboxes to false, so the cover shows and the root
                // is enabled.
                boolean looping = ViewDataBinding.safeUnbox(loop);
                if (listDirty != 0L) {
                    if (looping) {
                        dirty |= 16L;
                    } else {
                        dirty |= 8L;
                    }
                }

                // While looping, the cover is GONE and the root is disabled. Otherwise the
                // cover is VISIBLE and the root is enabled.
                if (looping) {
                    coverVisibility = View.GONE;
                } else {
                    coverVisibility = View.VISIBLE;
                }

                enabled = ViewDataBinding.safeUnbox(!looping);
            } else {
                // These defaults never reach the views, because the apply step tests the same mask
                // 5.
                clickHandler = null;
                coverVisibility = View.VISIBLE;
                enabled = false;
            }

            // 6 is bit 2 (effect item) and bit 4 (first bind).
            long itemDirty = dirty & 6L;
            String giftUrl;
            int svgaVisibility;
            int iconVisibility;
            if (itemDirty != 0L) {
                int animType;
                if (effectItem != null) {
                    giftUrl = effectItem.giftUrl;
                    animType = effectItem.giftType;
                } else {
                    giftUrl = null;
                    animType = 0;
                }

                boolean isSvga;
                // Gift type 2 shows only the SVGA view and 1 shows only the icon. Any other value,
                // including 0 from a null item, hides both.
                if (animType == 2) {
                    isSvga = true;
                } else {
                    isSvga = false;
                }

                boolean isIcon;
                if (animType == 1) {
                    isIcon = true;
                } else {
                    isIcon = false;
                }

                if (itemDirty != 0L) {
                    if (isSvga) {
                        dirty |= 64L;
                    } else {
                        dirty |= 32L;
                    }
                }

                if ((dirty & 6L) != 0L) {
                    if (isIcon) {
                        dirty |= 256L;
                    } else {
                        dirty |= 128L;
                    }
                }

                if (isSvga) {
                    svgaVisibility = View.VISIBLE;
                } else {
                    svgaVisibility = View.GONE;
                }

                if (isIcon) {
                    iconVisibility = View.VISIBLE;
                } else {
                    iconVisibility = View.GONE;
                }
            } else {
                giftUrl = null;
                iconVisibility = View.VISIBLE;
                svgaVisibility = View.VISIBLE;
            }

            if ((dirty & 6L) != 0L) {
                this.iconView.setVisibility(iconVisibility);
                // svgaVisibility is applied first, so the visibility test below sees this pass.
                this.svgaView.setVisibility(svgaVisibility);
                ImageView svgaView = this.svgaView;
                // Only start loading when there is a URL and the SVGA view is shown
                if (giftUrl != null && giftUrl.length() != 0 && svgaView != null && svgaView.getVisibility() == View.VISIBLE) {
                    // The view is wrapped in a WeakReference and read back, and the callback is
                    // given the reference rather than the view itself.
                    WeakReference reference = new WeakReference<>(svgaView);
                    SVGAImageView view = (SVGAImageView)reference.get();
                    Context context;
                    if (view != null) {
                        context = view.getContext();
                    } else {
                        context = null;
                    }

                    if (context != null) {
                        SVGAParser imageLoader = new SVGAParser(context);
                        if (kotlin.text.StringsKt.startsWith(giftUrl, "http://", false) || kotlin.text.StringsKt.startsWith(giftUrl, "https://", false)) {
                            imageLoader.decodeFromURL(new URL(giftUrl), new SvgaSizedLoadCallback(reference), null);
                        }
                    }
                }
            }

            if ((dirty & 5L) != 0L) {
                this.mboundView0.setEnabled(enabled);
                // With no click holder, earlier listeners on the root and cover are left as they
                // were; only the enabled state and cover visibility change.
                if (clickHandler != null) {
                    ViewExtensionsKt.setOnClickDebounced((View)this.mboundView0, clickHandler.clickListener);
                    ViewExtensionsKt.setOnClickDebounced((View)this.mboundView3, clickHandler.clickListener);
                }
                this.mboundView3.setVisibility(coverVisibility);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            boolean pending;
            if (this.dirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // Id 26 sets the effect list and id 6 the item; other ids return false.
        if (26 == variableId) {
            this.setEffectList((SvgaGiftItemView)variable);
            handled = true;
        } else if (6 == variableId) {
            this.setEffectItem((GiftPreViewData)variable);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Marks bit 2, notifies property 6 and requests a rebind, so the next pass redoes the icon and
     * SVGA visibility and the load.
     */
    @Override
    public void setEffectItem(@Nullable GiftPreViewData effectItem) {
        this.mEffectItem = effectItem;
        synchronized(this){
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    /**
     * Marks bit 1, so only the loop, enabled state and click parts rebind.
     */
    @Override
    public void setEffectList(@Nullable SvgaGiftItemView effectList) {
        this.mEffectList = effectList;
        synchronized(this){
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(26);
        this.requestRebind();
    }

    private SvgaBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields; slots 1 and 2 become iconView and svgaView in the
        // superclass.
        super(bindingComponent, root,0, (ImageView)bindings[1], (SVGAImageView)bindings[2]);
        this.iconView.setTag((Object)null);
        this.svgaView.setTag((Object)null);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView3 = (ImageView)bindings[3];
        this.mboundView3.setTag((Object)null);
        root.setTag(R.id.gr, this);
        synchronized(this){
            // Bit 4 is in both masks, so the first pass sets every view.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the same throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...) even though the
        // method never returns.
        throw (T) thrown;
    }
}

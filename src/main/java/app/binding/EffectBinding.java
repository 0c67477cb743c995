/*
 * Abstract binding for the dialog_gift_preview layout. It keeps an ImageView and an SVGAImageView
 * and holds two variables, a GiftPreViewData item and an SvgaGiftItemView list. The getters return
 * the stored fields and the setters are abstract, so assigning and applying the values happens in
 * a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.gift.dialog.GiftPreViewData;
import app.gift.dialog.SvgaGiftItemView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class EffectBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ImageView iconView;
    public final SVGAImageView svgaView;
    public GiftPreViewData mEffectItem;
    public SvgaGiftItemView mEffectList;

    public GiftPreViewData getEffectItem() {
        return mEffectItem;
    }

    public SvgaGiftItemView getEffectList() {
        return mEffectList;
    }

    static {
        DEFAULT_VALUE = 0;
    }

    public EffectBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , ImageView iconView1
            , SVGAImageView svgaView1
) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView1;
        this.svgaView = svgaView1;
    }
    public abstract void setEffectItem(GiftPreViewData EffectItem);
    public abstract void setEffectList(SvgaGiftItemView EffectList);

    public static EffectBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_gift_preview, null, false);
    }
}

/*
 * Selectable option made of a title and an image, inflated into this layout. Selection shows by
 * setting the image fully opaque, and clearing it drops the image to half opacity. The setters
 * change a child only when the layout lookup found it, and setText ignores null text.
 */
package com.dradalio.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

/**
 * 单独的性别选择布局
 */
public final class SexualItemView extends LinearLayout {
    public TextView titleText;
    public NImageView avatarImage;

    public SexualItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflates into this view, so the lookups below search its own children.
        View view = inflate(context, R.layout.kn, this);
        this.titleText = view.findViewById(R.id.aab);
        this.avatarImage = view.findViewById(R.id.rb);
    }

    public final void setImage(Drawable drawable) {
        NImageView imageView = this.avatarImage;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ImageView imageView = this.avatarImage;
        if (imageView != null) {
            // 1 when selected, 0.5 otherwise.
            imageView.setAlpha((float) (selected ? 1 : 0.5));
        }
    }

    public final void setText(String text) {
        // Null text leaves the current title unchanged.
        if (text != null) {
            TextView textView = this.titleText;
            if (textView != null) {
                textView.setText(text);
            }
        }
    }
}

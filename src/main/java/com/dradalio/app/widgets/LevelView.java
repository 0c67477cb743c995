/*
 * Compound view showing a level as bold "Lv" text plus two background images, an icon and a badge,
 * each chosen from the level number. The constructor inflates the layout into this view and looks
 * up the three children once. setLevel then updates only the children that were found, so a layout
 * missing one of the ids leaves that part blank rather than failing.
 */
package com.dradalio.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradalio.app.R;
import com.dradalio.app.ui.view.FixScaleImageView;

public final class LevelView extends ConstraintLayout {
    public TextView levelText;
    public FixScaleImageView levelIconView;
    public FixScaleImageView levelBadgeView;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view as root, so the id lookups below search its own children.
        View rootView = inflate(context, R.layout.gj, this);
        this.levelText = rootView.findViewById(R.id.t6);
        TextView textView = this.levelText;
        // A missing child leaves the field null, and every later use checks for that.
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        this.levelIconView = rootView.findViewById(R.id.t4);
        this.levelBadgeView = rootView.findViewById(R.id.t5);
    }

    @SuppressLint("SetTextI18n")
    public final void setLevel(int level) {
        // Reused by both switches, and each switch assigns it on every path before use.
        int resId;
        TextView textView = this.levelText;
        if (textView != null) {
            // For example, level 7 shows "Lv7".
            textView.setText("Lv" + level);
        }
        FixScaleImageView imageView = this.levelIconView;
        if (imageView != null) {
            // Levels 0 to 10 each have their own drawable, while any other value, including a
            // negative one or 11 and above, falls to the default.
            switch (level) {
                case 0:
                    resId = R.drawable.e_;
                    break;
                case 1:
                    resId = R.drawable.ea;
                    break;
                case 2:
                    resId = R.drawable.ed;
                    break;
                case 3:
                    resId = R.drawable.ee;
                    break;
                case 4:
                    resId = R.drawable.ef;
                    break;
                case 5:
                    resId = R.drawable.eg;
                    break;
                case 6:
                    resId = R.drawable.eh;
                    break;
                case 7:
                    resId = R.drawable.ei;
                    break;
                case 8:
                    resId = R.drawable.ej;
                    break;
                case 9:
                    resId = R.drawable.ek;
                    break;
                case 10:
                    resId = R.drawable.eb;
                    break;
                default:
                    resId = R.drawable.ec;
                    break;
            }
            // Set as the background rather than the image content.
            imageView.setBackgroundResource(resId);
        }
        FixScaleImageView imageView2 = this.levelBadgeView;
        if (imageView2 != null) {
            // Same scheme for the badge: one drawable per level from 0 to 10, and the default
            // otherwise.
            switch (level) {
                case 0:
                    resId = R.drawable.sw;
                    break;
                case 1:
                    resId = R.drawable.sx;
                    break;
                case 2:
                    resId = R.drawable.t0;
                    break;
                case 3:
                    resId = R.drawable.t1;
                    break;
                case 4:
                    resId = R.drawable.t2;
                    break;
                case 5:
                    resId = R.drawable.t3;
                    break;
                case 6:
                    resId = R.drawable.t4;
                    break;
                case 7:
                    resId = R.drawable.t5;
                    break;
                case 8:
                    resId = R.drawable.t6;
                    break;
                case 9:
                    resId = R.drawable.t7;
                    break;
                case 10:
                    resId = R.drawable.sy;
                    break;
                default:
                    resId = R.drawable.sz;
                    break;
            }
            imageView2.setBackgroundResource(resId);
        }
    }
}

/*
 * Renders a pill-shaped horizontal badge: an icon followed by a numeric label, over a rounded
 * rectangle filled in one of two colours. The sex string selects both the fill colour and the icon
 * in updateColors, which the sex setter and both colour setters call, so the paint and image stay
 * in step with the fields. The size setters push pixel values straight into the child views, and
 * setAge rewrites the label. The defaults give the female state with label "0", matching age 0.
 */
package com.dradalio.app.widgets;

import android.view.Gravity;
import android.util.TypedValue;
import android.graphics.Color;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradalio.app.R;
import com.dradalio.app.model.UserSex;

import app.util.AppUtils;

import app.upload2.ViewResources;
import app.util.UiHelpersKt;

import app.view.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class UserSexView extends LinearLayout {
    public final Paint paint;
    public final ImageView imageView;
    public final TextView textView;
    public String sex;
    public int age;
    /**
     * The constructor body reads these sizes, so they are set here; field initialisers run right
     * after the LinearLayout constructor and before that body.
     */
    public int imageSize = UiHelpersKt.calculateScale(10, null);
    public int textSize = UiHelpersKt.calculateScale(12, null);
    public int maleColor = ViewResources.getColor(this, R.color.dc);
    public int femaleColor = ViewResources.getColor(this, R.color.gf);

    public UserSexView(Context context, AttributeSet set) {
        super(context, set, 0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved ends of the background.
        this.paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(femaleColor);

        // Starts on the female value so the initial paint colour and icon match the female branch
        // of updateColors.
        sex = UserSex.FEMALE.getSex();
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView = image;

        TextView label = new TextView(context);
        // textSize is applied in pixels, unscaled.
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        label.setGravity(Gravity.CENTER_VERTICAL);
        // Both branches read the same R.string.pd resource, which Typeface.create receives as a
        // font family name.
        String fontPath = this.isInEditMode() ?
                this.getContext().getString(R.string.pd) : AppUtils.appContext.getString(R.string.pd);
        label.setTypeface(Typeface.create(fontPath, Typeface.NORMAL));
        textView = label;

        // ViewGroups skip onDraw by default; without this the background would never be painted.
        this.setWillNotDraw(false);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.setPaddingRelative(UiHelpersKt.calculateScale(5, null), 0,
                UiHelpersKt.calculateScale(5, null), 0);

        // The icon is a square of imageSize pixels, with small scaled margins above, below and
        // toward the label.
        int size = this.imageSize;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = UiHelpersKt.calculateScale(2, null);
        params.bottomMargin = UiHelpersKt.calculateScale(2, null);
        params.setMarginEnd(UiHelpersKt.calculateScale(2, null));
        this.addView(imageView, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = UiHelpersKt.calculateScale(1, null);
        this.addView(textView, params);
        imageView.setImageResource(R.drawable.qj);
        textView.setText("0");
    }

    public final void updateColors() {
        // Any value other than the female string selects the male colour and icon.
        if (Intrinsics.areEqual(sex, UserSex.FEMALE.getSex())) {
            paint.setColor(femaleColor);
            imageView.setImageResource(R.drawable.qj);
        } else {
            paint.setColor(maleColor);
            imageView.setImageResource(R.drawable.qk);
        }
        this.invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Radii of half the height turn the short sides into semicircles; a 60 by 20 view gets
            // radius 10. Children are drawn after onDraw, so the icon and label sit on top of this
            // background.
            RectF rect = new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
            float radiusX = (float) this.getHeight() / 2.0F;
            float radiusY = (float) this.getHeight() / 2.0F;
            Paint fillPaint = this.paint;
            canvas.drawRoundRect(rect, radiusX, radiusY, fillPaint);
        }

        super.onDraw(canvas);
    }

    public final int getImageSize() {
        return this.imageSize;
    }

    public final void setImageSize(int value) {
        this.imageSize = value;
        ViewExtensionsKt.setWidth(imageView, value);
        ViewExtensionsKt.setHeight(imageView, value);
        this.invalidate();
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final void setTextSize(int value) {
        this.textSize = value;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.textSize);
        this.invalidate();
    }

    public final int getFemaleColor() {
        return this.femaleColor;
    }

    public final void setFemaleColor(int value) {
        this.femaleColor = value;
        this.updateColors();
    }

    public final int getMaleColor() {
        return this.maleColor;
    }

    public final void setMaleColor(int value) {
        this.maleColor = value;
        this.updateColors();
    }

    public final String getSex() {
        return this.sex;
    }

    public final void setSex(String value) {
        this.sex = value;
        this.updateColors();
    }

    public final int getAge() {
        return this.age;
    }

    /**
     * There is no range check: the label shows the decimal form, so 27 reads "27" and -1 reads
     * "-1".
     */
    public final void setAge(int value) {
        this.age = value;
        textView.setText((CharSequence) String.valueOf(this.age));
        this.invalidate();
    }
}

/*
 * Draws a segmented bar for a pager: pageCount equal rounded bars separated by spacing pixels,
 * with a highlight that slides across the bars as the pager scrolls. bind stores the page count
 * and attaches a scroll listener to an HViewPager, or to the ViewPager2 inside an HViewPager2.
 * Each scroll callback writes currentIndex and offset and requests a redraw. onDraw reads only
 * these fields and the two paints, so a change to them shows only after an invalidate. Colours are
 * kept both in int fields and in the Paint objects, and the colour setters update both.
 */
package com.dradalio.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;

import android.util.TypedValue;

import app.util.PayUtilsKt;

public final class ViewPagerScrollIndicator extends View {
    public final Paint selectedPaint;
    public final Paint unselectedPaint;
    public HViewPager viewPager;
    public HViewPager2 viewPager2;
    public int pageCount;
    public int currentIndex;
    public float offset;

    public int selectedColor;

    public int unselectedColor;

    /**
     * Gap between bars; edit mode converts 3dp with TypedValue instead of calling
     * PayUtilsKt.calculateScale.
     */
    public int spacing = this.isInEditMode() ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())
            : PayUtilsKt.calculateScale(3, null, 1);

    public float indicatorHeight;

    public ViewPagerScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedPaint = new Paint();
        // The colour fields are still 0 at this point; the setColor calls made after they are
        // assigned below give the paints their real colours.
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStyle(Paint.Style.FILL);

        this.unselectedPaint = new Paint();
        unselectedPaint.setColor(unselectedColor);
        unselectedPaint.setStyle(Paint.Style.FILL);

        this.selectedColor = Color.parseColor("#FFFFFFFF");
        this.unselectedColor = Color.parseColor("#4DFFFFFF");
        selectedPaint.setColor(selectedColor);
        unselectedPaint.setColor(unselectedColor);
        // The edit-mode value passes through an int cast, so it is whole pixels before being
        // stored as a float.
        this.indicatorHeight = this.isInEditMode() ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())
                : PayUtilsKt.calculateScale(3, null, 1);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are no pages, and returning here keeps pageWidth from
        // dividing by zero.
        if (pageCount == 0) return;

        final int loopCount = this.pageCount;
        float totalSpacing = (loopCount - 1.0F) * spacing;
        // Example: a width of 300, three pages and spacing 3 give totalSpacing 6 and pageWidth 98,
        // so the bars span 0–98, 101–199 and 202–300.
        float pageWidth = ((float) this.getWidth() - totalSpacing) / loopCount;

        RectF rectF;
        int currIndex;
        for (int index = 0; index < loopCount; index++) {
            float pageLeft = (pageWidth + spacing) * index;
            float pageRight = pageLeft + pageWidth;
            if (canvas != null) {
                rectF = new RectF(pageLeft, 0F, pageRight, indicatorHeight);
                canvas.drawRoundRect(rectF, (indicatorHeight / 2), (indicatorHeight / 2), unselectedPaint);

             // When viewPager move to another page. Compute next/current indicator to draw.
            }
            currIndex = currentIndex;
            // The highlight covers the tail of the current bar and the head of the next, one
            // pageWidth in total: currentIndex 0 with offset 0.25 spans 24.5–98 and 101–125.5.
            if (index == currIndex || index == currIndex + 1) {
                if (index == currIndex) {
                    pageLeft += offset * pageWidth;
                } else {
                    pageRight = pageLeft + offset * pageWidth;
                }
                // At offset 0 the next bar's part has zero width and is skipped.
                if (pageLeft < pageRight && canvas != null) {
                    rectF = new RectF(pageLeft, 0F, pageRight, indicatorHeight);
                    canvas.drawRoundRect(rectF, (indicatorHeight / 2), (indicatorHeight / 2), selectedPaint);
                }
            }
        }
    }

    /**
     * pageCount is replaced on every call, but each pager field is filled only while it is null,
     * so a bound pager is kept and never gets a second listener; passing null leaves that slot
     * open for a later call.
     */
    public final void bind(int pageCount, HViewPager2 viewPager2, HViewPager viewPager) {
        this.pageCount = pageCount;
        if (this.viewPager == null) {
            this.viewPager = viewPager;
            if (viewPager != null)
                viewPager.addOnPageChangeListener(
                        new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }

                            // position with current page and offset/positionOffset with page offset
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                currentIndex = position;
                                offset = positionOffset;
                                invalidate();
                            }

                            @Override
                            public void onPageSelected(int position) {
                            }
                        });
        }

        if (this.viewPager2 == null) {
            this.viewPager2 = viewPager2;
            if (viewPager2 != null) {
                // The callback is attached only when the inner ViewPager2 is non-null, though
                // viewPager2 is stored either way.
                ViewPager2 viewPager2x = viewPager2.getXViewPager2();
                if (viewPager2x != null)
                    viewPager2x.registerOnPageChangeCallback(
                            new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    currentIndex = position;
                                    offset = positionOffset;
                                    invalidate();
                                }
                            });
            }
        }

        this.invalidate();
    }

    public final float getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public final int getSelectedColor() {
        return this.selectedColor;
    }

    public final int getUnselectedColor() {
        return this.unselectedColor;
    }

    public final void setCurrentIndex(int currentIndex) {
        // Out-of-range indexes are ignored, and offset is not reset here.
        if (currentIndex >= 0 && currentIndex < this.pageCount) {
            this.currentIndex = currentIndex;
            this.invalidate();
        }
    }

    public final void setIndicatorHeight(float height) {
        this.indicatorHeight = height;
        this.invalidate();
    }

    /**
     * No redraw is requested, so the new colour appears on the next draw.
     */
    public final void setSelectedColor(int value) {
        this.selectedColor = value;
        this.selectedPaint.setColor(value);
    }

    public final void setUnselectedColor(int value) {
        this.unselectedColor = value;
        this.unselectedPaint.setColor(value);
    }
}

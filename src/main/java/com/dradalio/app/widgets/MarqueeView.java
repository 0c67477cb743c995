/*
 * ViewFlipper that cycles text lines in and out with paired animations. The constructor reads flip
 * interval, animation duration, text style, alignment, typeface and animation type from XML
 * attributes. startMarquee stores a non-empty message list and posts a MarqueeStartTask carrying
 * the chosen animation resources. obtainTextView supplies a TextView for each message from a ring
 * of three child slots, reusing a child when one exists, and stamps it with viewTag, which
 * getPosition reads back for click callbacks.
 */
package com.dradalio.app.widgets;

import android.graphics.Color;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.res.ResourcesCompat;

import com.dradalio.app.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.MarqueeStartTask;
import app.ui.TitleProvider;

/**
 * 跑马灯动画效果控件,可通过属性控制翻转时间,文字颜色,文字大小
 */
public class MarqueeView<T> extends ViewFlipper {
    /**
     * Passed to setFlipInterval at the end of the constructor, so it is in milliseconds.
     */
    public int flipInterval = 3000;//文字翻转间隔时间
    public int animDuration = 1000; //文字动画延时时间
    /**
     * Held in sp, because setTextSize(float) takes sp.
     */
    public int textSize = 14;  //文字大小
    public int textColor = Color.BLACK;  //文字颜色
    /**
     * Values 0 to 3 select one of four in/out animation pairs.
     */
    public int animType; //动画类型
    public int gravity = Gravity.LEFT | Gravity.CENTER;
    public boolean singleLine;   //是否一行显示
    public boolean hasStyle;

    /**
     * These defaults match the pair chosen for animType 0.
     */
    public int inAnimRes = R.anim.t;//文字入动画
    public int outAnimRes = R.anim.a0;//文字出动画

    public List<T> messages = new ArrayList<>();
    public Typeface typeface;
    /**
     * Treated as attribute absent for the typeface and gravity lookups.
     */
    public static final int defaultValue = 0;
    public boolean paused = false;
    /**
     * Copied into each TextView's tag, and getPosition returns it as an Integer.
     */
    public int viewTag;
    public ItemClickListener itemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices into this array: 0 animation duration, 1 animation type, 2 typeface, 3 gravity,
        // 4 flip interval, 5 single line, 6 text colour, 7 text size.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.zt,
                R.attr.zu,
                R.attr.zv,
                R.attr.zw,
                R.attr.zx,
                R.attr.zy,
                R.attr.zz,
                R.attr.a00,
        }, 0, 0);
        flipInterval = ta.getInteger(4, flipInterval);//文字翻转间隔时间
        // True only when the attribute at index 0, the one read as animation duration, is set.
        hasStyle = ta.hasValue(0);

        animDuration = ta.getInteger(0, animDuration);//文字动画延时时间
        singleLine = ta.getBoolean(5, false);//是否一行显示

        if (ta.hasValue(7)) {
            textSize = (int) ta.getDimension(7, textSize);//文字大小。以px为单位
            final float fontSacle = context.getResources().getDisplayMetrics().scaledDensity;
            // Converts px to sp with rounding, so 42px at scaledDensity 3 gives 42/3 + 0.5 = 14.5,
            // stored as 14.
            textSize = (int) (textSize / fontSacle + 0.5f);//以sp为单位
        }
        textColor = ta.getColor(6, textColor);//文字颜色
        int typefaceId = ta.getResourceId(2, defaultValue);//文字字体id
        if (typefaceId != defaultValue) {
            typeface = ResourcesCompat.getFont(context, typefaceId);
        }
        int gravityValue = ta.getInt(3, defaultValue);//文字对齐方式。"左","中","右"
        if (gravityValue != defaultValue) {
            // 1 centres the text and 2 right-aligns it, while any other non-zero value keeps the
            // left-centre default.
            switch (gravityValue) {
                case 1:
                    gravity = Gravity.CENTER;
                    break;
                case 2:
                    gravity = Gravity.RIGHT | Gravity.CENTER;
                    break;
            }
        }
        if (ta.hasValue(1)) {
            animType = ta.getInt(1, animType);//动画类型
            // An unknown type keeps whatever pair the fields already hold.
            switch (animType) {
                case 0:
                    inAnimRes = R.anim.t;
                    outAnimRes = R.anim.a0;
                    break;
                case 1:
                    inAnimRes = R.anim.z;
                    outAnimRes = R.anim.u;
                    break;
                case 2:
                    inAnimRes = R.anim.x;
                    outAnimRes = R.anim.w;
                    break;
                case 3:
                    inAnimRes = R.anim.v;
                    outAnimRes = R.anim.y;
                    break;
                default:
                    break;
            }
        } else {
            inAnimRes = R.anim.t;
            outAnimRes = R.anim.a0;
        }
        ta.recycle();
        setFlipInterval(flipInterval);
    }

    /**
     * 获取 TextView,复用缓存中的 TextView
     *
     * @param message 要显示的消息
     * @return TextView
     */
    public final TextView obtainTextView(T message) {
        // Child slot after the displayed one, in a ring of three, so displayed child 2 gives slot
        // 0. It is null until that slot exists, which creates a new view.
        TextView textView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (textView == null) {
            textView = new TextView(getContext());
            // Style is applied only when a view is created, so a reused view keeps the style it
            // was created with.
            textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setIncludeFontPadding(true);
            textView.setSingleLine(singleLine);
            if (singleLine) {
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position comes from the flipper's current view tag, not from the
                        // clicked view.
                        itemClickListener.onItemClick(getPosition(), (TextView) v);
                    }
                }
            });
        }
        CharSequence text;
        // A CharSequence is shown as is, a TitleProvider shows its title, and anything else,
        // including null, shows empty text.
        if (message instanceof CharSequence) {
            text = (CharSequence) message;
        } else if (message instanceof TitleProvider) {
            text = ((TitleProvider) message).title();
        } else {
            text = "";
        }
        textView.setText(text);
        textView.setTag(viewTag);
        return textView;
    }

    /**
     * 开始跑马灯
     */
    public void startMarquee(List<T> messages) {
        // The animation ids are read at call time, so later field changes do not affect this
        // start.
        int inAnimResId = inAnimRes;
        int outAnimResId = outAnimRes;
        // A null or empty list returns without storing messages or starting.
        boolean isError = messages == null || messages.size() == 0;
        if (isError) {
            return;
        }
        setMessages(messages);
        // Runs the start task later from the view's message queue rather than inside this call.
        post(new MarqueeStartTask(this, inAnimResId, outAnimResId));
    }


    public List<T> getMessages() {
        return messages;
    }

    public int getPosition() {
        // Reads the Integer tag that obtainTextView put on the currently displayed view.
        return (int) getCurrentView().getTag();
    }

    public void setMessages(List<T> messages) {
        // Keeps the caller's list itself, so later changes to it are seen here.
        this.messages = messages;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public interface ItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

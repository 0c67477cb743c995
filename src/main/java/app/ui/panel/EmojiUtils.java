/*
 * Keeps static emoji data shared by the picker and by text: spanMap keyed by code point, emojiList
 * in picker order, and the context and density used to load and size drawables. These fields must
 * be assigned before count(), the picker or an EmojiSpan is used. EmojiSpan replaces text with the
 * emoji's drawable, shrunk by 4dp and drawn above the baseline.
 */
package app.ui.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class EmojiUtils {
    public static Map<Integer, EmojiInfo> spanMap;
    public static List<EmojiInfo> emojiList;
    public static Context context;
    public static float density;

    /**
     * The picker's total is the number of code points in spanMap; indexing emojiList up to that
     * total assumes it holds at least as many entries.
     */
    public static int count() {
        return spanMap.size();
    }

    /**
     * 将emoji字符添加到StringBuilder中
     *
     * @param isHighChar 是否处于Emoji高字符区
     * @param sb         未构建完成的字符sb
     * @param emojiChars 一组完整的emoji字符
     * @param index      当前添加的字符位于emojiChars字符组中的索引
     */
    public static StringBuilder appendChars(boolean isHighChar, StringBuilder sb, char[] emojiChars, int index) {
        if (sb == null) {
            return null;
        } else if (isHighChar) {
            if (index - 1 >= 0) {
                sb.append(emojiChars[index - 1]);
                sb.append(emojiChars[index]);
            }
        } else if (index >= 0) {
            sb.append(emojiChars[index]);
        }
        return sb;
    }

    /**
     * 表示一个Emoji表情的基础配置信息
     */
    public static class EmojiInfo {
        public int codePoint;
        public int resId;
        public int order;

        public EmojiInfo(int codePoint, int resId, int order) {
            this.codePoint = codePoint;
            this.resId = resId;
            this.order = order;
        }
    }

    public static class EmojiSpan extends ReplacementSpan {
        public Drawable drawable;
        public WeakReference<Drawable> weakDrawable;

        public EmojiSpan(int codePoint) {
            // If spanMap is null or lacks the code point, drawable stays null.
            if (spanMap != null && spanMap.containsKey(codePoint)) {
                EmojiInfo info = spanMap.get(codePoint);
                if (info != null) {
                    drawable = context.getResources().getDrawable(info.resId);
                    //宽高各缩小4dp
                    int technologyOffset = -(int) (4 * density);
                    int intrinsicWidth = drawable.getIntrinsicWidth() + technologyOffset;
                    int intrinsicHeight = drawable.getIntrinsicHeight() + technologyOffset;
                    drawable.setBounds(0, 0, Math.max(intrinsicWidth, 0), Math.max(intrinsicHeight, 0));
                }
            }
        }

        /**
         * Returns the weakly referenced drawable while it is still reachable; otherwise it falls
         * back to the strong drawable field and wraps that in a new weak reference.
         */
        public final Drawable getDrawable2() {
            Drawable drawable = null;
            //获取弱引用所指向的对象
            if (weakDrawable != null) {
                drawable = weakDrawable.get();
            }
            //弱引用为空，或者弱引用被回收，则重新获取drawable，并持有其弱引用
            if (drawable == null) {
                drawable = this.drawable;
                weakDrawable = new WeakReference<>(drawable);
            }
            return drawable;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable2();
            canvas.save();
            // Shifts the drawable so its bottom meets the line bottom, then up by one dp: bottom
            // 60, height 40 and density 2 give a y of 18.
            int transY = bottom - drawable.getBounds().bottom;
            int disY = (int) (transY - density);
            canvas.translate(x, disY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable d = getDrawable2();
            Rect rect = d.getBounds();
            if (fm != null) {
                // Reserves the drawable's height above the baseline and nothing below it, and the
                // returned right edge is the span's width.
                fm.ascent = -rect.bottom;
                fm.descent = 0;

                fm.top = fm.ascent;
                fm.bottom = 0;
            }
            return rect.right;
        }
    }
}

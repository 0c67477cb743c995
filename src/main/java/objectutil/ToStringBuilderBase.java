/*
 * Holds the object, style and buffer for building a string. The constructor writes the style's
 * start marker. toString writes the end marker, or the null text for a null object, and returns
 * the buffer's contents.
 */
package objectutil;

import org.apache.commons.lang3.builder.ToStringStyle;

public class ToStringBuilderBase
{
    public final Object object;
    public final StringBuffer buffer;
    public final ToStringStyle style;
    /**
     * Read at construction whenever no style is given; volatile so that a value set by one thread
     * is seen by builders created on others.
     */
    public static volatile ToStringStyle defaultStyle = ToStringStyle.DEFAULT_STYLE;

    public ToStringBuilderBase(Object object, ToStringStyle style, StringBuffer buf) {
        if (style == null) {
            style = defaultStyle;
        }
        if (buf == null) {
            buf = new StringBuffer(512);
        }
        this.buffer = buf;
        this.style = style;
        this.object = object;
        style.appendStart(buf, object);
    }

    @Override
    public String toString() {
        if (this.object == null) {
            this.buffer.append(this.style.getNullText());
        } else {
            this.style.appendEnd(this.buffer, this.object);
        }
        return this.buffer.toString();
    }
}

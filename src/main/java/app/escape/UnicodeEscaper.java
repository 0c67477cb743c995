package app.escape;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import org.apache.commons.lang3.text.translate.CodePointTranslator;
import org.apache.commons.lang3.text.translate.b_2;

public class UnicodeEscaper extends CodePointTranslator {
    // 0 writes unicode escapes, any other value writes decimal numeric entities.
    public final int kind;
    public final int below;
    public final int above;
    public final boolean between;

    public static UnicodeEscaper outsideOf(int codepointLow, int codepointHigh) {
        return new UnicodeEscaper(codepointLow, codepointHigh, false, 0);
    }

    /**
     * Escapes code points within [low, high], bounds included, as decimal entities (kind 1).
     */
    public static UnicodeEscaper between(int codepointLow, int codepointHigh) {
        return new UnicodeEscaper(codepointLow, codepointHigh, true, 1);
    }

    public UnicodeEscaper(int below, int above, boolean between, int kind) {
        this.kind = kind;
        this.below = below;
        this.above = above;
        this.between = between;
    }

    @Override
    public boolean translate(int codepoint, Writer out) throws IOException {
        // Returning false leaves the code point unwritten and unconsumed by this translator.
        if (this.between) {
            if (codepoint < this.below || codepoint > this.above) {
                return false;
            }
        } else if (codepoint >= this.below && codepoint <= this.above) {
            return false;
        }
        if (this.kind != 0) {
            // Example: 233 is written as &#233;.
            out.write("&#");
            out.write(Integer.toString(codepoint, 10));
            out.write(59);
        } else if (codepoint > 65535) {
            char[] chars = Character.toChars(codepoint);
            Locale locale = Locale.ENGLISH;
            out.write("\\u" + Integer.toHexString(chars[0]).toUpperCase(locale)
                    + "\\u" + Integer.toHexString(chars[1]).toUpperCase(locale));
        } else {
            out.write("\\u");
            char[] hexDigits = b_2.a;
            // Writes four entries of b_2.a, indexed by the 4-bit groups from high to low; 233
            // (0x00E9) gives the indexes 0, 0, 14, 9.
            out.write(hexDigits[codepoint >> 12 & 0xf]);
            out.write(hexDigits[codepoint >> 8 & 0xf]);
            out.write(hexDigits[codepoint >> 4 & 0xf]);
            out.write(hexDigits[codepoint & 0xf]);
        }
        return true;
    }
}

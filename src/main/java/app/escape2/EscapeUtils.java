package app.escape2;

import java.security.InvalidParameterException;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.text.translate.AggregateTranslator;
import org.apache.commons.text.translate.CharSequenceTranslator;
import org.apache.commons.text.translate.EntityArrays;
import org.apache.commons.text.translate.JavaUnicodeEscaper;
import org.apache.commons.text.translate.LookupTranslator;
import org.apache.commons.text.translate.NumericEntityEscaper;
import org.apache.commons.text.translate.NumericEntityUnescaper;
import org.apache.commons.text.translate.OctalUnescaper;
import org.apache.commons.text.translate.UnicodeUnescaper;
import org.apache.commons.text.translate.UnicodeUnpairedSurrogateRemover;

public class EscapeUtils {
    /** A map holding the two given pairs. */
    private static HashMap<CharSequence, CharSequence> mapOf(String k1, String v1, String k2, String v2) {
        HashMap<CharSequence, CharSequence> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static final CharSequenceTranslator SHELL_UNESCAPER;

    static {
        HashMap m1 = mapOf("\"", "\\\"", "\\", "\\\\");
        new AggregateTranslator(
                new LookupTranslator(Collections.unmodifiableMap(m1)),
                new LookupTranslator(EntityArrays.JAVA_CTRL_CHARS_ESCAPE),
                JavaUnicodeEscaper.outsideOf(32, 127));
        HashMap m2 = mapOf("'", "\\'", "\"", "\\\"");
        m2.put("\\", "\\\\");
        m2.put("/", "\\/");
        new AggregateTranslator(
                new LookupTranslator(Collections.unmodifiableMap(m2)),
                new LookupTranslator(EntityArrays.JAVA_CTRL_CHARS_ESCAPE),
                JavaUnicodeEscaper.outsideOf(32, 127));
        HashMap m3 = mapOf("\"", "\\\"", "\\", "\\\\");
        m3.put("/", "\\/");
        new AggregateTranslator(
                new LookupTranslator(Collections.unmodifiableMap(m3)),
                new LookupTranslator(EntityArrays.JAVA_CTRL_CHARS_ESCAPE),
                JavaUnicodeEscaper.outsideOf(32, 126));
        HashMap m4 = mapOf("\u0000", "", "\u0001", "");
        m4.put("\u0002", "");
        m4.put("\u0003", "");
        m4.put("\u0004", "");
        m4.put("\u0005", "");
        m4.put("\u0006", "");
        m4.put("\u0007", "");
        m4.put("\b", "");
        m4.put("\u000b", "");
        m4.put("\f", "");
        m4.put("\u000e", "");
        m4.put("\u000f", "");
        m4.put("\u0010", "");
        m4.put("\u0011", "");
        m4.put("\u0012", "");
        m4.put("\u0013", "");
        m4.put("\u0014", "");
        m4.put("\u0015", "");
        m4.put("\u0016", "");
        m4.put("\u0017", "");
        m4.put("\u0018", "");
        m4.put("\u0019", "");
        m4.put("\u001a", "");
        m4.put("\u001b", "");
        m4.put("\u001c", "");
        m4.put("\u001d", "");
        m4.put("\u001e", "");
        m4.put("\u001f", "");
        m4.put("\ufffe", "");
        m4.put("\uffff", "");
        new AggregateTranslator(
                new LookupTranslator(EntityArrays.BASIC_ESCAPE),
                new LookupTranslator(EntityArrays.APOS_ESCAPE),
                new LookupTranslator(Collections.unmodifiableMap(m4)),
                NumericEntityEscaper.between(127, 132),
                NumericEntityEscaper.between(134, 159),
                new UnicodeUnpairedSurrogateRemover());
        HashMap m5 = mapOf("\u0000", "", "\u000b", "&#11;");
        m5.put("\f", "&#12;");
        m5.put("\ufffe", "");
        m5.put("\uffff", "");
        new AggregateTranslator(
                new LookupTranslator(EntityArrays.BASIC_ESCAPE),
                new LookupTranslator(EntityArrays.APOS_ESCAPE),
                new LookupTranslator(Collections.unmodifiableMap(m5)),
                NumericEntityEscaper.between(1, 8),
                NumericEntityEscaper.between(14, 31),
                NumericEntityEscaper.between(127, 132),
                NumericEntityEscaper.between(134, 159),
                new UnicodeUnpairedSurrogateRemover());
        new AggregateTranslator(
                new LookupTranslator(EntityArrays.BASIC_ESCAPE),
                new LookupTranslator(EntityArrays.ISO8859_1_ESCAPE));
        new AggregateTranslator(
                new LookupTranslator(EntityArrays.BASIC_ESCAPE),
                new LookupTranslator(EntityArrays.ISO8859_1_ESCAPE),
                new LookupTranslator(EntityArrays.HTML40_EXTENDED_ESCAPE));
        HashMap m6 = mapOf("|", "\\|", "&", "\\&");
        m6.put(";", "\\;");
        m6.put("<", "\\<");
        m6.put(">", "\\>");
        m6.put("(", "\\(");
        m6.put(")", "\\)");
        m6.put("$", "\\$");
        m6.put("`", "\\`");
        m6.put("\\", "\\\\");
        m6.put("\"", "\\\"");
        m6.put("'", "\\'");
        m6.put(" ", "\\ ");
        m6.put("\t", "\\\t");
        m6.put("\r\n", "");
        m6.put("\n", "");
        m6.put("*", "\\*");
        m6.put("?", "\\?");
        m6.put("[", "\\[");
        m6.put("#", "\\#");
        m6.put("~", "\\~");
        m6.put("=", "\\=");
        m6.put("%", "\\%");
        Map map = Collections.unmodifiableMap(m6);
        if (map == null) {
            throw new InvalidParameterException("lookupMap cannot be null");
        }
        // Lookup state for the shell escape table; the results are not kept.
        HashMap hashMap = new HashMap<>();
        BitSet bitSet = new BitSet();
        int shortest = Integer.MAX_VALUE;
        int longest = 0;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            hashMap.put(((CharSequence) entry.getKey()).toString(), ((CharSequence) entry.getValue()).toString());
            bitSet.set(((CharSequence) entry.getKey()).charAt(0));
            int length = ((CharSequence) entry.getKey()).length();
            if (length < shortest) {
                shortest = length;
            }
            if (length > longest) {
                longest = length;
            }
        }
        HashMap m9 = mapOf("\\\\", "\\", "\\\"", "\"");
        m9.put("\\'", "'");
        m9.put("\\", "");
        SHELL_UNESCAPER = new AggregateTranslator(new OctalUnescaper(), new UnicodeUnescaper(),
                new LookupTranslator(EntityArrays.JAVA_CTRL_CHARS_UNESCAPE),
                new LookupTranslator(Collections.unmodifiableMap(m9)));
        new AggregateTranslator(new LookupTranslator(EntityArrays.BASIC_UNESCAPE),
                new LookupTranslator(EntityArrays.ISO8859_1_UNESCAPE), new NumericEntityUnescaper());
        new AggregateTranslator(new LookupTranslator(EntityArrays.BASIC_UNESCAPE),
                new LookupTranslator(EntityArrays.ISO8859_1_UNESCAPE),
                new LookupTranslator(EntityArrays.HTML40_EXTENDED_UNESCAPE), new NumericEntityUnescaper());
        new AggregateTranslator(new LookupTranslator(EntityArrays.BASIC_UNESCAPE),
                new LookupTranslator(EntityArrays.APOS_UNESCAPE), new NumericEntityUnescaper());
    }
}

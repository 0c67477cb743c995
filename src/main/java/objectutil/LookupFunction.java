/*
 * A single Function class whose behaviour is chosen by kind: 0 returns a reflected Field's name, 1
 * Base64-decodes a string, 2 reads an environment variable, and any other value reads a system
 * property. The shared constants cover each kind, and FIELD_NAME serves as the sort key for
 * reflected fields.
 */
package objectutil;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Function;

import kotlin.text.Charsets;

public final class LookupFunction
    implements Function
{
    public static final LookupFunction FIELD_NAME = new LookupFunction(0);
    public static final LookupFunction BASE64_DECODE = new LookupFunction(1);
    public static final LookupFunction ENV_VAR = new LookupFunction(2);
    public static final LookupFunction SYSTEM_PROPERTY = new LookupFunction(3);

    public final int kind;

    public LookupFunction(int i) {
        kind = i;
    }

    @Override
    public final Object apply(Object arg) {
        switch(kind)
        {
            case 0: {
                return ((Field) arg).getName();
            }
            case 1: {
                // reading INSTANCE initialises Charsets
                Charsets codec = Charsets.INSTANCE;
                // ISO-8859-1 maps each decoded byte to exactly one char, so no byte is lost or
                // replaced in the resulting string.
                return new String(
                        Base64.getDecoder()
                                .decode((String)arg),
                        StandardCharsets.ISO_8859_1
                );
            }
            case 2: {
                return System.getenv((String)arg);
            }
            default: {
                return System.getProperty((String)arg);
            }
        }
    }
}

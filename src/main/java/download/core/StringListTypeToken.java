/*
 * Captures the generic type List of String so Gson can parse range_align_hosts.
 */
package download.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<? extends String>> {
}

/*
 * Gson helpers for the report package, both using the single static Gson instance: one serialises
 * any object and one turns JSON array text into a typed list.
 */
package pay.report;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
	public static Gson gson = new GsonBuilder().create();

	/**
	 * Any serialisation error is logged and swallowed, and the empty object text {} is returned.
	 */
	public static String toJson(Object obj) {
		try {
			return gson.toJson(obj);
		} catch(Throwable throwable) {
			Log.e("JsonUtils error", throwable.toString());
			return "{}";
		}
	}

	public static <T> List<T> parseList(String jsonString, Class<T> type)
			throws JsonSyntaxException {
		// Malformed text throws JsonSyntaxException, and valid JSON whose root is not an array
		// throws IllegalStateException; an input of [] yields an empty list.
		JsonArray array = JsonParser.parseString(jsonString).getAsJsonArray();
		List<T> list = new ArrayList<>();
		for(JsonElement element : array) {
			T item = gson.fromJson(element, type);
			list.add(item);
		}
		return list;
	}

}

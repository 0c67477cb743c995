/*
 * Parses one JSON entry describing a named view path into immutable fields. The required name is
 * read first, optional value and path type get defaults, and each element of the optional path
 * array becomes a PathComponent in order.
 */
package appevents;

import com.facebook.appevents.codeless.internal.PathComponent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewPathSpec {

    public final String name;

    public final List<PathComponent> path;

    public final String pathType;

    public final String value;

    public ViewPathSpec(JSONObject json) throws JSONException {
        List<PathComponent> list;

        JSONArray pathJSONArray;

        // getString throws JSONException when "name" is absent, so the whole spec fails to build.
        this.name = json.getString("name");
        // optString yields an empty string when "value" is missing.
        this.value = json.optString("value");
        this.pathType = json.optString("path_type", "absolute");
        list = new ArrayList<>();
        pathJSONArray = json.optJSONArray("path");

        // A missing or non-array "path" leaves the list empty rather than failing.
        if (pathJSONArray != null) {
            int i = 0;

            int length = pathJSONArray.length();
            if (length > 0) {
                do {
                    // An element that is not a JSON object makes getJSONObject throw, which aborts
                    // the constructor.
                    list.add(new PathComponent(pathJSONArray.getJSONObject(i)));
                    i++;
                } while (i < length);
            }
        }

        this.path = list;
    }
}

package params

import app.device.JsonUtils

/**
 * Turns the "param" object of a web page's bridge call into string request params. Null keys and
 * values are left out; numbers that hold a whole value lose the ".0" the JSON reader gives them,
 * and nested objects are sent as JSON text.
 */
class ParamsConverter {

    fun convert(param: Any?): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        if (param !is Map<*, *>) return result
        for ((key, value) in param) {
            if (key == null || value == null) continue
            result[key.toString()] = when (value) {
                is String -> value
                is Double -> if (!value.isInfinite() && value % 1.0 == 0.0) value.toLong().toString() else value.toString()
                is Number, is Boolean -> value.toString()
                else -> JsonUtils.gson.toJson(value)
            }
        }
        return result
    }
}

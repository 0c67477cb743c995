/*
 * Params step that sets the "type" param to the given value.
 */
package app.upload2

class PutTypeAction(private val type: String) : (ParamsBuilder) -> Unit {
    override fun invoke(params: ParamsBuilder) {
        params.params.put("type", type)
    }
}

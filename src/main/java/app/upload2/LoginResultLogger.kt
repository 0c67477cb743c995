/*
 * Reports a login result event with all five params; reason and status default to empty strings.
 */
package app.upload2

fun EventReporter.logLoginResult(topTab: String,
                                    type:String, result: String, reason:String = "",
                                    status: String = "") {
    reportBuilder("loggin_result") {
        it.params.put("top_tab", topTab)
        it.params.put("type",type)
        it.params.put("result",result)
        it.params.put("reason",reason)
        it.params.put("status",status)
    }
}

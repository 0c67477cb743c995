package app.upload2

fun AnalyticsTracker.logLoginResult(topTab: String,
                                    type:String, result: String, reason:String = "",
                                    status: String = "") {
    // All five keys are always sent; reason and status default to empty strings.
    track("loggin_result") {
        params.put("top_tab", topTab)
        params.put("type",type)
        params.put("result",result)
        params.put("reason",reason)
        params.put("status",status)
    }
}

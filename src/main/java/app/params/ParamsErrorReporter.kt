/*
 * Sends one "net_params_error" event with paramCount when ReportParams collected fewer than 12
 * parameters; errorReported stops repeats.
 */
package app.params

import app.locator.ImplLocator

class ParamsErrorReporter {

    fun report() {
        if (ReportParams.paramCount < 12 && !ReportParams.errorReported) {
            ReportParams.errorReported = true
            ImplLocator.getService("net_params_error")
                .put2("count", ReportParams.paramCount.toString())
                .flush()
        }
    }
}

/*
 * For each violation, puts its comma-separated uids into its messages in round-robin order, so
 * uids a, b, c with messages m0, m1 give m0(a), m1(b), m0(c). The list grows across violations and
 * is posted to tagList after each one.
 */
package app.viewmodel2

import com.dradalio.app.model.main.me.CommonConfPack

fun HomeViewModel.violationTipBuilder(cpd: CommonConfPack?) {
    val result = ArrayList<String>()
    cpd?.getViolation()?.forEach { violation ->
        val uids = violation.getInnerConf()?.getUid()?.split(",") ?: emptyList()
        val totalMsg = violation.getInnerConf()?.getTotalMsg()?.entries?.map { it.value }
        // This return exits the whole function, so no later violations are processed.
        if (totalMsg.isNullOrEmpty() || uids.isEmpty()) {
            return
        }
        var i = 0
        var j = 0
        while (i < uids.size) {
            if (j < totalMsg.size) {
                result.add(totalMsg[j].replace("(uid)", uids[i], false))
            }
            j++
            if (j == totalMsg.size) {
                j = 0
            }
            i++
        }
        tagList.postValue(result)
    }
}

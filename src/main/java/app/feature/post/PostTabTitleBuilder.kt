/*
 * Fills the host's page factory list: the main tab first, then the review tab in review mode or
 * the follow tab otherwise, in the same order as buildTabTitles.
 */
package app.feature.post

import app.storage2.UserSession

object PostTabTitleBuilder : (MutableList<Any>) -> Unit {
    override fun invoke(list: MutableList<Any>) {
        list.add(PostMainTabFactory)
        if (UserSession.instance.isReviewMode()) {
            list.add(PostReviewTabFactory)
        } else {
            list.add(PostFollowTabFactory)
        }
    }
}

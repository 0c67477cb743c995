/*
 * Initializer for AnalyticsMessages.instanceLazy, building a new AnalyticsMessages.
 */
package analytics2

object AnalyticsMessagesFactory : Function0<AnalyticsMessages> {
    override fun invoke(): AnalyticsMessages = AnalyticsMessages()
}

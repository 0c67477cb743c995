/*
 * Holds the shared log tag named OrderUtil.
 */
package pay.report;

import log.Logger;

public class OrderLogTags {
	public static final Logger.LogTag orderTag = new Logger.LogTag("OrderUtil");
}

/*
 * Shares one mutable static token string across the process, with no synchronization.
 */
package pay;

public final class PayGlobals {

    public static String token;

}

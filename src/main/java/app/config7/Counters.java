/*
 * Holds two public, mutable static int fields, modeA and modeB.
 */
package app.config7;

public final class Counters {

    public static int modeA;
    public static int modeB;
}

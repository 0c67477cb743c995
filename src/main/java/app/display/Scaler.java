/*
 * Converts an integer size into its scaled integer counterpart.
 */
package app.display;

public interface Scaler {
    int scale(int number);
}

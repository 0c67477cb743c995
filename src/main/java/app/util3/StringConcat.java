/*
 * Joins four strings in order, and a null argument appears as the text null.
 */
package app.util3;

public final class StringConcat {

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

}

/*
 * Empty generic hierarchy: Leaf extends Element2, which extends Box.
 */
package app.generic;

public abstract class Box<T> {

    public abstract static class Element2<T> extends Box<T> {

        public final static class Leaf<T> extends Box.Element2<T> {
        }
    }
}

/*
 * NotifyingRenderer option with no state: every instance equals every other one, hashes to 0 and
 * prints fixed text.
 */
package app.shape;

public final class IrregularShaper implements NotifyingRenderer {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof IrregularShaper;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "IrregularShaper(resId=0)";
    }
}

/*
 * Holds an int array, the product of its elements and a float buffer with that many elements; for
 * {2, 3, 4} the product is 24.
 */
package util.product;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProductArray {
  public static final Reducer Companion = new Reducer(null);
  public int[] values;
  public float[] buffer;
  public int product;

  public ProductArray(int[] values) {
    this.values = values;
    // An empty array throws here, and a zero element yields an empty buffer.
    buffer = new float[product = Reducer.product(Companion, values)];
  }

  public static final class Reducer {
    public Reducer(DefaultConstructorMarker marker) {
    }

    // Multiplies all elements of the array together
    public static final int product(Reducer reducer, int[] array) {
      if (array.length == 0) {
        throw new UnsupportedOperationException("Empty array can't be reduced.");
      } else {
        // A one-element array skips the loop and returns that element.
        int product = array[0];
        int index = 1;
        int last = array.length - 1;
        if (index <= last) {
          do {
            // The int product wraps silently on overflow, and a negative result makes the float
            // array allocation throw.
            product *= array[index];
            if (index == last) {
              break;
            }

            ++index;
          } while(true);
        }

        return product;
      }
    }
  }
}

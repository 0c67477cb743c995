/*
 * Compares two values for ordering, including nested object arrays and every primitive array type,
 * and keeps the outcome in one shared result field. Callers chain compare calls on the same
 * instance. The first call that finds a difference fixes the result, and every later call, as well
 * as every remaining element of an array, is skipped once the result is non-zero. Arrays order
 * first by length and then element by element, with object arrays recursing into compare. Other
 * values use the given comparator or their own compareTo.
 */
package objectutil;

import java.util.Comparator;

public class DeepComparator {
    /**
     * Running outcome: zero while everything compared so far is equal, otherwise its sign gives
     * the order of the first difference. It is never reset, so a fresh comparison needs a new
     * instance or a zeroed field.
     */
    public int m_result;

    /**
     * Compares two objects: works for objects, arrays, primitive arrays.
     * Does nothing once an earlier comparison produced a non-zero result.
     * @param obj1
     * @param obj2
     * @param comparator used for non-array objects, or null to use compareTo
     * @return this, holding the comparison result
     */
    public DeepComparator compare(Object obj1, Object obj2, Comparator<?> comparator) {
        // This short-circuit makes chained calls act like a lexicographic comparison: a difference
        // found by an earlier call wins over anything compared later.
        if (m_result != 0) {
            return this;
        }

        // The same reference, or both arguments null, counts as equal and leaves the result at
        // zero.
        if (obj1 == obj2) {
            return this;
        }

        // Null sorts before any non-null value; for example compare(null, "a", null) sets -1.
        if (obj1 == null) {
            m_result = -1;
            return this;
        }

        if (obj2 == null) {
            m_result = 1;
            return this;
        }

        // Only obj1's type picks the branch, and obj2 is cast to the same array type, so both
        // arguments must be arrays of the same kind here.
        if (obj1.getClass().isArray()) {
            if (obj1 instanceof long[]) {
                long[] long_arr1 = (long[]) obj1;
                long[] long_arr2 = (long[]) obj2;

                if (m_result != 0 || long_arr1 == long_arr2) {
                    return this;
                }

                // A shorter array sorts first whatever its contents: {9, 9} against {1, 1, 1} has
                // lengths 2 and 3 and gives -1 without looking at any element.
                if (long_arr1.length != long_arr2.length) {
                    m_result = long_arr1.length >= long_arr2.length ? 1 : -1;
                    return this;
                }

                // With equal lengths the first index whose elements differ decides. For example
                // {1, 5, 2} against {1, 7, 0} stops at index 1 with -1 and never reads index 2.
                for (int i = 0; i < long_arr1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    long item_1 = long_arr1[i];
                    long item_2 = long_arr2[i];

                    if (m_result == 0) {
                        m_result = Long.compare(item_1, item_2);
                    }
                }
                return this;
            } else if (obj1 instanceof int[]) {
                int[] int_arr1 = (int[]) obj1;
                int[] int_arr2 = (int[]) obj2;

                if (m_result != 0 || int_arr1 == int_arr2) {
                    return this;
                }

                if (int_arr1.length != int_arr2.length) {
                    m_result = int_arr1.length >= int_arr2.length ? 1 : -1;
                    return this;
                }

                for (int i = 0; i < int_arr1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    int item_1 = int_arr1[i];
                    int item_2 = int_arr2[i];

                    if (m_result == 0) {
                        m_result = Integer.compare(item_1, item_2);
                    }
                }
                return this;
            } else if (obj1 instanceof short[]) {
                short[] short_arr1 = (short[]) obj1;
                short[] short_arr2 = (short[]) obj2;

                if (m_result != 0 || short_arr1 == short_arr2) {
                    return this;
                }

                if (short_arr1.length != short_arr2.length) {
                    m_result = short_arr1.length >= short_arr2.length ? 1 : -1;
                    return this;
                }

                for (int i = 0; i < short_arr1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    short item_1 = short_arr1[i];
                    short item_2 = short_arr2[i];

                    if (m_result == 0) {
                        m_result = Short.compare(item_1, item_2);
                    }
                }
                return this;
            } else if (obj1 instanceof char[]) {
                char[] char_arr1 = (char[]) obj1;
                char[] char_arr2 = (char[]) obj2;

                if (m_result != 0 || char_arr1 == char_arr2) {
                    return this;
                }

                if (char_arr1.length != char_arr2.length) {
                    m_result = char_arr1.length >= char_arr2.length ? 1 : -1;
                    return this;
                }

                for (int i = 0; i < char_arr1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    char item_1 = char_arr1[i];
                    char item_2 = char_arr2[i];

                    if (m_result == 0) {
                        m_result = Character.compare(item_1, item_2);
                    }
                }
                return this;
            } else if (obj1 instanceof byte[]) {
                byte[] byte_arr1 = (byte[]) obj1;
                byte[] byte_arr2 = (byte[]) obj2;

                if (m_result != 0 || byte_arr1 == byte_arr2) {
                    return this;
                }

                if (byte_arr1.length != byte_arr2.length) {
                    m_result = byte_arr1.length >= byte_arr2.length ? 1 : -1;
                    return this;
                }

                for (int i = 0; i < byte_arr1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    byte item_1 = byte_arr1[i];
                    byte item_2 = byte_arr2[i];

                    if (m_result == 0) {
                        m_result = Byte.compare(item_1, item_2);
                    }
                }
                return this;
            } else if (obj1 instanceof double[]) {
                double[] double_arr1 = (double[]) obj1;
                double[] double_arr2 = (double[]) obj2;

                if (m_result != 0 || double_arr1 == double_arr2) {
                    return this;
                }

                if (double_arr1.length != double_arr2.length) {
                    m_result = double_arr1.length >= double_arr2.length ? 1 : -1;
                    return this;
                }

                for (int i = 0; i < double_arr1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    double item_1 = double_arr1[i];
                    double item_2 = double_arr2[i];

                    if (m_result == 0) {
                        // Double.compare orders NaN after every other value and -0.0 before 0.0,
                        // unlike the < operator, so such arrays still get a consistent order.
                        m_result = Double.compare(item_1, item_2);
                    }
                }
                return this;
            } else if (obj1 instanceof float[]) {
                float[] float_arr1 = (float[]) obj1;
                float[] float_arr2 = (float[]) obj2;

                if (m_result != 0 || float_arr1 == float_arr2) {
                    return this;
                }

                if (float_arr1.length != float_arr2.length) {
                    m_result = float_arr1.length >= float_arr2.length ? 1 : -1;
                    return this;
                }

                for (int i = 0; i < float_arr1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    float item_1 = float_arr1[i];
                    float item_2 = float_arr2[i];

                    if (m_result == 0) {
                        // Float.compare follows the same NaN and signed-zero order as
                        // Double.compare above.
                        m_result = Float.compare(item_1, item_2);
                    }
                }
                return this;
            } else if (obj1 instanceof boolean[]) {
                boolean[] boolean_arr1 = (boolean[]) obj1;
                boolean[] boolean_arr2 = (boolean[]) obj2;

                if (m_result != 0 || boolean_arr1 == boolean_arr2) {
                    return this;
                }

                if (boolean_arr1.length != boolean_arr2.length) {
                    m_result = boolean_arr1.length >= boolean_arr2.length ? 1 : -1;
                    return this;
                }

                for (int i = 0; i < boolean_arr1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    boolean item_1 = boolean_arr1[i];
                    boolean item_2 = boolean_arr2[i];

                    if (m_result == 0) {
                        // true sorts after false
                        if (item_1 != item_2) {
                            m_result = item_1 ? 1 : -1;
                        }
                    }
                }
                return this;
            } else {
                // Every remaining array type holds references, so the cast to Object[] covers
                // String[], nested arrays and the like; obj2 must be a reference array as well.
                Object[] array_1 = (Object[]) obj1;
                Object[] array_2 = (Object[]) obj2;

                if (m_result != 0 || array_1 == array_2) {
                    return this;
                }

                if (array_1.length != array_2.length) {
                    m_result = array_1.length >= array_2.length ? 1 : -1;
                    return this;
                }

                for (int i = 0; i < array_1.length; i++) {
                    if (m_result != 0) {
                        return this;
                    }

                    Object item_1 = array_1[i];
                    Object item_2 = array_2[i];

                    if (m_result == 0) {
                        // Recursing with the same comparator compares elements deeply: {{1, 2}}
                        // against {{1, 3}} descends into the inner int arrays and sets -1. The
                        // recursive call writes m_result directly, and the loop's check then sees
                        // it.
                        compare(item_1, item_2, comparator);
                    }
                }
            }
        } else {
            // A null comparator requires obj1 to implement Comparable and accept obj2. The raw
            // compareTo or compare value is stored, so callers should test only its sign rather
            // than expect exactly -1 or 1.
            if (comparator == null) {
                // just call compareTo and see what we get
                m_result = ((Comparable) obj1).compareTo(obj2);
            } else {
                // use the comparator
                m_result = ((Comparator) comparator).compare(obj1, obj2);
            }
            return this;
        }

        // Reached only after the object-array loop; every other branch returns earlier.
        return this;
    }
}

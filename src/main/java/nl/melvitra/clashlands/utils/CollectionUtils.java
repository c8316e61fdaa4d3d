/*
 * Copies any list of Numbers into a float array of the same length, in order, narrowing each with
 * floatValue; an empty list gives an empty array.
 */
package nl.melvitra.clashlands.utils;

import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static float[] numberToFloatArray(final List<? extends Number> numbers) {
        final float[] array = new float[numbers.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = numbers.get(i).floatValue();
        }
        return array;
    }
}

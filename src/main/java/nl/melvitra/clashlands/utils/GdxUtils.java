/*
 * Small libGDX helpers: a colour built from 0 to 255 channels, and screen-to-world unprojection
 * through the singleton CameraHelper.
 */
package nl.melvitra.clashlands.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

import nl.melvitra.clashlands.core.CameraHelper;

public final class GdxUtils {

    private static final float MAX_CHANNEL = 255f;

    private GdxUtils() {
    }

    /**
     * A colour from channels of 0 to 255.
     */
    public static Color rgbaToColor(final int r, final int g, final int b, final int a) {
        // Dividing by the float 255f keeps this a float division: e.g. 128 gives about 0.502,
        // where int division would give 0.
        return new Color(r / MAX_CHANNEL, g / MAX_CHANNEL, b / MAX_CHANNEL, a / MAX_CHANNEL);
    }

    /**
     * Screen coordinates to world coordinates through the shared camera.
     */
    public static Vector3 unproject(final float x, final float y, final float z) {
        final Vector3 vector = new Vector3(x, y, z);
        CameraHelper.getInstance().unproject(vector);
        return vector;
    }
}

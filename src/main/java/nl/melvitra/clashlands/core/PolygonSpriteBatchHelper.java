package nl.melvitra.clashlands.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * Helper for getting a PolygonSpriteBatch instance. Being lazy!
 *
 */
public final class PolygonSpriteBatchHelper {

    /**
     * Shared batch; dispose sets it back to null so the next call makes a new one.
     */
    private static volatile PolygonSpriteBatch instance = null;

    /**
     * Overriding the constructor prevents from instantiating this class.
     */
    private PolygonSpriteBatchHelper() { }

    /**
     * Access the instance in a synchronized way.
     *
     * @return A singleton instance of the PolygonSpriteBatch.
     */
    public static synchronized PolygonSpriteBatch getInstance() {
        if (instance == null) {
            instance = getPolygonSpriteBatch();
        }

        return instance;
    }

    /**
     * Private method for creating a PolygonSpriteBatch.
     *
     * @return The created PolygonSpriteBatch.
     */
    private static PolygonSpriteBatch getPolygonSpriteBatch() {
        final PolygonSpriteBatch polygonSpriteBatch = new PolygonSpriteBatch();

        return polygonSpriteBatch;
    }

    /**
     * Resets the blending of the PolygonSpriteBatch to default.
     * <b>Note:</b> After changing PolygonSpriteBatch.setBlendFunction() this method must
     * always be called to reset the blending to default.
     */
    @Deprecated
    public static void resetBlending() {
        // Standard alpha blending: source weighted by its alpha, destination by one minus that
        // alpha.
        getInstance().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Resets the color of the PolygonSpriteBatch to default.
     * <b>Note:</b> After changing PolygonSpriteBatch.setColor() this method must
     * always be called to reset the color to default.
     */
    public static void resetColor() {
        // White leaves texture colours unchanged.
        getInstance().setColor(Color.WHITE);
    }

    /**
     * Disposes of all PolygonSpriteBatch.
     */
    public static void dispose() {
        // The old batch must not be used after this; the next getInstance creates a new one.
        getInstance().dispose();
        instance = null;
    }
}

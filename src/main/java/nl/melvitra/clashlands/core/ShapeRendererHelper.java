package nl.melvitra.clashlands.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

/**
 * Helper for getting a shape renderer instance. Being lazy!
 */
public final class ShapeRendererHelper {

    private static volatile ShapeRenderer instance = null;

    /**
     * Overriding the constructor prevents from instantiating this class.
     */
    private ShapeRendererHelper() { }

    /**
     * Access the instance in a synchronized way.
     *
     * @return A singleton instance of the shape renderer.
     */
    public static synchronized ShapeRenderer getInstance() {
        if (instance == null) {
            instance = getShapeRenderer();
        }

        return instance;
    }

    /**
     * Private method for creating a shape renderer.
     *
     * @return The created ShapeRenderer.
     */
    private static ShapeRenderer getShapeRenderer() {
        final ShapeRenderer renderer = new ShapeRenderer();
        // The projection is copied once from the shared camera at creation; later camera moves are
        // not picked up unless it is set again.
        renderer.setProjectionMatrix(CameraHelper.getInstance().combined);

        return renderer;
    }

    public static void rectangle(final Rectangle rectangle) {
        // Each shape runs its own begin and end, so these must not be called while the renderer is
        // already drawing.
        getInstance().begin(ShapeRenderer.ShapeType.Line);
        getInstance().rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
        getInstance().end();
    }

    public static void fillRectangle(final Rectangle rectangle, final Color color) {
        getInstance().begin(ShapeRenderer.ShapeType.Filled);
        // The colour stays set after the call and applies to later shapes.
        getInstance().setColor(color);
        getInstance().rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
        getInstance().end();
    }

    public static void circle(final int tx, final int ty, final int radius) {
        // Widens to float and draws through the float overload.
        circle((float) tx, (float) ty, radius);
    }

    public static void circle(final float tx, final float ty, final float radius) {
        getInstance().begin(ShapeRenderer.ShapeType.Line);
        getInstance().circle(tx, ty, radius);
        getInstance().end();
    }

    /**
     * Disposes of the ShapeRenderer.
     */
    public static void dispose() {
        // The next getInstance builds a fresh renderer with the camera's current projection.
        getInstance().dispose();
        instance = null;
    }
}

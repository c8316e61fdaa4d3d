/*
 * Computes the axis-aligned bounding box of a Box2D body in its local coordinates by walking every
 * fixture. Polygon vertices and circle edges widen running minimum and maximum values, and shapes
 * of other kinds are skipped. Each public getter calls getExtents anew, so reading both width and
 * height scans the fixtures twice.
 */
package nl.melvitra.clashlands.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * Extents of a body in body coordinates, from its fixtures' polygon vertices and circles.
 */
public class Box2DUtilities {

    protected Box2DUtilities() {
    }

    public static float getMinX(final Body body) {
        return getExtents(body)[0];
    }

    public static float getMinY(final Body body) {
        return getExtents(body)[1];
    }

    public static float getWidth(final Body body) {
        final float[] extents = getExtents(body);
        return extents[2] - extents[0];
    }

    public static float getHeight(final Body body) {
        final float[] extents = getExtents(body);
        return extents[3] - extents[1];
    }

    /**
     * @return minX, minY, maxX, maxY over all fixtures; zeros for a body without fixtures.
     */
    private static float[] getExtents(final Body body) {
        // Starting at the extremes lets the first point seen set all four bounds. -Float.MAX_VALUE
        // is used because Float.MIN_VALUE is the smallest positive float, not the most negative.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        // A single vector is reused for every getVertex call, which fills it in place.
        final Vector2 vertex = new Vector2();

        for (final Fixture fixture : body.getFixtureList()) {
            final Shape shape = fixture.getShape();
            if (shape instanceof PolygonShape) {
                final PolygonShape polygon = (PolygonShape) shape;
                for (int i = 0; i < polygon.getVertexCount(); i++) {
                    polygon.getVertex(i, vertex);
                    minX = Math.min(minX, vertex.x);
                    minY = Math.min(minY, vertex.y);
                    maxX = Math.max(maxX, vertex.x);
                    maxY = Math.max(maxY, vertex.y);
                }
            } else if (shape instanceof CircleShape) {
                final CircleShape circle = (CircleShape) shape;
                // The circle's position is its centre relative to the body: e.g. centre (1, 2)
                // with radius 0.5 spans x 0.5 to 1.5 and y 1.5 to 2.5.
                final Vector2 position = circle.getPosition();
                final float radius = circle.getRadius();
                minX = Math.min(minX, position.x - radius);
                minY = Math.min(minY, position.y - radius);
                maxX = Math.max(maxX, position.x + radius);
                maxY = Math.max(maxY, position.y + radius);
            }
        }

        // This holds only when no vertex or circle was seen, so a body whose fixtures are all of
        // other kinds also gets zeros.
        if (minX > maxX) {
            return new float[]{0, 0, 0, 0};
        }
        return new float[]{minX, minY, maxX, maxY};
    }
}

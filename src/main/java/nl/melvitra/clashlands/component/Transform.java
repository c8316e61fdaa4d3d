/*
 * Mutable position and rotation for one entity. The two-argument constructor delegates with
 * rotation 0, and setters replace values while addRotation accumulates onto the stored angle.
 */
package nl.melvitra.clashlands.component;

import com.artemis.Component;

/**
 * Position of an entity in world units, with its rotation in degrees.
 */
public class Transform extends Component {

    private float x;
    private float y;
    private float rotation;

    public Transform(float x, float y) {
        this(x, y, 0);
    }

    public Transform(float x, float y, float rotation) {
        this.x = x;
        this.y = y;
        this.rotation = rotation;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Adds the delta as given, with no wrapping: e.g. 350 plus 20 gives 370, not 10.
     */
    public void addRotation(float rotation) {
        this.rotation += rotation;
    }
}

/*
 * Holds one signed scalar velocity shared by its subclasses. invert and bisect change it in place
 * and return the same instance so calls can chain, and stop sets it to zero.
 */
package nl.melvitra.clashlands.component;

import com.artemis.Component;

/**
 * Base of the velocity components.
 */
public abstract class AbstractVelocity extends Component {

    private float velocity;

    public AbstractVelocity(float velocity) {
        this.velocity = velocity;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public AbstractVelocity invert() {
        velocity = -velocity;
        return this;
    }

    public AbstractVelocity bisect() {
        velocity /= 2;
        return this;
    }

    public void stop() {
        velocity = 0;
    }
}

/*
 * Matches no entities, and checkProcessing returns false, so the world skips this system's
 * processing on every frame.
 */
package nl.melvitra.clashlands.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;

/**
 * A system over no entities that processes nothing.
 */
public abstract class VoidSystem extends EntitySystem {

    public VoidSystem() {
        super(Aspect.getEmpty());
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) { }

    @Override
    protected boolean checkProcessing() {
        return false;
    }
}

/*
 * Selects no entities through an empty aspect. Each time the interval elapses, processEntities
 * ignores its empty bag and calls processSystem, which subclasses implement.
 */
package nl.melvitra.clashlands.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.utils.ImmutableBag;

/**
 * A system over no entities that calls processSystem once each interval of world time.
 */
public abstract class VoidIntervalSystem extends AdjustableIntervalEntitySystem {

    public VoidIntervalSystem(float interval) {
        super(Aspect.getEmpty(), interval);
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        processSystem();
    }

    protected abstract void processSystem();
}

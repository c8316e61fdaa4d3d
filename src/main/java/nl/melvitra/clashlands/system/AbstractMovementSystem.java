package nl.melvitra.clashlands.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;

import nl.melvitra.clashlands.component.Gravity;
import nl.melvitra.clashlands.component.HeightMap;
import nl.melvitra.clashlands.core.TagHelper;
import nl.melvitra.clashlands.core.specific.Tags;
import nl.melvitra.clashlands.utils.MathUtil;

/**
 * Handles heights.
 */
public abstract class AbstractMovementSystem extends EntityProcessingSystem {
    /**
     * The target height when terrain is ignored, so the entity keeps sinking towards -1000.
     */
    public static final float LOWEST_HEIGHT = -1000;

    public AbstractMovementSystem(Aspect aspect) {
        super(aspect);
    }

    /**
     * @param xNew New x, used to retrieve height for when gravity is enabled.
     * @param yNew New y, adjusted for gravity.
     * @return New y, adjusted for gravity.
     */
    protected float newHeight(float xNew, float yNew, Gravity gravity) {
        // Without a Gravity component, y is returned unchanged.
        if(gravity != null) {
            Float height;

            if(gravity.isIgnoreTerrain()) {
                height = LOWEST_HEIGHT;
            } else {
                // Requires an entity tagged LANDSCAPE that has a HeightMap; the height is read at
                // the new x.
                Entity landscape = TagHelper.getEntityByTag(Tags.LANDSCAPE);
                HeightMap heightMap = getHeightMapMapper().get(landscape);
                height = heightMap.getHeight(xNew);
            }

            // Moves yNew towards the target height, using gravity as the step. The step is not
            // scaled by delta.
            yNew = MathUtil.change(yNew, height, gravity.getGravity());
        }

        return yNew;
    }

    /**
     * @return Mapper for the landscape's height map.
     */
    protected abstract ComponentMapper<HeightMap> getHeightMapMapper();
}

/*
 * Only the visibility flag can change after construction; the Spatial and Group are fixed. The
 * depth is read from the Group on every call rather than stored, so it follows any change made to
 * that Group.
 */
package nl.melvitra.clashlands.component;

import com.artemis.Component;

import nl.melvitra.clashlands.core.Group;
import nl.melvitra.clashlands.spatials.Spatial;

/**
 * Says how an entity is drawn: its spatial, whether it shows, and the group that sets its depth.
 */
public class Renderable extends Component {

    private boolean visible;
    private Spatial spatial;
    private Group group;

    public Renderable(boolean visible, Spatial spatial, Group group) {
        this.visible = visible;
        this.spatial = spatial;
        this.group = group;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Spatial getSpatial() {
        return spatial;
    }

    /**
     * A null group makes this throw a NullPointerException, since the group is dereferenced
     * without a check.
     */
    public Integer getDepth() {
        return group.getDepth();
    }
}

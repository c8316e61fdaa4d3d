package nl.melvitra.clashlands.core.specific;

import com.artemis.Entity;

import nl.melvitra.clashlands.core.DepthHelper;
import nl.melvitra.clashlands.core.Group;
import nl.melvitra.clashlands.core.GroupHelper;
import nl.melvitra.clashlands.core.Layer;

/**
 * Contains all default groups.
 */
public enum Groups implements Group {

    /** Used to denote that an entity can be touched. */
    TOUCHABLE,

    /** Dead characters. */
    DEATH_CHARACTER(Layer.BACKGROUND),

    /** Landscape rendering. */
    LANDSCAPE(Layer.TERRAIN),
    /** The rain and snow particle. */
    RAIN_AND_SNOW(Layer.BACKDROP),
    /** The Group used for the particles. */
    PARTICLE(Layer.FOREGROUND),
    /** Cloud group rendering. */
    CLOUDS(Layer.BACKDROP),
    /** Lightning. */
    LIGHTNING(Layer.BACKDROP),
    /** The sky. */
    SKY(Layer.BACKDROP),

    /** Objects that are friendly to you. */
    FRIENDLY,
    /** Objects that are unfriendly to you. */
    FOE,

    /** The friendly characters. */
    CHARACTER_FRIENDLY,
    /** The enemy characters. */
    CHARACTER_FOE,
    /**
     * The resources.
     */
    RESOURCE,

    /** The flask friendly group. */
    FLASK_FRIENDLY,
    /** The flask enemy group. */
    FLASK_FOE,
    /** The arrow friendly group. */
    ARROW_FRIENDLY,
    /** The arrow enemy group. */
    ARROW_FOE,

    /** The tower. */
    TOWER,
    /** Friendly towers. */
    TOWER_FRIENDLY,
    /** Enemy towers. */
    TOWER_FOE,

    /** Interface elements. */
    INTERFACE(Layer.FOREGROUND),
    /**
     * This semicolon ends the constant list so that fields and constructors can follow.
     */
    ;

    /**
     * -1 only until a constructor runs.
     */
    private int depth = -1;

    private Groups() {
        // Constants are constructed in declaration order, so reordering them changes the order in
        // which DepthHelper receives each layer's groups.
        depth = DepthHelper.addToBack(this, Layer.DEFAULT);
    }

    private Groups(final Layer layer) {
        depth = DepthHelper.addToBack(this, layer);
    }

    private Groups(final Integer depth) {
        this.depth = depth;
    }

    @Override
    public Integer getDepth() {
        return depth;
    }

    @Override
    public String getName() {
        // The key is the enum identifier, so renaming a constant changes the group name.
        return this.name();
    }

    @Override
    public Group[] getGroups() {
        // values() returns a new copy of every constant on each call.
        return Groups.values();
    }

    public static void addToFriendly(Entity e) {
        addTo(e, Team.FRIENDLY);
    }

    public static void addToFoe(Entity e) {
        addTo(e, Team.FOE);
    }

    /**
     * Any team other than FRIENDLY, null included, goes to FOE.
     */
    public static void addTo(Entity e, Team t) {
        if (t == Team.FRIENDLY) {
            GroupHelper.addToGroup(e, FRIENDLY);
        } else {
            GroupHelper.addToGroup(e, FOE);
        }
    }

}

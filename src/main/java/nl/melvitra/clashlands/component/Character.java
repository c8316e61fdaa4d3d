/*
 * An immutable component pairing a Team with a unit Type, both fixed at construction and only read
 * afterwards.
 */
package nl.melvitra.clashlands.component;

import com.artemis.Component;

import nl.melvitra.clashlands.core.specific.Team;

/**
 * A unit of one team, of one type.
 */
public class Character extends Component {

    private final Team team;
    private final Type type;

    public Character(Team team, Type type) {
        this.team = team;
        this.type = type;
    }

    public Team getTeam() {
        return team;
    }

    public Type getType() {
        return type;
    }

    /**
     * The tests find each unit button by this ordinal, so reordering these constants changes which
     * button buys which unit.
     */
    public enum Type {
        WORKER, SWORDSMAN, ARCHER, HORSE, MAGE
    }
}

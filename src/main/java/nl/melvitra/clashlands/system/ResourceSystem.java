package nl.melvitra.clashlands.system;

import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.VoidEntitySystem;

import nl.melvitra.clashlands.component.Gold;
import nl.melvitra.clashlands.core.TagHelper;
import nl.melvitra.clashlands.core.specific.Tags;
import nl.melvitra.clashlands.core.specific.Team;
import nl.melvitra.clashlands.factory.ResourceFactory;

/**
 * System that handles the game's resources. E.g. via castles and workers, the resources will be increased.
 */
public class ResourceSystem extends VoidEntitySystem {

    /**
     * Both castles get ADDITION gold every ADDITION_INTERVAL seconds; a resource spawns every
     * SPAWN_INTERVAL seconds.
     */
    private static final int ADDITION = 5;
    private static final int ADDITION_INTERVAL = 4;
    private static final int DELIVER_ADDITION = 15;
    private static final int SPAWN_INTERVAL = 10;
    @Mapper
    private ComponentMapper<Gold> goldMapper;
    private float additionAcc;
    private float spawnAcc;

    @Override
    protected void processSystem() {
        additionAcc += world.getDelta();
        if (additionAcc >= ADDITION_INTERVAL) {
            // Subtracting keeps the leftover: 4.3 becomes 0.3, so payouts average one per 4 s, but
            // at most one per frame.
            additionAcc -= ADDITION_INTERVAL;
            deliverResource(ADDITION);
        }

        spawnAcc += world.getDelta();
        if (spawnAcc >= SPAWN_INTERVAL) {
            spawnAcc -= SPAWN_INTERVAL;
            // Same leftover rule as the gold payout, at most one spawn per frame.
            ResourceFactory.makeResource();
        }
    }

    public static Entity getCastleByTeam(Team team) {
        // Any team other than FOE, including null, resolves to the friendly castle.
        return team == Team.FOE ? TagHelper.getEntityByTag(Tags.CASTLE_FOE) : TagHelper.getEntityByTag(Tags.CASTLE_FRIENDLY);
    }

    /**
     * Give a team more resources than usual.
     *
     * @param team The team to add the resources to.
     */
    public void deliverResource(Team team) {
        // Pays DELIVER_ADDITION, 15, to one castle, three times the periodic payout.
        goldMapper.get(getCastleByTeam(team)).addGold(DELIVER_ADDITION);
    }

    /**
     * Give both teams an equal amount of resources.
     *
     * @param amount The amount of resources to give to the teams.
     */
    public void deliverResource(int amount) {
        goldMapper.get(getCastleByTeam(Team.FRIENDLY)).addGold(amount);
        goldMapper.get(getCastleByTeam(Team.FOE)).addGold(amount);
    }

    public void subtractResource(Team team, int amount) {
        goldMapper.get(getCastleByTeam(team)).subtractGold(amount);
    }

    /**
     * Retrieve the amount of resources that a team currently has.
     */
    public int getResource(Team team) {
        return goldMapper.get(getCastleByTeam(team)).getGold();
    }
}

package nl.melvitra.clashlands.system;

import com.artemis.ComponentMapper;
import com.artemis.Entity;

import nl.melvitra.clashlands.component.Character;
import nl.melvitra.clashlands.component.CharacterCooldowns;
import nl.melvitra.clashlands.component.Cooldown;
import nl.melvitra.clashlands.core.Tag;
import nl.melvitra.clashlands.core.TagHelper;
import nl.melvitra.clashlands.core.WorldHelper;
import nl.melvitra.clashlands.core.specific.Tags;
import nl.melvitra.clashlands.core.specific.Team;
import nl.melvitra.clashlands.event.impl.PurchaseEvent;
import nl.melvitra.clashlands.factory.CharacterFactory;

/**
 * Used for creating units.
 */
public abstract class AbstractCharacterCreationSystem extends VoidSystem {
    /**
     * Cost for archer.
     */
    private static final int ARCHER_COST = 10;

    /**
     * Cost for worker.
     */
    private static final int WORKER_COST = 5;

    /**
     * Cost for swordsman.
     */
    private static final int SWORDSMAN_COST = 5;

    /**
     * The tag of the castle that you're trying to create from.
     */
    private Tag castleTag;
    /**
     * Worked costs: horse 25, mage 40, archer 10, worker and swordsman 5.
     */
    private static final int HORSE_COST = 25;
    private static final int MAGE_COST = 40;

    /**
     * Initializes character creation.
     *
     * @param castleTag Tag of the castle to create from.
     */
    public AbstractCharacterCreationSystem(Tag castleTag) {
        // The tag selects both the castle whose cooldowns are used and the team that pays.
        this.castleTag = castleTag;
    }

    /**
     * Purchases an unit and registers it if possible.
     * Creates a character of the given type.
     *
     * @param type New character type.
     * @return True if creation of the character was successful, false if the player could not purchase.
     */
    public boolean purchase(Character.Type type) {
        boolean purchased;

        // Both conditions must hold, and the cooldown check comes first.
        if(!isOnCooldown(type) && canAfford(type)) {
            // The character is created before cooldown and payment. canAfford was just checked, so
            // the deduction cannot exceed the team's resources at this point.
            CharacterFactory.makeCharacter(getTeam(), type);
            cooldown(type);
            pay(type);
            purchased = true;
        } else {
            purchased = false;
        }

        return purchased;
    }

    private void pay(Character.Type type) {
        int cost = getCostForType(type);

        WorldHelper.getSystem(ResourceSystem.class).subtractResource(getTeam(), cost);
        PurchaseEvent event = new PurchaseEvent(getTeam(), type, cost);

        // The event is fired on the castle entity after the resources are subtracted, and carries
        // the cost paid.
        WorldHelper.getEventManager().fireEvent(event, getCastleByTag());
    }

    /**
     * Checks if we can afford to buy the given type.
     *
     * @param type Type to buy.
     * @return True if the resources are sufficient, false otherwise.
     */
    public boolean canAfford(Character.Type type) {
        int cost = getCostForType(type);
        int resources = getGold();

        // Equality is enough: with exactly 5 resources a worker is bought, leaving 0.
        return cost <= resources;
    }

    /**
     * @return Number of resources that belong to the team.
     */
    protected int getGold() {
        return WorldHelper.getSystem(ResourceSystem.class).getResource(getTeam());
    }

    /**
     * Cooldown a character
     *
     * @param type Type of character to cooldown.
     */
    private void cooldown(Character.Type type) {
        Cooldown cooldown = getCooldownForType(type);

        cooldown.cooldown();
    }

    /**
     * Checks whether a character is on cooldown.
     *
     * @param type Type of the character to check.
     * @return True if on cooldown, false otherwise.
     */
    public boolean isOnCooldown(Character.Type type) {
        Cooldown cooldown = getCooldownForType(type);

        return cooldown.isOnCooldown();
    }

    /**
     * @param type Type to compare to.
     * @return Cost for the given type.
     */
    public int getCostForType(Character.Type type) {
        int cost = Integer.MAX_VALUE;

        // Any new Character.Type must be added here and in getCooldownForType, or both throw
        // IllegalStateException.
        switch (type) {
            case MAGE:
                cost = MAGE_COST;
                break;
            case HORSE:
                cost = HORSE_COST;
                break;
            case ARCHER:
                cost = ARCHER_COST;
                break;
            case WORKER:
                cost = WORKER_COST;
                break;
            case SWORDSMAN:
                cost = SWORDSMAN_COST;
                break;
            default:
                throw new IllegalStateException("Given type is not supported");
        }

        return cost;
    }

    /**
     * Returns Cooldown component of characters.
     *
     * @param type Type of character to check cooldowns for.
     * @return Correct cooldown component of the character type.
     */
    public Cooldown getCooldownForType(Character.Type type) {
        // The castle is looked up by tag on every call. It must carry the CharacterCooldowns read
        // through the subclass mapper.
        Entity castle = getCastleByTag();
        Cooldown cooldown;

        switch (type) {
            case MAGE:
                cooldown = getCharacterCooldownsMapper().get(castle).getMageCooldown();
                break;
            case HORSE:
                cooldown = getCharacterCooldownsMapper().get(castle).getHorseCooldown();
                break;
            case ARCHER:
                cooldown = getCharacterCooldownsMapper().get(castle).getArcherCooldown();
                break;
            case WORKER:
                cooldown = getCharacterCooldownsMapper().get(castle).getWorkerCooldown();
                break;
            case SWORDSMAN:
                cooldown = getCharacterCooldownsMapper().get(castle).getSwordsmanCooldown();
                break;
            default:
                throw new IllegalStateException("Given type is not supported");
        }

        return cooldown;
    }

    /**
     * @return The castle entity by the given castle tag.
     */
    public Entity getCastleByTag() {
        return TagHelper.getEntityByTag(castleTag);
    }

    /**
     * @return Team by the castle's tag.
     */
    public Team getTeam() {
        Team team = Team.FRIENDLY;

        // This is a reference comparison; any tag other than CASTLE_FOE maps to FRIENDLY.
        if(castleTag == Tags.CASTLE_FOE) {
            team = Team.FOE;
        }

        return team;
    }

    /**
     * @return Mapper for the castle's character cooldowns.
     */
    public abstract ComponentMapper<CharacterCooldowns> getCharacterCooldownsMapper();
}

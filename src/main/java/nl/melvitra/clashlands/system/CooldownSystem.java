package nl.melvitra.clashlands.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;

import nl.melvitra.clashlands.component.CharacterCooldowns;
import nl.melvitra.clashlands.component.Cooldown;

/**
 * Handles cooldowns.
 */
public class CooldownSystem extends EntityProcessingSystem {

    @Mapper
    private ComponentMapper<CharacterCooldowns> characterCooldownMapper;

    @Mapper
    private ComponentMapper<Cooldown> cooldownMapper;

    /**
     * Creates a new entity system that uses the specified aspect as a matcher
     * against entities.
     */
    public CooldownSystem() {
        // An entity matches with either component, so either mapper result below may be null.
        super(Aspect.getAspectForOne(CharacterCooldowns.class, Cooldown.class));
    }

    /**
     * Process a entity this system is interested in.
     * Decreases the entity's cooldowns by the world delta.
     *
     * @param e The entity to process.
     */
    @Override
    protected void process(Entity e) {
        Cooldown cooldown = cooldownMapper.get(e);
        CharacterCooldowns characterCooldowns = characterCooldownMapper.get(e);

        if(cooldown != null) {
            // An entity with both components has both decreased by the same world delta.
            cooldown.decreaseCooldown(world.getDelta());
        }

        if(characterCooldowns != null) {
            characterCooldowns.decreaseCooldown(world.getDelta());
        }
    }
}

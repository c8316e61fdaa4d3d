package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when an entity dies.
 * 
 */
public class DeathEvent extends AbstractEntityEvent {

	private final Entity killer;

	/**
	 * Constructor.
	 * 
	 * @param killer The killer.
	 * @param enemy The enemy (the entity that died).
	 */
	public DeathEvent(Entity killer, Entity enemy) {
		// The dead entity is the event entity, so getEnemy and getEntity return the same object.
		super(enemy);
		this.killer = killer;
	}

	/**
	 * @return The killer.
	 */
	public Entity getKiller() {
		return killer;
	}

	/**
	 * @return the enemy.
	 */
	public Entity getEnemy() {
		return getEntity();
	}
}

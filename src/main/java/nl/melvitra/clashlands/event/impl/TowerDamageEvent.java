package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when a tower is damaged.
 * 
 */
public class TowerDamageEvent extends AbstractEntityEvent {

	private final float damage;

	/**
	 * Constructor.
	 * 
	 * @param damage The damage dealt.
	 * @param tower The tower that was damaged.
	 */
	public TowerDamageEvent(float damage, Entity tower) {
		// The tower is the event entity; getTower returns the same entity as getEntity.
		super(tower);
		this.damage = damage;
	}

	/**
	 * @return the tower entity.
	 */
	public Entity getTower() {
		return getEntity();
	}

	/**
	 * @return the damage dealt.
	 */
	public float getDamage() {
		return damage;
	}
}

package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.core.Group;
import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when an entity leaves a group.
 * 
 */
public class LeaveGroupEvent extends AbstractEntityEvent {

	/**
	 * The group left. The leaving entity is reached through getEntity.
	 */
	private final Group group;

	/**
	 * Constructor.
	 * 
	 * @param entity The entity.
	 * @param group The group.
	 */
	public LeaveGroupEvent(Entity entity, Group group) {
		super(entity);
		this.group = group;
	}

	/**
	 * @return The group.
	 */
	public Group getGroup() {
		return group;
	}
}

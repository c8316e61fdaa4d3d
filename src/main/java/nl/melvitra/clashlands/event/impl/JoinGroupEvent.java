package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.core.Group;
import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when an entity joins a group.
 * 
 */
public class JoinGroupEvent extends AbstractEntityEvent {

	/**
	 * The group joined. The joining entity is reached through getEntity.
	 */
	private final Group group;

	/**
	 * Constructor.
	 * 
	 * @param entity The entity.
	 * @param group The group.
	 */
	public JoinGroupEvent(Entity entity, Group group) {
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

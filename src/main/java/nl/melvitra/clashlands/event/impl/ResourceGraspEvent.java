package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when a resource is grasped by a character.
 * 
 */
public class ResourceGraspEvent extends AbstractEntityEvent {

	/**
	 * Constructor.
	 * 
	 * @param resourceEntity The resource entity that was grasped.
	 */
	public ResourceGraspEvent(Entity resourceEntity) {
		// The grasped resource is the event entity, not the character grasping it.
		super(resourceEntity);
	}

}

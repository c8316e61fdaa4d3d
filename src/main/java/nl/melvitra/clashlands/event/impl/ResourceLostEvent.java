package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when a grasped resource is lost.
 * 
 */
public class ResourceLostEvent extends AbstractEntityEvent {

	/**
	 * Constructor.
	 * 
	 * @param resourceEntity The resource entity that was lost while grasping.
	 */
	public ResourceLostEvent(Entity resourceEntity) {
		// The lost resource is the event entity, not the character that held it.
		super(resourceEntity);
	}

}

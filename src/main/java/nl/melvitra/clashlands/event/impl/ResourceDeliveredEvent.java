package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.event.AbstractEntityEvent;

public class ResourceDeliveredEvent extends AbstractEntityEvent {

	/**
	 * Constructor.
	 * 
	 * @param resourceEntity The resource entity that was delivered.
	 */
	public ResourceDeliveredEvent(Entity resourceEntity) {
		// The delivered resource is the event entity, not the character carrying it.
		super(resourceEntity);
	}
}

package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when an Arrow is fired.
 * 
 */
public class ArrowFireEvent extends AbstractEntityEvent {

	/**
	 * Constructor.
	 * 
	 * @param arrow The arrow.
	 */
	public ArrowFireEvent(Entity arrow) {
		// The arrow itself is the event entity, read through getEntity.
		super(arrow);
	}
}

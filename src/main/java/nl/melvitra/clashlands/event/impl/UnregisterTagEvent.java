package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.core.Tag;
import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when an entity unregisters itself for a tag.
 * 
 */
public class UnregisterTagEvent extends AbstractEntityEvent {

	/**
	 * The tag being dropped. The entity is reached through getEntity.
	 */
	private final Tag tag;

	/**
	 * Constructor.
	 * 
	 * @param entity The entity.
	 * @param tag The tag.
	 */
	public UnregisterTagEvent(Entity entity, Tag tag) {
		super(entity);
		this.tag = tag;
	}

	/**
	 * @return The tag.
	 */
	public Tag getTag() {
		return tag;
	}
}

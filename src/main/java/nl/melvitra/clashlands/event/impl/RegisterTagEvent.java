package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;

import nl.melvitra.clashlands.core.Tag;
import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when an entity registers itself for a tag.
 * 
 */
public class RegisterTagEvent extends AbstractEntityEvent {

	/**
	 * The tag registered for. The entity is reached through getEntity.
	 */
	private final Tag tag;

	/**
	 * Constructor.
	 * 
	 * @param entity The entity.
	 * @param tag The tag.
	 */
	public RegisterTagEvent(Entity entity, Tag tag) {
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

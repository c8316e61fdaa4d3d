package nl.melvitra.clashlands.event;

import com.artemis.Entity;

/**
 * A event regarding an {@link Entity}.
 * 
 */
public interface EntityEvent extends Event {

	/**
	 * @return The {@link Entity}.
	 */
	Entity getEntity();
}

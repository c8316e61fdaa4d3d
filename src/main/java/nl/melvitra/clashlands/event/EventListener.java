package nl.melvitra.clashlands.event;

/**
 * Used to spread an event throughout the game.
 * 
 * @param <T>
 *        The event to handle.
 */
public interface EventListener<T extends Event> {

	/**
	 * Handles the given event.
	 * 
	 * @param event The event.
	 */
	void handle(T event);
}

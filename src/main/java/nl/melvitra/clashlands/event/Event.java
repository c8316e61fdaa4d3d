package nl.melvitra.clashlands.event;

/**
 * Defines an event, to be propagated to all {@link EventListener}s.
 * 
 */
public interface Event {

	/**
	 * Cancels the event.
	 */
	void cancel();

	/**
	 * @return true if this event is cancelled, false otherwise.
	 */
	boolean isCancelled();
}

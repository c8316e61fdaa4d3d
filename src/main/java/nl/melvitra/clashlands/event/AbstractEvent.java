/*
 * Cancellation is one-way: once cancel is called, isCancelled stays true for that event instance.
 */
package nl.melvitra.clashlands.event;

/**
 * Base of every event: a plain event that can be cancelled.
 */
public abstract class AbstractEvent implements Event {

	private boolean cancelled;

	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}
}

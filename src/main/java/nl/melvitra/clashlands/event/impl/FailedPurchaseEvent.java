package nl.melvitra.clashlands.event.impl;

import nl.melvitra.clashlands.event.AbstractEvent;

/**
 * Called when a purchase was performed, but failed.
 * 
 */
public class FailedPurchaseEvent extends AbstractEvent {

	/**
	 * Only the type is recorded; no team or cost, unlike PurchaseEvent.
	 */
	private final nl.melvitra.clashlands.component.Character.Type type;

	/**
	 * Constructor.
	 * 
	 * @param type The type that failed to be purchased.
	 */
	public FailedPurchaseEvent(nl.melvitra.clashlands.component.Character.Type type) {
		this.type = type;
	}

	/**
	 * @return the type that failed to purchase.
	 */
	public nl.melvitra.clashlands.component.Character.Type getType() {
		return type;
	}
}

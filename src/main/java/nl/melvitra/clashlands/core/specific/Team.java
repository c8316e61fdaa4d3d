package nl.melvitra.clashlands.core.specific;

/**
 * Team that a character belongs to.
 * 
 */
public enum Team {

	/**
	 * Two sides only; PurchaseEvent records which one bought a character.
	 */
	FRIENDLY, FOE;
}

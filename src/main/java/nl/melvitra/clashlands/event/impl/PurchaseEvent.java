package nl.melvitra.clashlands.event.impl;

import nl.melvitra.clashlands.core.specific.Team;
import nl.melvitra.clashlands.event.AbstractEvent;

/**
 * Called when a character is purchased.
 * 
 */
public class PurchaseEvent extends AbstractEvent {

	/**
	 * Lets listeners tell a FRIENDLY purchase from a FOE one.
	 */
	private final Team team;

	private final nl.melvitra.clashlands.component.Character.Type type;

	/**
	 * Cost is whatever the caller passed; this class applies no range check to it.
	 */
	private final int cost;

	/**
	 * Constructor.
	 * 
	 * @param team The team purchasing the character.
	 * @param type The character.
	 * @param cost The cost.
	 */
	public PurchaseEvent(Team team, nl.melvitra.clashlands.component.Character.Type type, int cost) {
		this.team = team;
		this.type = type;
		this.cost = cost;
	}

	/**
	 * @return The team that purchased.
	 */
	public Team getTeam() {
		return team;
	}

	/**
	 * @return The cost.
	 */
	public int getCost() {
		return cost;
	}

	/**
	 * @return the type of character.
	 */
	public nl.melvitra.clashlands.component.Character.Type getType() {
		return type;
	}
}

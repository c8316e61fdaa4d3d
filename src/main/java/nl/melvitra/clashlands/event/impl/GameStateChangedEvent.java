package nl.melvitra.clashlands.event.impl;

import nl.melvitra.clashlands.event.AbstractEvent;
import nl.melvitra.clashlands.system.GameStateSystem;

/**
 * Called when the {@link GameStateSystem} changes state.
 * 
 */
public class GameStateChangedEvent extends AbstractEvent {

	/**
	 * Both states are fixed at construction, so listeners can react to one specific transition.
	 */
	private final GameStateSystem.GAME_STATE previousGameState;

	private final GameStateSystem.GAME_STATE newGameState;

	/**
	 * Constructor.
	 * 
	 * @param previousGameState The previous game state.
	 * @param newGameState The new game state.
	 */
	public GameStateChangedEvent(GameStateSystem.GAME_STATE previousGameState, GameStateSystem.GAME_STATE newGameState) {
		// Both parameters share a type, so swapping them compiles but reverses the transition.
		this.previousGameState = previousGameState;
		this.newGameState = newGameState;
	}

	/**
	 * @return The previous gameState.
	 */
	public GameStateSystem.GAME_STATE getPreviousGameState() {
		return previousGameState;
	}

	/**
	 * @return The new Game State.
	 */
	public GameStateSystem.GAME_STATE getNewGameState() {
		return newGameState;
	}
}

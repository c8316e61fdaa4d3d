package nl.melvitra.clashlands.event.impl;

import com.artemis.Entity;
import com.badlogic.gdx.math.Vector3;

import nl.melvitra.clashlands.event.AbstractEntityEvent;

/**
 * Called when the screen is pressed.
 * 
 */
public class TouchEvent extends AbstractEntityEvent {

	/**
	 * Defines the type of touch.
	 * 
	 */
	public enum TouchType {

		TOUCH_UP, TOUCH_DOWN, TOUCH_DRAG
	}

	private final TouchType type;

	/**
	 * The pointer index tells simultaneous touches apart, so drag and up events can be matched to
	 * the down event with the same pointer.
	 */
	private final int pointer;

	private final Vector3 position;

	/**
	 * Constructor.
	 * 
	 * @param type The type.
	 * @param pointer The pointer.
	 * @param entity The touched entity, if any.
	 * @param position The position.
	 */
	public TouchEvent(TouchType type, int pointer, Entity entity, Vector3 position) {
		// The entity is null when the touch hit no entity.
		super(entity);
		this.type = type;
		this.pointer = pointer;
		this.position = position;
	}

	/**
	 * @return The type.
	 */
	public TouchType getType() {
		return type;
	}

	/**
	 * @return The pointer.
	 */
	public int getPointer() {
		return pointer;
	}

	/**
	 * @return The position.
	 */
	public Vector3 getPosition() {
		return position;
	}

}

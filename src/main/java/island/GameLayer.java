package island;

import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

import fenviren.preui.grid.Map;
import fenviren.preui.rendering.MapLayer;

/**
 * GameLayer is the appropriate rendering layer of the map.
 */
public class GameLayer extends MapLayer {

	public GameLayer(Map myMap) throws SlickException {
		super(myMap);
	}

	public GameLayer() throws SlickException {
		super();
	}

	/**
	 * Tells whether the given key was pressed.
	 */
	boolean pressedKey(Input input, int theKey) {
		return input.isKeyPressed(theKey);
	}
}

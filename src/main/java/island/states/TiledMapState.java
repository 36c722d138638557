/*
 * Tile-map play state. The constructor builds a draw agent whose single, active layer is a
 * GameLayer, and wraps the agent in a FrameGuard that render calls each frame. enter points the
 * layer at the current map. processPressedKey first forwards input to the draw agent, then turns
 * W, S, A and D presses into a movement vector for the static player's monster.
 */
package island.states;

import island.GameLayer;
import island.Player;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.UniversalDrawAgent;
import fenviren.preui.objects.states.GenericTiledMapState;

public class TiledMapState extends GenericTiledMapState {

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		drawAgent.processPressedKey(input, game);
		// Each key adds 0.1 on its axis. W plus D gives (0.1, -0.1), and opposite keys cancel to
		// 0. Slick's isKeyPressed reports a press once, not while the key is held.
		Vector2f toMove = new Vector2f(0,0);
		if (pressedKey(input,Input.KEY_W)) {
			toMove.y -= 0.1;
		}
		if (pressedKey(input,Input.KEY_S)) {
			toMove.y += 0.1;
		}
		if (pressedKey(input,Input.KEY_A)) {
			toMove.x -= 0.1;
		}
		if (pressedKey(input,Input.KEY_D)) {
			toMove.x += 0.1;
		}
		// performMove runs even when the vector is zero. It needs player to be set, which
		// LoadingState does before this state is initialised.
		player.monster.performMove(toMove.x, toMove.y);
	}
	
	boolean pressedKey(Input input, int theKey) {
		return input.isKeyPressed(theKey);
	}
	
	
	/**
	 * Static and shared by every instance; LoadingState assigns it.
	 */
	public static Player player;
	
	public TiledMapState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);
		setupRendering();
	}
	
	FrameGuard drawGuard;
	UniversalDrawAgent drawAgent;
	GameLayer mapLayer;
	
	private void setupRendering() throws SlickException {
		drawAgent = new UniversalDrawAgent();
		mapLayer = new GameLayer();
		drawAgent.addLayer(mapLayer);
		drawAgent.activeLayer = mapLayer;
		drawGuard = new FrameGuard();
		drawGuard.processor = drawAgent;
	}
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		super.update(gc, sbg, delta);
	}
	
	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
		// The layer gets the map on every entry, so a map loaded after construction is still
		// drawn.
		mapLayer.setMap(Maps.currentMap);
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		// Drawing is delegated entirely to the frame guard, which holds the draw agent as its
		// processor.
		drawGuard.checkProcessor();
	}
	
}

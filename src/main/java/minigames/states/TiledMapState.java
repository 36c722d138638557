/*
 * Runs the turn-based map screen. The constructor wires a draw agent, a turn processor, a timed
 * bullet agent and a button bar. Render draws coordinates and the shared turn counter, and update
 * advances the player and the bullets. The first button and consumed movement keys end the turn
 * through processEndTurnButton, which hands it to the ProcessTurn instance, while tile clicks
 * spawn NPCs.
 */
package minigames.states;

import minigames.MapGenerator;
import minigames.PCShoot;
import minigames.PlayerChar;
import minigames.ProcessTurn;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.BulletAgent;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.general.TLong;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.GenericTiledMapState;
import fenviren.preui.rendering.MapLayer;

public class TiledMapState extends GenericTiledMapState {

	public static PlayerChar player;

	public FrameGuard drawAgent;
	MapLayer mapLayer;
	/**
	 * Static and taken from Detonator in the constructor, so every instance shares one counter and
	 * each construction resets it to 1.
	 */
	public static TLong turnCounter;
	public RealTimeGuard bulletAgent;
	// mechanics data

	public boolean selectionMode = false;

	public TiledMapState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
		stateID = setStateID;
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
		UnitControl.disableNumpadMovement();
		drawAgent = new FrameGuard();
		drawAgent.processor = new PrehistoricDrawAgent();
		turnProcessor = new ProcessTurn();

		bulletAgent = new RealTimeGuard(100);
		bulletAgent.processor = new BulletAgent();

		actionButtons = addGroup(410, 410);
		actionButtons.restartFilling();
		actionButtons.addNodeOption("Button 1", Action.getActionByCode("shoot"));

		// shootAction and mapGenerator are declared further down, but Java runs field initializers
		// before the constructor body, so both are non-null here.
		actionButtons.addOption("Button 2", shootAction);
		actionButtons.addOption("Button 3:new map", mapGenerator);
		actionButtons.addStateOption("Button Back", 1);
		actionButtons.complete();

		turnCounter = Detonator.INSTANCE.turnCounter;
		turnCounter.value = 1;
	}

	// initialization field
	@Override
	public void init(GameContainer gc, StateBasedGame sbg)
			throws SlickException {
		super.init(gc, sbg);

	};

	// processing field
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)
			throws SlickException {

		drawAgent.checkProcessor();
		drawCoords(600, 30);
		systemFont.drawString(45, 700, "Turn: " + turnCounter);

	};

	ClickProcessor shootAction = new PCShoot();
	ClickProcessor mapGenerator = new MapGenerator();

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException {
		super.update(gc, sbg, delta);

		player.processAction();
		bulletAgent.checkProcessor();
	}

	// interaction field
	@Override
	public void processClickedActionButton(TextMarker clickedButton) {

		// lets check which button was clicked
		if (clickedButton.textCapsule.text.equals("Button 1")) {
			// The player becomes the active unit before acting, and the action is looked up by the
			// code of the node attached to the button, which is the shoot action added in the
			// constructor.
			Detonator.INSTANCE.activeUnit = PlayerChar.pc;
			PlayerChar.pc.performAction(Binding.getBindCode(Binding.actionBinding, clickedButton.relatedNode.ID));

			processEndTurnButton();
		}
	}

	@Override
	public void processClickedTile(Tile clickedTile) {

		// Only moveable tiles get a unit; the float map coordinates are truncated to ints, so 3.7
		// becomes 3.
		if (clickedTile.isMoveable())
			Detonator.INSTANCE.creatureFactory.produceUnit("npc",
					(int) clickedTile.mapCoords.x, (int) clickedTile.mapCoords.y,
					Maps.currentMap);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		// Recounts on every entry so the set of drawn tiles matches the current map each time this
		// state becomes active.
		Maps.currentMap.recountOnScreenTiles();
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		if (pressedKey(Input.KEY_ESCAPE)) {
			// Escape ends the whole process at once, without leaving the state first.
			System.exit(0);
		}

		// A true result means a move was consumed, and that ends the turn; space fires without
		// ending it.
		if (Detonator.INSTANCE.unitMovementProcessor
				.processMovementInput(input, PlayerChar.pc))
			processEndTurnButton();

		if (pressedKey(Input.KEY_SPACE)) {
			shootAction.process();
		}
	}

	@Override
	public void processEndTurnButton() {
		turnProcessor.process();
	}
}

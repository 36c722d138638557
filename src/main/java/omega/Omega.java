/*
 * Starts and runs the Omega module. main registers the single Omega instance with Detonator,
 * starts logging and textures, then runs a 1024x768 container targeting 100 frames per second. The
 * game begins in a loading state, picks its new-game state by sandbox mode and plays riff sounds
 * on certain keys.
 */
package omega;

import omega.states.OmegaLoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Tech;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Omega extends SlickGame {
	
	public static final int IntroStateID=9;
	public static final int CombatStateID=10;
	public static final int EcosystemStateID=11;
	public static final int ResearchStateID=12;
	public static final int WorkshopStateID=13;

	public static Omega instance;
	public String story="intro";//internal story state
	public static void main(String[] args) throws SlickException {
		// instance must be set and registered before the container is built, since the container
		// is constructed from Detonator.INSTANCE.currentGame.
		instance = new Omega();
		Detonator.INSTANCE.currentGame = instance;
		Initializer.logName="game.log";
		Initializer.start();
		Tex.runGlobalInit();
		SlickGameContainer app = new SlickGameContainer(
				Detonator.INSTANCE.currentGame);
		Marker.ScreenHeight = height;
		Detonator.INSTANCE.ScreenSizeX = width;
		Detonator.INSTANCE.ScreenSizeY = height;
		app.setDisplayMode(width, height, false);
		app.setTargetFrameRate(100);
		app.setShowFPS(true);
		app.start();
	}

	public Omega() {
		super("Omega Architecture");
		Detonator.INSTANCE.currentModuleID = "omega";
	}

	@Override
	public int getNewGameStateID() {
		if (!Base.isSandbox.value)
			return 6;
		else
			return EcosystemStateID;
	}

	public static final int width = 1024, height = 768;

	@Override
	public void keyPressed(int key, char c) {
		Tech tech = Tech.getTechByCode("harmonicariffs");
		// && binds before ||, so sandbox mode plays riffs even when the tech is missing or
		// unresearched.
		if (tech != null && tech.isResearched || Base.isSandbox.value)
			switch (key) {
			case 2:
				Sounds.play("riff01");
				break;
			case 3:
				Sounds.play("riff02");
				break;
			case 4:
				Sounds.play("riff03");
				break;
			case 5:
				Sounds.play("riff04");
				break;
			case 6:
				Sounds.play("riff05");
				break;
			case 7:
				Sounds.play("riff06");
				break;
			case 8:
				Sounds.play("riff07");
				break;
			case 9:
				Sounds.play("riff08");
				break;
			case 10:
				Sounds.play("riff09");
				break;
			case 11:
				Sounds.play("riff10");
				break;
			default:
				break;
			}
		super.keyPressed(key, c);
	}

	@Override
	public void initStatesList(GameContainer gameContainer)
			throws SlickException {

		// Only the loading state is registered here, under ID 2, and it is entered right away.
		this.addState(new OmegaLoadingState(gameContainer, 2));
		Log.info("enter loading state");

		this.enterState(2);

	}

}

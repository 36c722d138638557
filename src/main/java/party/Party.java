/*
 * Starts the game in a 1024x768 window and registers its screens. main sets up the Slick
 * container, and initStatesList, which Slick calls while the container starts, loads the shared
 * data tables, prepares the player person and the map, adds eight states and enters the main menu.
 * clubState is also kept in a static field.
 */
package party;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import party.states.ClubState;
import party.states.GenerationState;
import party.states.InteractionState;
import party.states.IntroState;
import party.states.MainMenuState;
import party.states.OverviewState;
import party.states.PreClubState;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.Looks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Nation;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.bindedobjects.Stat;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.objects.creatures.Person;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;
import fenviren.preui.objects.states.QuitState;

public class Party extends StateBasedGame {
	
	public static final int width = 1024, height = 768;
	
	/**
	 * State ids passed to addState and enterState; each one must be unique.
	 */
	public static final int
	MainMenuStateID = 1, IntroStateID = 2,
	GenerationStateID = 3, ClubStateID = 4,
	OverviewStateID = 5, InteractionStateID = 6,
	QuitStateID = 7, PreClubStateID = 8;
	
	public static Party TheGame;
	
	public static ClubState clubState;
	
	public static void main( String args[] ) throws SlickException {
		
		TheGame = new Party();
		AppGameContainer app = new AppGameContainer( TheGame );
		// ScreenHeight comes from the same constant used for the display mode and is set before
		// the container starts.
		Marker.ScreenHeight = height;
		app.setDisplayMode( width, height, false );
		app.setTargetFrameRate(100);
		app.start();
		
	}
	
	public Party() {
		super("Party Overlord");
	}
	
	public void initStatesList( GameContainer gameContainer ) throws SlickException {
		Initializer.start();
		Fonts.loadGlobalFonts();
		ButtonEffect.sbg = this;
		
		// Data directory for this game, which is also copied into the new module's dirName.
		Detonator.INSTANCE.gameDataDir = "data/party/";
		Detonator.INSTANCE.currentModule = new Module();
		Detonator.INSTANCE.currentModule.dirName = Detonator.INSTANCE.gameDataDir;
		
		Log.info( "Start loading data!" );
		// The loaders run one after another in this fixed sequence, and the PC person is rolled
		// only after all of them have completed.
		Images.loadUIImages();
		Tex.runInit();
		Images.loadImages();
		Terrain.loadTerrain();
		
		Skill.loadSkills();
		Perk.loadPerks();
		
		Stat.loadStats();
		
		Looks.loadLooks();
		Nation.loadNations();
		
		PersonalName.loadNames();
		
		Job.loadJobs();
		
		Action.loadAllActions();
		
		Log.info( "Done loading data!" );
		Log.info( "Run init!" );
		Log.info( "Init completed!" );
		
		Person.PCPerson.rollRandom();
		Person.PCPerson.drawLooks();
		Maps.currentMap = new Map();
		Detonator.INSTANCE.screenCoordsCalculator = new ScreenCoordsCalculator();
		
		// Created before the addState calls, so the static clubState field is set by the time the
		// states are registered.
		clubState = new ClubState( gameContainer, ClubStateID );
		
		addState( new MainMenuState( gameContainer, MainMenuStateID ) );
		addState( new GenerationState( gameContainer, GenerationStateID ) );
		addState( new IntroState( gameContainer, IntroStateID ) );
		addState( new OverviewState( gameContainer, OverviewStateID ) );
		addState( clubState );
		addState( new InteractionState( gameContainer, InteractionStateID ) );
		addState( new QuitState( gameContainer, QuitStateID ) );
		
		addState( new PreClubState( gameContainer, PreClubStateID ) );
		
		// Following Slick's enterState(id, leave, enter) order, FadeInTransition is the leave
		// transition and EmptyTransition the enter transition.
		enterState( MainMenuStateID, new FadeInTransition(), new EmptyTransition() );
	}
	
}

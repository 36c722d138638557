/*
 * Drives a conversation with the girl stored in the static activeGirl. The constructor looks up
 * IDs for four global values (opinion, curiosity, barrier, trust) and a local "stage" value
 * through Binding, and fetches their holders from Detonator. On enter, Detonator's values are
 * reset, the stage is set to firstStageID, the girl's four values are copied in, the action
 * buttons are rebuilt from the Action entries whose requirements are met, and her opinion is
 * shown. Clicking an action that has a tex runs it into resultOutput and rebuilds the options;
 * opinionInfo is refreshed after each action click. activeGirl must be set before enter, otherwise
 * bindGirlInfo throws a NullPointerException.
 */
package party.states;

import java.util.Iterator;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import party.Girl;
import party.Party;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class InteractionState extends SlickStateTemplate
{
	public final int upCoord = 500;
	public final int leftCoord = 400;

	/**
	 * Written by ClubState when a girl button is clicked; read by bindGirlInfo and fillGirlInfo.
	 */
	public static Girl activeGirl;

	ButtonGroup IOIButtons;
	ButtonGroup SpeechButtons;
	ButtonGroup PassiveButtons;
	InfoGroup resultOutput;

	/**
	 * Static and assigned in the constructor, so the static methods can use them; constructing
	 * another instance overwrites them.
	 */
	public static int opinionValueID;
	public static int curiosityValueID;
	public static int barrierValueID;
	public static int trustValueID;

	public static int communicationStageID;
	public static final int firstStageID = 0;

	/**
	 * Filled with getBindedValue results in the constructor; nothing else in this class reads
	 * them.
	 */
	public static Int opinionValueID_Pre;
	public static Int curiosityValueID_Pre;
	public static Int barrierValueID_Pre;
	public static Int trustValueID_Pre;


	/**
	 * Static so the static bindGirlInfo and fillGirlInfo can reach them; they are null until an
	 * instance has been constructed.
	 */
	public static InfoGroup girlInfo;
	public static InfoGroup opinionInfo;

	public InteractionState(GameContainer gc, int setStateID) throws SlickException
	{
		super(gc, setStateID);
		stateID = setStateID;
		infoFont = Fonts.Droid_Sans_20_Outline;
		textFont = Fonts.Djvu_16;


		opinionValueID = Binding.getBinding(Binding.globalValueBinding, "opinion");
		curiosityValueID = Binding.getBinding(Binding.globalValueBinding, "curiosity");
		barrierValueID = Binding.getBinding(Binding.globalValueBinding, "barrier");
		trustValueID = Binding.getBinding(Binding.globalValueBinding, "trust");

		communicationStageID =  Binding.getBinding(Binding.valueBinding, "stage");

		// hoverInfo and actionButtons are not declared in this class, so they belong to the
		// superclass.
		hoverInfo = addInfoGroup(400,300);
		actionButtons = addGroup(100, 500);
		IOIButtons = addGroup(325,500);
		SpeechButtons = addGroup(550,500 );
		PassiveButtons = addGroup(775,500 );

		resultOutput = addInfoGroup(715,100);
		girlInfo = addInfoGroup(100,100);
		opinionInfo = addInfoGroup(350,100);

		opinionValueID_Pre= Detonator.INSTANCE.getBindedValue(opinionValueID);
		barrierValueID_Pre= Detonator.INSTANCE.getBindedValue(barrierValueID);
		trustValueID_Pre= Detonator.INSTANCE.getBindedValue(trustValueID);
		curiosityValueID_Pre= Detonator.INSTANCE.getBindedValue(curiosityValueID);

		// Escape is the only option in this group and targets ClubStateID.
		PassiveButtons.addStateOption("Escape",Party.ClubStateID);

	}

	/**
	 * Rebuilds actionButtons from scratch. Each action whose reqs.isFulfilled() returns true gets
	 * a button, and any others are left out, so the list follows the current values and stage.
	 */
	public void reloadOptions()
	{
		actionButtons.restartFilling();
		Iterator<Action> i = Action.actions.iterator();

		while (i.hasNext())
		{
			Action nowAction = i.next();
			if (nowAction.reqs.isFulfilled())
			{
				actionButtons.addNodeOption(nowAction.LName,nowAction);
				// Relies on the static lastTextMarker being the marker that addNodeOption has just
				// created.
				TextMarker.lastTextMarker.infoOnHover = true;
			}
		}

		actionButtons.complete();
	}

	/**
	 * Loads the active girl into the shared value store. Detonator.resetValues is called before
	 * this in enter, so the girl's values are written after the reset rather than erased by it.
	 */
	public static void bindGirlInfo()
	{
		activeGirl.fillInfo(girlInfo);
		Detonator.INSTANCE.setBindedValue(opinionValueID,activeGirl.opinion);
		Detonator.INSTANCE.setBindedValue(barrierValueID,activeGirl.barrier);
		Detonator.INSTANCE.setBindedValue(trustValueID,activeGirl.trust);
		Detonator.INSTANCE.setBindedValue(curiosityValueID, activeGirl.curiosity);
	}


	public static void fillGirlInfo()
	{
		activeGirl.fillOpinion(opinionInfo);
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);

	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		drawAllActive();
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
	{
		super.update(gc,sbg,delta);
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {

	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
	{

		if (clickedMarker.inGroup == actionButtons)
		{
			Log.info("Process actionButton");
			// An action without a tex is not processed and the options are not rebuilt, but
			// opinionInfo is still refilled below.
			if (clickedMarker.relatedAction().tex != null)
			{
				clickedMarker.relatedAction().tex.processSilently(resultOutput);
				// Rebuilt after processing, so the buttons match whatever values processSilently
				// left behind.
				reloadOptions();

			}
			fillGirlInfo();

		}

		checkClickEffect(clickedMarker);

	}

	/**
	 * Order matters: reset, then set the stage to firstStageID, then bind the girl's values, and
	 * only then rebuild the options, so requirements are checked against this girl at the first
	 * stage.
	 */
	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException
	{
		super.enter(container,game);
		Detonator.INSTANCE.resetValues();
		Detonator.INSTANCE.getBindedLocalValue(communicationStageID).value = firstStageID;
		bindGirlInfo();
		reloadOptions();
		fillGirlInfo();
		Log.info("Info reloaded");


	}



}

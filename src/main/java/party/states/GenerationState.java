/*
 * Runs the character creation screen: a perk group whose buttons toggle perks on PC.player, a stat
 * group with plus/minus controls bound to PC.player.stats, a skill list and a Continue button that
 * leads to the overview state. The perk group is filled only after selectGroup, then completed. On
 * a perk click, processClickedMarker keeps the marker's focus in step with whether the player has
 * that perk, then hands every click on to checkClickEffect.
 */
package party.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import party.PC;
import party.Party;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.Skill;
import fenviren.bindedobjects.Stat;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class GenerationState extends SlickStateTemplate
{
	public final int upCoord = 500;
	public final int leftCoord = 400;

	/**
	 * Held as fields so processClickedMarker can tell by group identity which group a clicked
	 * marker belongs to.
	 */
	ButtonGroup perkButtons;
	ButtonGroup statButtons;
	ButtonGroup skillButtons;


	public GenerationState(GameContainer gc, int setStateID) throws SlickException
	{
		super(gc, setStateID);
		stateID = setStateID;
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;

		perkButtons = addGroup(650,100 );
		skillButtons = addGroup(100, 50);
		statButtons = addGroup(200, 600);



		// The group is selected before Perk.fillGenerationList fills it and before complete is
		// called on it.
		selectGroup(perkButtons);
		Perk.fillGenerationList(perkButtons);
		perkButtons.complete();


		// One pool object is passed to the stat group's plus/minus fill together with the stat
		// list.
		SmallPoints statPool = new SmallPoints(2,20);
		statButtons.fillPlusMinusFromArrayList(Stat.stats,statPool,10);
		// Binding happens after filling, so the controls built from Stat.stats are tied to the
		// player's own stat list.
		statButtons.bindPlusMinusToArrayList(PC.player.stats);
		skillButtons.fillFromArrayList(Skill.skills);

		// this is for completing generation.
		addStateButton(650,500,"Continue",Party.OverviewStateID);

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
		if ( (clickedMarker.inGroup == perkButtons) )
		{
			// Toggle: a perk the player already has is removed and its marker unfocused; otherwise
			// it is added and the marker focused, so focus matches ownership after each click.
			if (PC.player.hasPerk(clickedMarker.relatedNode.ID))
			{
				Log.info("lose perk");
				clickedMarker.isFocused = false;
				PC.player.losePerk(clickedMarker.relatedNode.ID);
			}
			else
			{
				if (!PC.player.hasPerk(clickedMarker.relatedNode.ID)) {
					Log.info("add perk");
					clickedMarker.isFocused = true;
					PC.player.getPerk(clickedMarker.relatedNode.ID);
				}
			}
		}

		// Runs for every marker, perks included, after any toggle.
		checkClickEffect(clickedMarker);
	}



}

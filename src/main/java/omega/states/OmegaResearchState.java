/*
 * Shows the technologies that can be researched now, and details of the one the player picks. On
 * each entry, fillInfo rebuilds the option list and fillActiveInfo rebuilds the info window.
 * Clicking an option stores its Tech in activeResearch, binds its values and refreshes the window.
 */
package omega.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Tech;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class OmegaResearchState extends SlickStateTemplate
{
    //TODO Extract hardcoded variables.
    static public Tech activeResearch;
    public ButtonGroup researchOptions;

    public OmegaResearchState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
        stateID = setStateID;
        activeResearch = null;

        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        actionButtons = addGroup(810, 100);
        researchOptions = addGroup(100, 100);
        infoWindow = addInfoGroup(300, 50);

        actionButtons.addStateOption("Back", 6);
        actionButtons.complete();
    }

    /**
     * Rebuilds the list from scratch. Only techs whose requirements are fulfilled and that are not
     * yet researched get an option, and each option carries its Tech for processClickedMarker to
     * read back. With no such tech, the group is completed empty.
     */
    public void fillInfo()
    {
//        Fill the research options list
        researchOptions.restartFilling();
        Log.info("Techs: " + Tech.techs.size());
        for (Tech t : Tech.techs)
            if (t.reqs.isFulfilled() && !t.isResearched)
            {
//                Fill and complete.
                researchOptions.addNodeOption(t.LName, t);
            }

        researchOptions.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        super.init(gc, sbg);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
        drawAllActive();
        drawCoords(600, 30);
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
    {
        super.update(gc, sbg, delta);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game)
    {

    }

    public void fillActiveInfo()
    {
        // With no active research the window is completed empty. Otherwise it shows the name, the
        // description and the progress as value/cost, for example 30/120.
        infoWindow.restartFilling();
        if (activeResearch != null)
        {
            infoWindow.addOption(activeResearch.LName);
            infoWindow.addOption(activeResearch.desc);
            infoWindow.addOption(activeResearch.progress.value + "/" + activeResearch.pointCost.value);

        }
        infoWindow.complete();
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
    {
        // Only markers from the research list change the selection, and the cast relies on them
        // carrying a Tech. checkClickEffect still runs for every marker, including the Back
        // button.
        if (clickedMarker.inGroup == researchOptions)
        {
            activeResearch = (Tech) clickedMarker.relatedNode;
            activeResearch.bindValues();
            fillActiveInfo();
        }
        checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException
    {
        super.enter(container, game);
        // Refilling on each entry picks up techs that were unlocked or researched since the last
        // visit.
        fillInfo();
        fillActiveInfo();
    }
}

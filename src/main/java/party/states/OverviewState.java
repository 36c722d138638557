/*
 * Runs the overview screen with the map. The constructor sets the game year, makes the current map
 * 6 by 6 with its eye size equal to that size, fills it with generic tiles and passes the tiles to
 * the template. It then adds an exclusive button group with "Go to a club" (to PreClubStateID) and
 * "Next turn". Each frame, update shows tile info while a tile marker is hovered and hides it
 * otherwise. enter rebuilds the date and message boxes.
 */
package party.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import party.Party;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Maps;
import fenviren.preui.objects.general.GameDate;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class OverviewState extends SlickStateTemplate
{
    InfoGroup tileInfo;

    ButtonGroup overviewButtons;
    /**
     * Vertical position of the button group.
     */
    public final static int UpCoord = 100;

    /**
     * ID passed to addOption for "Next turn"; clicks only reach checkClickEffect here, and no code
     * in this class tests this ID.
     */
    public final static int NextTurnID = 1;
    public InfoGroup infoWindow;
    public InfoGroup mainInfo;

    public OverviewState(GameContainer gc, int setStateID) throws SlickException
    {
    super(gc, setStateID);
    stateID = setStateID;
    infoFont = Fonts.Droid_Sans_16_No_Outline;
    textFont = Fonts.Droid_Sans_16_No_Outline;

    // Set in the constructor, so it happens once, when the state is built.
    GameDate.gameDate.setYear(2012);

    Maps.currentMap.sizeX = 6;
    Maps.currentMap.sizeY = 6;
    // Copied after the size is set, so the eye size is 6 by 6 as well.
    Maps.currentMap.eyeSizeX = Maps.currentMap.sizeX;
    Maps.currentMap.eyeSizeY = Maps.currentMap.sizeY;


    // Tiles are filled before they are passed to the template.
    Maps.currentMap.fillWithGenerics();
    passMapTiles(Maps.currentMap);

    tileInfo = addInfoGroup(500,400);

    overviewButtons = addGroup(700,UpCoord);

    // The group is selected and made exclusive before the two options are added, and completed
    // after them.
    selectGroup(overviewButtons);
	overviewButtons.inExclusiveList();




    addStateOption("Go to a club",Party.PreClubStateID);

    addOption("Next turn",NextTurnID);
    overviewButtons.complete();

    mainInfo = addInfoGroup(30,30);
    infoWindow = addInfoGroup(100,500);

    }



    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
    super.init(gc, sbg);
    }

    /**
     * Clears, fills and completes each box in turn; it runs on every enter, so the date is read
     * again each time the screen is shown.
     */
    public final void refreshInfoScreen()
{
    infoWindow.restartFilling();
    //no important messages
    infoWindow.addOption("All is well.");
    infoWindow.complete();

    mainInfo.restartFilling();
    mainInfo.addOption("Current date: " + GameDate.gameDate.returnFullString());
    mainInfo.complete();



}


    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
    Maps.currentMap.draw();
    drawAllActive();
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
    {
    // Checked every frame; while a tile is hovered, tileInfo is rebuilt from it each frame and
    // made visible.
    if (hoveredMarkerType() == Marker.MarkerType.TileMarker)
    {
        tileInfo.restartFilling();
        hoveredMarker.fillInfo(tileInfo);
        tileInfo.complete();
        tileInfo.setAll(true);
    }

    else
    {
        // Any other hover, or none, hides the tile info.
        tileInfo.setAll( false);
    }

    super.update(gc,sbg,delta);

    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {}

    @Override
    public void processClickedMarker(Marker ClickedMarker, StateBasedGame Game)
    {
    checkClickEffect(ClickedMarker);
    }


	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		super.enter(container, game);
		// Called after the superclass enter.
		refreshInfoScreen();
	}


}

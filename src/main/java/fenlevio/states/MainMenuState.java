/*
 * Builds the main menu: a title line with the version, and a centred button panel whose options
 * switch to the story state (3), the story-select state and the quit state (4). Choosing New game
 * first stores a new story starting at the "intro" binding, and only then is the click's effect
 * handled. The info group is created but closed with no lines in it.
 */
package fenlevio.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenlevio.Golem;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.StoryPoint;

public class MainMenuState extends SlickStateTemplate {

    public final String version = " (v. J.0.6.1)";
    public final int upCoord = 500;
    public final int leftCoord = 400;

    TextMarker newGame;

    public MainMenuState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        this.stateID = setStateID;

        this.infoFont = Fonts.Droid_Sans_20_Outline;
        this.textFont = Fonts.Droid_Sans_20_Outline;

        this.addInfo(HorizontalAlign.center, 100, "Transient " + version);
        this.setColour(Color.lightGray);
        this.loadButton(Images.Button1_Blue, Images.Button1_Black);

        infoWindow = this.addInfoGroup(300, 50);

        actionButtons = this.addGroup(HorizontalAlign.center, VerticalAlign.center, Images.Menu1_Sandy_400_300);
        actionButtons.restartFilling();
        // 3 is the story state
        newGame = this.addStateOption(HorizontalAlign.center, VerticalAlign.top, "New game", 3);
        // A result of -1 means no "intro" story is defined. The menu is still built and only an
        // error is logged, so New game would later pass -1 to storeNewStory.
        if (Binding.safeReadBinding(Binding.storyBinding, "intro") == -1)
        {
            Log.error("No Story 'intro' defined!");
        }
        this.addStateOption(HorizontalAlign.center, VerticalAlign.top, "Select story", Golem.StorySelectStateID);
        // 4 is the quit state
        this.addStateOption("Quit", 4);
        
        infoWindow.restartFilling();
        infoWindow.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        this.drawAllActive();
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {

    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
        // New game is matched by identity against the marker kept in newGame. The story is stored
        // before checkClickEffect, so it is already in place when the click's effect runs. Any
        // other marker only logs a message before the same effect check.
        if (clickedMarker == newGame) {
            StoryPoint.storeNewStory(Binding.safeReadBinding(Binding.storyBinding, "intro"), -1, StoryPoint.Story_Type);
        } else Log.info("not that one!");
        this.checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
    }

}

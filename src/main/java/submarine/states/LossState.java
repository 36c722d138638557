/*
 * Loss screen. When it is entered, it queues the "lose" story and immediately passes control to
 * the story state through the current game, so the screen itself is mainly a hand-off. Its layout
 * is a button group and an info group, and the fonts are set before either group is added.
 */
package submarine.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.StoryPoint;

public class LossState extends SlickStateTemplate {
    public final int upCoord = 500;
    public final int leftCoord = 400;
    
    ButtonGroup actionButtons;
    InfoGroup infoWindow;
    
        public LossState(GameContainer container, int setStateID) throws SlickException {
            super(container, setStateID);
            stateID = setStateID;

            infoFont = Fonts.Droid_Sans_16_No_Outline;
            textFont = Fonts.Droid_Sans_16_No_Outline;

            actionButtons = addGroup(810, 100);

            infoWindow = addInfoGroup(300, 50);
            // The button group is completed with no options added, so this screen offers no
            // buttons of its own.
            actionButtons.complete();                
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
    public void update(GameContainer gc, StateBasedGame sbg, int i) throws SlickException {
        super.update(gc, sbg, i);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame Game) {
        
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        // Clicks go to the template's shared marker handling.
        checkClickEffect(clickedMarker);
    }
    
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // The story is queued first, so the story state has the "lose" story waiting when it is
        // entered.
        StoryPoint.queueStory("lose");
        Detonator.INSTANCE.currentGame.enterStoryState();
    }    
    
}

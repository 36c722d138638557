/*
 * Options screen with three toggles, for text events, music and sound effects, plus a Back button
 * to the main menu. The button labels are rebuilt from the current flag values, first in the
 * constructor and again after each click. This way each label names the action the next click will
 * take.
 */
package submarine.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import submarine.GameData;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class OptionsState extends SlickStateTemplate {
    public final int upCoord = 500;
    public final int leftCoord = 400;
    
    ButtonGroup actionButtons;
    InfoGroup infoWindow;
    
    public OptionsState(GameContainer container, int setStateID) throws SlickException {
        super(container, setStateID);
            stateID = setStateID;

            infoFont = Fonts.Droid_Sans_16_No_Outline;
            textFont = Fonts.Droid_Sans_16_No_Outline;

            actionButtons = addGroup(410, 250);

            infoWindow = addInfoGroup(300, 50);
            
            reloadButtons();
    }

    /**
     * Clears and refills the button group. Option codes 1 to 3 are the ones processClickedMarker
     * checks, and each label offers the opposite of the current flag. Because the method is final,
     * it cannot be overridden, even though the constructor calls it.
     */
    public final void reloadButtons() {
        actionButtons.restartFilling();

        if (GameData.eventsEnabled.value) {
            actionButtons.addOption("Turn text events off", 1);
        } else {
            actionButtons.addOption("Turn text events on", 1);
        }

        if (MusicTrack.musicEnabled.value) {
            actionButtons.addOption("Turn music off", 2);
        } else {
            actionButtons.addOption("Turn music on", 2);
        }

        if (Sounds.soundEnabled.value) {
            actionButtons.addOption("Turn sound effects off", 3);
        } else {
            actionButtons.addOption("Turn sound effects on", 3);
        }

        // Back returns to state 1, the main menu.
        actionButtons.addStateOption("Back", 1);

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
                if (buttonClicked(1)) {
                    GameData.eventsEnabled.value = !GameData.eventsEnabled.value;
                }
            
                if (buttonClicked(2)) {
                    MusicTrack.musicEnabled.value = !MusicTrack.musicEnabled.value;
                    // Turning music off stops the current track at once. Turning it on starts
                    // nothing here.
                    if (!MusicTrack.musicEnabled.value) {
                        MusicTrack.stop();
                    }
                }
                
                if (buttonClicked(3)) {
                    Sounds.soundEnabled.value = !Sounds.soundEnabled.value;
                }
                
                // Example: with music on, clicking code 2 sets the flag to false and stops the
                // track, and this rebuild relabels the button "Turn music on". The rebuild runs on
                // every click, including Back.
                reloadButtons();

        checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
    }    
}

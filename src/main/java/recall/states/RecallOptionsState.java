/*
 * Options screen with a music toggle and a Back button. The buttons are rebuilt after every click
 * so that the toggle's label matches the current music setting.
 */
package recall.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class RecallOptionsState extends SlickStateTemplate
{
    public RecallOptionsState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        this.stateID = setStateID;

        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        this.actionButtons = this.addGroup(400, 100);
        reloadButtons();
    }

    private void reloadButtons()
    {
        this.actionButtons.restartFilling();
        // The label names what a click will do, not the current state.
        if(MusicTrack.musicEnabled.value)
            this.actionButtons.addOption("Turn music off", 1);
        else
            this.actionButtons.addOption("Turn music on", 1);
        // 1 is the main menu state
        this.actionButtons.addStateOption("Back", 1);
        this.actionButtons.complete();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        this.drawAllActive();
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        // Turning music off stops playback; turning it on resumes the last track played.
        if(buttonClicked(1)) {
            MusicTrack.musicEnabled.value = !MusicTrack.musicEnabled.value;
            if(!MusicTrack.musicEnabled.value)
                MusicTrack.stop();
            else
                MusicTrack.playLastTrack();
        }
        // The buttons are rebuilt on every click, before checkClickEffect handles state options
        // such as Back.
        reloadButtons();
        checkClickEffect(clickedMarker);
    }
}

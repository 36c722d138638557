/*
 * Main menu. The constructor builds a title line, a button group backed by a background image and
 * an info group. Each frame the title image is drawn under the GUI, and the opening music starts
 * on entry. Each button is added as an option and then given its actions through
 * TextMarker.lastTextMarker, which refers to the option just added, so each action must directly
 * follow its addOption call. The buttons lead to states 3, 7, 8 and 4, the IDs under which
 * LoadingState adds the story, options, tutorial and quit states.
 */
package submarine.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.GradientedTextMarker;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;

public class MainMenuState extends SlickStateTemplate {

    TextMarker newGame;
    //EXTENSION make gradients less hardcoded with background.
    Marker titleImage = null;
    public GradientedTextMarker grad;
    
    public MainMenuState(GameContainer container, int setStateID) throws SlickException {
            super(container, setStateID);
            
            stateID = setStateID;
            infoFont = Fonts.Droid_Sans_20_Outline;
            textFont = Fonts.Droid_Sans_20_Outline;
            
            // The title image is looked up once here. Render dereferences it every frame, so
            // "titleimage" must be present among the interface elements.
            titleImage = Detonator.INSTANCE.interfaceElements.get("titleimage");
            
                addInfo(HorizontalAlign.center, 0, "Submarine:  (v. 1.1.0.0)");

                setColour(Color.lightGray);
            
                loadButton(Images.Button1_Blue, Images.Button1_Black);
                
                infoWindow = addInfoGroup(300, 50);
                actionButtons = addGroup(775, 250, Images.getImageByCode("background"));
                
                actionButtons.restartFilling();
                //Redundant with SlickStateTemplate?
                actionButtons.addOption(getImage("button_start"), getImage("button_start_hover"));
                    // Start first arms the "intro" story and then switches to state 3, the story
                    // state.
                    TextMarker.lastTextMarker.acts.addStoryDetonator(Binding.getBinding(Binding.storyBinding, "intro")); 
                    TextMarker.lastTextMarker.acts.addStateTransition(3);

                actionButtons.addOption(getImage("button_options"), getImage("button_options_hover"));
                    TextMarker.lastTextMarker.acts.addStateTransition(7); 

                actionButtons.addOption(getImage("button_about"), getImage("button_about_hover"));
                    // The about button goes to state 8, which LoadingState registers as the
                    // tutorial state.
                    TextMarker.lastTextMarker.acts.addStateTransition(8);     

                //EXTENSION revamp quit state (to include save game info and previous game)
                actionButtons.addOption(getImage("button_exit"), getImage("button_exit_hover"));
                    TextMarker.lastTextMarker.acts.addStateTransition(4);
                infoWindow.restartFilling();
            infoWindow.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        // The title image is drawn at its screen position and scale 1, before drawAllActive, so
        // the menu's markers appear on top of it.
        titleImage.getImage().draw(titleImage.screenCoords.getIntX(), titleImage.screenCoords.getIntY(), 1f);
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
        checkClickEffect(clickedMarker);
    }
    
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // The opening track starts on every entry into the menu, including returns from other
        // states.
        MusicTrack.play(MusicTrack.getMusicByCode("opening"));
    }    
}

/*
 * Shows a fixed tutorial page: three text panels, eight icons placed beside the hazard and meter
 * descriptions, and buttons leading Back or to Credits. Everything is built once in the
 * constructor. render only draws the active elements, keys are ignored, and marker clicks go to
 * checkClickEffect.
 */
package submarine.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class TutorialState extends SlickStateTemplate  {

    public final int upCoord = 500;
    public final int leftCoord = 400;
    
    ButtonGroup actionButtons;
    InfoGroup infoWindow;

    public TutorialState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
        stateID = setStateID;
        // Both the info and text fonts use the same 16-point Droid Sans face without outline.
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;
        
        actionButtons = addGroup(800, 50);
        infoWindow = addInfoGroup(90, 132);
        infoWindow.imageWidth = 500;
        // Each panel's maxWidth equals its imageWidth: 500 for the intro panel, 800 for the two
        // lists.
        infoWindow.maxWidth = infoWindow.imageWidth;
        InfoGroup infoWindow2 = addInfoGroup(155, 200);
        infoWindow2.imageWidth = 800;
        infoWindow2.maxWidth = infoWindow2.imageWidth;
        infoWindow2.buttonYOffset = 23;
        
        // Icons are separate markers at fixed pixel positions and are not linked to the text in
        // code, so moving a panel does not move its icons. The four hazard icons sit at x 135 from
        // y 200 in 40-pixel steps, in the same order as the four lines added to infoWindow2.
        Marker fireIcon = new Marker(Images.getImageByCode("fire"), 135, 200);
        passMarker(fireIcon);
        
        Marker leakIcon = new Marker(Images.getImageByCode("leak"), 135, 240);
        passMarker(leakIcon);
        
        Marker fixIcon = new Marker(Images.getImageByCode("broken"), 135, 280);
        passMarker(fixIcon);
        
        Marker dangerIcon = new Marker(Images.getImageByCode("danger"), 135, 320);
        passMarker(dangerIcon);
        
        infoWindow2.addOption("This is a fire. It burns out the oxygen that is critical for breathing.");
        infoWindow2.addOption("This is a leak. Each leak increases the speed with which submarine is filled with water.");
        infoWindow2.addOption("This is a sign of equipment starting to wear off. If something is broken, you are in trouble.");
        infoWindow2.addOption("There are some areas that sailors don't risk coming to. Call it a superstition - but unless you provide a written security report, those areas are no-go.");
        
        InfoGroup infoWindow3 = addInfoGroup(155, 400);
        infoWindow3.imageWidth = 800;
        infoWindow3.maxWidth = infoWindow3.imageWidth;
        infoWindow3.buttonYOffset = 30;
        
        // The meter icons sit at x 119 or 120, from y 400 to 573 in steps of about 57 pixels, in
        // the order food, air, morale, water, matching the order of the lines in infoWindow3.
        Marker foodIcon = new Marker(Images.getImageByCode("food"), 119, 400);
        passMarker(foodIcon);
        
        Marker oxygenIcon = new Marker(Images.getImageByCode("air"), 120, 459);
        passMarker(oxygenIcon);
        
        Marker moraleIcon = new Marker(Images.getImageByCode("morale"), 120, 515);
        passMarker(moraleIcon);
        
        Marker waterIcon = new Marker(Images.getImageByCode("water"), 120, 573);
        passMarker(waterIcon);
        infoWindow3.addOption("This is a food meter. If there is no food, crew will starve. You can offset its decline by labouring in the kitchen. Also working people don't feel their hunger as much.");
        
        infoWindow3.addOption("This is an oxygen meter. Fight the fires to maintain its supply.");
        infoWindow3.addOption("This is a morale meter. Your people grow tired and unmotivated while working. Let them rest in their bunks. People whistling or going around relax a bit.");
        infoWindow3.addOption("This is a water meter. If the submarine is filled with water, it will sink.");
        
        // complete is called on the group before its two buttons are added; each button carries a
        // state number, 1 for Back and 5 for Credits.
        actionButtons.complete();
        actionButtons.addStateOption("Back", 1 );
        actionButtons.addStateOption("Credits", 5 );
        
        infoWindow.addOption("This is submarine. It is sinking, and you are on it.");
        infoWindow.addOption("There are numerous hazards in the life of a sailor.");
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        super.init(gc, sbg);
    }
    
    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
        // Only the GUI elements are drawn; this screen has no map or per-frame state.
        drawAllActive();
    }
    
     @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
    {
        super.update(gc, sbg, delta);
    }
    
    /**
     * Left empty, so the tutorial has no keyboard controls.
     */
    @Override
    public void processPressedKey(Input input, StateBasedGame game)
    {

    }
    
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
    {
        // Unlike the map screen, clicks are passed straight to checkClickEffect, with no extra
        // selection logic.
        checkClickEffect(clickedMarker);
       
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game)
        throws SlickException
    {
        super.enter(container, game);
    }
}

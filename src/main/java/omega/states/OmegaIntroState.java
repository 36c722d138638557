/*
 * Plays an intro scene: a starfield and Mars drawn centred, slowly scaled up, with Mars rotating,
 * framed by black letterbox bars, and StoryState's story text drawn on top. The story is queued on
 * enter before the parent enter runs. Each update adds fixed increments without using delta, so
 * the animation speed follows the update rate.
 */
package omega.states;

import omega.Omega;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.StoryPoint;

public class OmegaIntroState extends StoryState {

    private static final int END_SCENE = 5760;
    private static final int FADE_OUT = END_SCENE - 180;
    private static final int FADE_IN = 180;

    private static final double ZOOM_PER_UPDATE_MARS = 0.0001;
    private static final double ROTATE_PER_UPDATE_MARS = 0.04;

    private static final double ZOOM_PER_UPDATE_STARS = 0.00002;

    private int counter;

    /**
     * Starting values; after 1000 updates marsZoom is 0.4, starsZoom 0.72 and marsRotation 40.
     */
    private double marsZoom = 0.3;
    private double marsRotation = 0;
    private double starsZoom = 0.7;

    public OmegaIntroState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        counter = 0;
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        StoryPoint.queueStory(Omega.instance.story);
        super.enter(container, game);

    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {

        // A fresh scaled copy is made from the source image each frame, so scale factors never
        // compound.
        Image stars = Images.getImageByCode("starfield").getScaledCopy((float) this.starsZoom);
        stars.drawCentered(Omega.width / 2f, Omega.height / 2f);

        Image mars = Images.getImageByCode("mars").getScaledCopy((float) this.marsZoom);
        mars.rotate((float) this.marsRotation);
        mars.drawCentered(Omega.width / 2f, Omega.height / 2f);

        // Letterbox bars at the top and bottom of the screen
        gx.setColor(Color.black);
        gx.fillRect(0, 0, 1024, 109);
        // The lower bar spans y 659 to 768, matching the 109-pixel top bar on a 1024-wide screen.
        gx.fillRect(0, 659, 1024, 109);
        gx.setColor(Color.white);

        // Drawn last, so the story text sits over the scene and the bars.
        super.render(gc, sbg, gx);

    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);

        this.marsZoom += ZOOM_PER_UPDATE_MARS;
        this.starsZoom += ZOOM_PER_UPDATE_STARS;
        this.marsRotation += ROTATE_PER_UPDATE_MARS;
    }
}

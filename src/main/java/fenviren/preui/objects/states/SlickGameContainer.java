package fenviren.preui.objects.states;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.SlickException;

import fenviren.preui.agents.Detonator;

/**
 * The window container of a SlickGame. Setting the display mode also records the window size as
 * the engine's screen size (Detonator.ScreenSizeX/Y), which layout and centring read.
 */
public class SlickGameContainer extends AppGameContainer {

    public SlickGameContainer(SlickGame game) throws SlickException {
        super(game);
    }

    @Override
    public void setDisplayMode(int width, int height, boolean fullscreen) throws SlickException {
        super.setDisplayMode(width, height, fullscreen);
        Detonator.INSTANCE.ScreenSizeX = width;
        Detonator.INSTANCE.ScreenSizeY = height;
    }
}

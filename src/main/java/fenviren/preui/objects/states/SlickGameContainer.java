package fenviren.preui.objects.states;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.SlickException;

/**
 * The window container of a SlickGame.
 */
public class SlickGameContainer extends AppGameContainer {

    public SlickGameContainer(SlickGame game) throws SlickException {
        super(game);
    }
}

/*
 * Game state that owns one RecallMap, built in the constructor so that a bad map file fails when
 * the state is created. Entering the state plays its music track and refreshes sight. Each frame
 * updates and renders the map, and each released movement key moves the player one step and then
 * gives the guards one move.
 */
package recall.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import recall.RecallMap;

import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.grid.LOSMap;
import fenviren.preui.objects.states.SlickStateTemplate;

public class MapState extends SlickStateTemplate
{
    public final int id;
    private final RecallMap map;
    private String music;

    public MapState(GameContainer gc, int stateID, String mapFile, String music) throws LOSMap.LoadException, SlickException
    {
        super(gc, stateID);
        this.id = stateID;
        this.map = new RecallMap(mapFile);
        this.music = music;
    }

    public RecallMap getMap()
    {
        return map;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException
    {
        super.enter(container, game);
        MusicTrack.play(music);
        // Sight is recomputed on entry so that the shadow overlay matches the player's position.
        map.updateFov();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {}

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics grphcs) throws SlickException
    {
        map.render(grphcs);
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int i) throws SlickException {
        map.update();
    }

    /**
     * Keys are ignored while anything is animating. Space passes a turn with a zero move, and WASD
     * or the arrow keys step one tile. Any other key returns before the guards move, so each
     * accepted key gives exactly one player action followed by one guard move.
     */
    @Override
    public void keyReleased(int key, char c)
    {
        super.keyReleased(key, c);

        if(!map.stillAnimating()) {
            if(key == Input.KEY_SPACE) {
                map.player.moveDelta(0, 0);
            }
            if(key == Input.KEY_W || key == Input.KEY_UP)
                map.player.moveDelta(0, -1);
            else if(key == Input.KEY_A || key == Input.KEY_LEFT)
                map.player.moveDelta(-1, 0);
            else if(key == Input.KEY_S || key == Input.KEY_DOWN)
                map.player.moveDelta(0, 1);
            else if(key == Input.KEY_D || key == Input.KEY_RIGHT)
                map.player.moveDelta(1, 0);
            else if(key != Input.KEY_SPACE)
                return;
            map.moveGuards();
        }
    }
}

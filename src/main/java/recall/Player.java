package recall;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.tex.StoryPoint;

public class Player extends MapCreature {

    public int health;
    public int maxHealth = 3;
    public boolean hasKey = false;

    /**
     * The entity for the player. This is the... well... player.
     *
     * @param xpos where the player spawns in the x-axis
     * @param ypos where the player spawns in the y-axis
     * @param map reference to the map the player exists on
     * @throws org.newdawn.slick.SlickException
     */
    public Player(int xpos, int ypos, RecallMap map)
            throws SlickException {
        super(xpos, ypos, map);
        image = new Image("data/recall/player.png");
        sightRange = 10;
        health = maxHealth;
    }

    public void moveDelta(int x, int y) {
        if (map.isExit(this.x + x, this.y + y)) {
            health = maxHealth;
            Log.info("This is the exit. You go further.");
            Recall.levelState++;
            StoryPoint.queueStory(Recall.stories.get(Recall.levelState));
            Recall.game.enterState(Recall.storyState.stateID);
        }
        if (map.isKey(this.x + x, this.y + y)) {
            hasKey = true;
            Log.info("gotcha key");
            Log.info("level " + Recall.levelState);
            if (Recall.levelState == 3) {
                StoryPoint.queueStory("key");
                Recall.game.enterState(Recall.storyState.stateID);
            }
        }
        if (map.isDoor(this.x + x, this.y + y)) {
            Log.info("gotcha door");
            if (!hasKey) {
                this.x -= x;
                this.y -= y;
            }
        }
        if (map.isPhone(this.x + x, this.y + y)) {
            Log.info("This is the phone. You go further.");
            String runString = Phone.returnPhoneStory((this.x + x), (this.y + y), Recall.levelState);
            if (!(runString == null)) {
                StoryPoint.queueStory(runString);
            Recall.game.enterState(Recall.storyState.stateID);
            }
        }
        move(this.x + x, this.y + y);
        map.updateFov();
    }
}

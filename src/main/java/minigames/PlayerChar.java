/*
 * Grid unit for the player character. `createNew` builds it, sets it up and stores it in the
 * static `pc` field. The factory, the shooting handler and the NPC brains all reach the player
 * through that field. Drawing uses the current animation when one is set, and otherwise the base
 * unit's drawing. `draw(int, int)` also records the latest direction and logs it when it changes.
 */
package minigames;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.TileEffect;
import fenviren.preui.grid.Unit;

public class PlayerChar extends Unit
{
   
   public static final int idleAction = -1,
                           moveAction = 0,
                           fireAction = 1;
    
   public enum playerCharState
   {

      idleState,
      movingState,
      workingState,
   }

   public playerCharState currentState = playerCharState.idleState;
   public TileEffect targetEffect = null;
   public Animation movingAnimation, fireAnimation = null;
   public static PlayerChar pc = null;
   public static int lastMoveDirection;
   
   /**
    * Takes the walk animation from `creature`, which the base constructor must set.
    */
   public PlayerChar(int setID, int onX, int onY, GenericMap setMap)
   {
      super(onX, onY, setID, setMap);
      movingAnimation = creature.walkAnimation;
   }

   /**
    * Each call replaces `pc`, so only the most recent player character is reachable.
    */
   public static PlayerChar createNew(int onSide, int ofID, int setX, int setY, GenericMap setMap)
   {
      PlayerChar newPC = new PlayerChar(ofID, setX, setY, setMap);

      newPC.setupNew(onSide, ofID, setX, setY, setMap);
      pc = newPC;
      lastMoveDirection = pc.direction;

      return pc;
   }

   /**
    * Logs every draw. On a direction change it also logs the image rotation before drawing.
    */
   @Override
   public void draw(int toX, int toY)
   {
       Log.info("unit draw");
      if (lastMoveDirection != pc.direction)
      {
         lastMoveDirection = pc.direction;
         Log.info("Yo there: " + pc.getImage().getRotation());
      }
      
      if (currentAnimation != null)
         currentAnimation.draw(toX, toY);
      else
         super.draw(toX, toY);
   }
}

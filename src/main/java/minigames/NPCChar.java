/*
 * Grid unit for non-player creatures. `createNew` builds one, keeps the newest in the static `npc`
 * field and aims it at the player character. Each turn runs the base turn, then moves along the
 * first steps of the current path, then lets the AI brain act. `npc` and `lastMoveDirection` are
 * static, so they hold values from the most recently created or drawn NPC, not from each instance.
 */
package minigames;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.TileEffect;
import fenviren.preui.grid.Unit;

public class NPCChar extends Unit
{

   /**
    * Action codes: -1 for idle, 0 for move and 1 for fire.
    */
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
   public static NPCChar npc = null;
   public static int lastMoveDirection;
   
   
   /**
    * Takes the walk animation from `creature`, so the base constructor must already have set
    * `creature`.
    */
   public NPCChar(int setID, int onX, int onY, GenericMap setMap)
   {
      super(onX, onY, setID, setMap);
      movingAnimation = creature.walkAnimation;
   }

   /**
    * Sets the target to `PlayerChar.pc`, which is null if no player has been created yet.
    */
   public NPCChar setupNew(NPCChar newPC, int onSide, int ofID, int setX, int setY, GenericMap setMap)
   {
       newPC.setupNew(onSide, ofID, setX, setY, setMap);
       newPC.target = PlayerChar.pc;
       lastMoveDirection = newPC.direction;
       return newPC;
   }
   
   /**
    * Each call replaces the static `npc` with the new unit.
    */
   public static NPCChar createNew(int onSide, int ofID, int setX, int setY, GenericMap setMap)
   {
      npc = new NPCChar(ofID, setX, setY, setMap);
      npc.setupNew(npc, onSide, ofID, setX, setY, setMap);
      
      return npc;
   }

   @Override
   public void draw(int toX, int toY)
   {
       if (lastMoveDirection != npc.direction)
       {
           lastMoveDirection = npc.direction;
       }
       
      if (currentAnimation != null)
         currentAnimation.draw(toX, toY);
      else
         super.draw(toX, toY);
   }

   /**
    * Draws at the stored screen coordinates, using the current animation when one is set and the
    * plain image otherwise.
    */
   @Override
   public void draw()
   {
      if (currentAnimation != null)
         currentAnimation.draw(screenCoords.getIntX(), screenCoords.getIntY());
      else
         this.getImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
   }
   
   @Override
   public void processTurn()
   {
       super.processTurn();
       followPath();
       AIBrain.process();
   }
   /**
    * Teleports through at most the first two path steps. With a path of length 5 it goes to step
    * 0, then to step 1, and ends on step 1. With length 1 it only visits step 0, and a null path
    * means no move.
    */
   public void followPath()
   {
      Log.info("I'm walking.");
      pathfinder.updatePath();
      if (pathfinder.path!=null)
      for (int x = 0; x<=1 && x<pathfinder.path.getLength(); x++)
      {
         performTeleport(pathfinder.path.getX(x), pathfinder.path.getY(x));
      }
   }

}

/*
 * Starts the minigames program. It registers the game globally, runs the global texture setup and
 * opens a 1024 by 768 windowed container that targets 100 frames per second. When the states are
 * built, logging to game.log starts and the loading state, ID 2, is entered first.
 */
package minigames;

import minigames.states.LoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class MiniGames extends SlickGame
{

   public static final int width = 1024,
           height = 768;

   /**
    * @param args the command line arguments
    */
   public static void main(String[] args) throws SlickException
   {
      
      Detonator.INSTANCE.currentGame = new MiniGames();
      Tex.runGlobalInit();
      
      SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);
      // Markers are given the display height before the display is opened.
      Marker.ScreenHeight = height;
      app.setDisplayMode(width, height, false);
      app.setTargetFrameRate(100);
      app.start();
   }

   public MiniGames()
   {
      super("Stupid MiniGames");
      Detonator.INSTANCE.currentModuleID = "minigames";
   }

   @Override
   public void initStatesList(GameContainer gameContainer) throws SlickException
   {

      Initializer.logName = "game.log";
      // Logging is started before any state is added, so the loading state can log.
      Initializer.start();

      this.addState(new LoadingState(gameContainer, 2));
      Log.info("enter loading state");
      this.enterState(2);

   }
}

package fenviren.preui.objects.general;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.newdawn.slick.util.DefaultLogSystem;
import org.newdawn.slick.util.Log;

/**
 * Starts the engine's services before the game window opens: the log file named by logName.
 * The binding maps are created with the Binding class itself, so config.dat may be read before
 * or after start().
 */
public class Initializer {

    public static String logName = "game.log";

    public static void start() {
        try {
            DefaultLogSystem.out = new PrintStream(new FileOutputStream(logName), true);
        } catch (FileNotFoundException ex) {
            Log.error("Can't open log file " + logName, ex);
        }
        Log.info("Log started: " + logName);
    }
}

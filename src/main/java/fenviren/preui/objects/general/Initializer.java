package fenviren.preui.objects.general;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import org.newdawn.slick.util.DefaultLogSystem;
import org.newdawn.slick.util.Log;

/**
 * Starts the engine's services before the game window opens: the log goes to the console and to the
 * file named by logName.
 * The binding maps are created with the Binding class itself, so config.dat may be read before
 * or after start().
 */
public class Initializer {

	public static String logName = "game.log";

	public static void start() {
		try {
			final OutputStream file = new BufferedOutputStream(new FileOutputStream(logName));
			final PrintStream console = System.out;
			DefaultLogSystem.out = new PrintStream(new OutputStream() {
				@Override
				public void write(int b) throws IOException {
					console.write(b);
					file.write(b);
				}

				@Override
				public void flush() throws IOException {
					console.flush();
					file.flush();
				}
			}, true);
		} catch (FileNotFoundException ex) {
			Log.error("Can't open log file " + logName, ex);
		}
		Log.info("Log started: " + logName);
	}
}

/*
 * Sound effects loaded from sounds.dat: a "sound" row adds a sound under binding 33 and a "file"
 * row loads its file from the module's sounds/ folder. Sounds play only while soundEnabled is on.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TBoolean;
import fenviren.tex.StringAnalyst;

public class Sounds extends LesserBindedValue {

    public Sound sound;
    /**
     * Checked on each play; unlike music, nothing is remembered while it is off, so a skipped
     * sound is lost.
     */
    public static TBoolean soundEnabled = new TBoolean(true);
    public static ArrayList<Sounds> sounds = new ArrayList<>();
    /**
     * The sound that file rows apply to while loading.
     */
    public static Sounds lastSound;

    public static void loadSounds() {
        if (StringAnalyst.isFileExist("sounds.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("sounds.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForSounds(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForSounds(StringAnalyst analyst) {
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("sound")) {
            sounds.add(new Sounds());
            lastSound = sounds.get(sounds.size() - 1);
            lastSound.ID = analyst.getBinding(Binding.soundBinding);
            lastSound.LName.value = analyst.lastStr;
            withResult = true;
        }
        if (nowStr.equals("file")) {
            // Built from the game data folder, sounds/ and the row's next word, so click.wav
            // becomes <gameDataDir>sounds/click.wav; a failed load is logged and leaves sound
            // null.
            String path = Detonator.INSTANCE.gameDataDir + "sounds/" + analyst.getNextString();
            try {
                lastSound.sound = new Sound(path);
            } catch (SlickException ex) {
                Log.error("Can't load sound " + path, ex);
            }
            withResult = true;
        }
        // A file row counts as known even when its load failed, so it never adds an Unknown string
        // error.
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    public static Sounds getSoundByCode(String byCode) {
        // The code is lowercased and its binding is used as the index into sounds, so each sound's
        // binding must equal its position; sound rows add to the list before getBinding runs.
        return sounds.get(Binding.readBinding(Binding.soundBinding, byCode.toLowerCase()));
    }

    public static void play(String byCode) {
        play(getSoundByCode(byCode));
    }

    public static void play(Sounds theSound) {
        if (soundEnabled.value) {
            // Unlike MusicTrack.play, no volume is passed here.
            theSound.sound.play();
        }
    }

    @Override
    public int bindTypeCode() {
        return Binding.soundBinding;
    }
}

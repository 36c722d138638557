/*
 * Music tracks loaded from music.dat: a "music" row adds a track under binding 32 and a "file" row
 * loads its file from the module's music/ folder. One track loops at a time; while musicEnabled is
 * off a requested track is only remembered, so playLastTrack can start it later.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TBoolean;
import fenviren.tex.StringAnalyst;

public class MusicTrack extends LesserBindedValue {

    public Music music;
    /**
     * Read only by play(MusicTrack), when a track is started.
     */
    public static TBoolean musicEnabled = new TBoolean(true);
    /**
     * Passed to loop when a track starts, and set on the current track by setVolume.
     */
    public static float volume = 1f;
    /**
     * The track last asked for, kept even while music is off; stop leaves it set.
     */
    public static MusicTrack lastTrack = null;
    public static ArrayList<MusicTrack> tracks = new ArrayList<>();
    /**
     * The track that file rows apply to during loading, separate from lastTrack.
     */
    public static MusicTrack lastLoadedTrack;

    public static void loadMusic() {
        if (StringAnalyst.isFileExist("music.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("music.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForMusic(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForMusic(StringAnalyst analyst) {
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("music")) {
            tracks.add(new MusicTrack());
            lastLoadedTrack = tracks.get(tracks.size() - 1);
            lastLoadedTrack.ID = analyst.getBinding(Binding.musicBinding);
            lastLoadedTrack.LName.value = analyst.lastStr;
            withResult = true;
        }
        if (nowStr.equals("file")) {
            // The path joins the game data folder, music/ and the row's next word, so theme.ogg
            // becomes <gameDataDir>music/theme.ogg. A failed load is logged and the track keeps a
            // null music, but the row still counts as known.
            String path = Detonator.INSTANCE.gameDataDir + "music/" + analyst.getNextString();
            try {
                lastLoadedTrack.music = new Music(path);
            } catch (SlickException ex) {
                Log.error("Can't load music " + path, ex);
            }
            withResult = true;
        }
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    public static MusicTrack getMusicByCode(String byCode) {
        // The code is lowercased and its binding number is used as an index into tracks, so this
        // finds the right track only while each track's binding equals its position in the list.
        return tracks.get(Binding.readBinding(Binding.musicBinding, byCode.toLowerCase()));
    }

    public static void play(String byCode) {
        play(getMusicByCode(byCode));
    }

    public static void play(MusicTrack track) {
        lastTrack = track;
        if (musicEnabled.value) {
            // Loops at normal pitch (1) and the current volume.
            track.music.loop(1f, volume);
        }
    }

    public static void stop() {
        if (lastTrack != null) {
            lastTrack.music.stop();
        }
    }

    public static void playLastTrack() {
        if (lastTrack != null) {
            play(lastTrack);
        }
    }

    public static void setVolume(double setVolume) {
        // The double is narrowed to float; the new volume applies to the current track now and to
        // any track started later.
        volume = (float) setVolume;
        if (lastTrack != null) {
            lastTrack.music.setVolume(volume);
        }
    }

    @Override
    public int bindTypeCode() {
        return Binding.musicBinding;
    }
}

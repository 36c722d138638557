package fenviren.bindedobjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenviren.preui.agents.Detonator;

public class CataloguesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void useTemporaryModuleFolder() {
        Detonator.INSTANCE.gameDataDir = folder.getRoot().getPath() + "/";
    }

    @After
    public void restoreModuleFolder() {
        Detonator.INSTANCE.gameDataDir = "";
    }

    private void write(String name, String... rows) throws IOException {
        Files.write(new File(folder.getRoot(), name).toPath(), String.join("\n", rows).getBytes());
    }

    @Test
    public void groupsAreFoundByCodeWithTheirMembers() throws IOException {
        write("groups.dat", "group scouts", "member wolf", "", "group Grunts", "member skeleton", "member skeleton",
                "member zombie");
        Group.loadGroups();

        Group grunts = Group.getGroupByCode("grunts");
        assertSame(Group.groups.get(grunts.ID), grunts);
        assertArrayEquals(new String[]{"skeleton", "skeleton", "zombie"}, grunts.members.toArray());
    }

    @Test
    public void researchingATechBindsItsProgressAndCost() throws IOException {
        write("techs.dat", "tech saladaffinity", "name Salad Affinity", "tech harmonicariffs", "name Harmonica Riffs",
                "desc Play along.", "cost 30");
        Tech.loadTech();

        Tech riffs = Tech.getTechByCode("harmonicariffs");
        assertSame(Tech.techs.get(riffs.ID), riffs);
        assertEquals("Harmonica Riffs", riffs.LName);
        assertNull(Tech.getTechByCode("nosuchtech"));

        riffs.bindValues();
        // OmegaTexProcessor adds research points to techprogress and compares it with techprogressneeded.
        Detonator.INSTANCE.getBindedValue("techprogress").value += 12;
        assertEquals(12, riffs.progress.value);
        assertEquals(30, Detonator.INSTANCE.getBindedValue("techprogressneeded").value);
        assertSame(riffs, Detonator.INSTANCE.activeTech);
    }

    @Test
    public void disabledSoundAndMusicAreNotPlayedButTheTrackIsKept() throws IOException {
        // Entries without a "file" row have no Slick sound: touching it would throw.
        write("sounds.dat", "sound leak", "sound fire");
        write("music.dat", "music opening", "music strategy");
        Sounds.loadSounds();
        MusicTrack.loadMusic();
        Sounds.soundEnabled.value = false;
        MusicTrack.musicEnabled.value = false;
        try {
            Sounds.play("fire");
            MusicTrack.play("strategy");
            MusicTrack.playLastTrack();
            assertSame(MusicTrack.getMusicByCode("strategy"), MusicTrack.lastTrack);
            assertEquals("strategy", MusicTrack.lastTrack.name());
        } finally {
            Sounds.soundEnabled.value = true;
            MusicTrack.musicEnabled.value = true;
            MusicTrack.lastTrack = null;
        }
    }
}

// Headless tests of the School jobs through the real loading on the shipped data: the loaded
// student's motivation and the overview's "Next turn".
package school;

import static fenviren.Games.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.objects.creatures.Person;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.states.SlickStateTemplate;
import school.states.SchoolLoadingState;

public class SchoolTest {

    static Headless.Container gc;
    static School game;

    // as School.main and initStatesList do, then one loading update
    @BeforeClass
    public static void load() throws Exception {
        // Must run before the game is built, so that Slick loads images, fonts and sounds with no
        // display or sound device.
        NoGL.install();
        game = new School();
        // Makes the game current, then runs one update of its loading state with ID 2, which loads
        // the shipped data and builds the states the tests read. This runs once for the whole
        // class.
        gc = Games.load(game, School.height, SchoolLoadingState::new);
    }

    @Test
    public void loadedStudentWantsMostWhatSheIsMostInterestedIn() {
        Person girl = Student.student.person;
        assertEquals(1, girl.gender);
        ArrayList<String> names = new ArrayList<>();
        for (PersonalName n : PersonalName.returnNameList(1, girl.nation)) names.add(n.LName);
        assertTrue(names.contains(girl.LName));
        assertEquals(Skill.skills.size(), Student.student.motivation.motivations.size());

        // Finds the index of the highest interest level. On a tie the earlier index stays, since
        // only a strictly greater level replaces it: levels 2, 5, 5 give index 1.
        int most = 0;
        for (int i = 1; i < girl.interests.size(); i++)
            if (girl.interests.get(i).level > girl.interests.get(most).level) most = i;
        // Interests and Skill.skills are read with the same index, so the chosen skill is the one
        // at that index.
        assertSame(Skill.skills.get(most), Student.student.motivation.currentPriority.motivationObject.domain);
        assertEquals(girl.interests.get(most).level, Student.student.motivation.currentPriority.importance);
    }

    @Test
    public void nextTurnButtonOfTheOverviewEndsTheTurn() throws Exception {
        SlickStateTemplate overview = game.getState(School.OverviewStateID);
        // Clicks the first action button and checks the log it writes, not the returned state ID.
        assertTrue(Games.log(() -> click(overview, overview.actionButtons.elements.get(0))).contains("End turn"));
    }
}

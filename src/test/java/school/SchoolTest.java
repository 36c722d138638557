// Headless tests of the School jobs: the main menu, the loaded student's motivation and "Next turn".
package school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.util.DefaultLogSystem;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Nation;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.objects.creatures.Person;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.SlickStateTemplate;
import school.states.SchoolOverviewState;

public class SchoolTest {

    Headless.Container gc = new Headless.Container();
    School game;

    @Before
    public void setUp() {
        Fonts.defaultFont = Headless.font;
        Fonts.Droid_Sans_16_No_Outline = Headless.font;
        Fonts.Droid_Sans_20_Outline = Headless.font;
        Fonts.Djvu_16_Bold_Outline = Headless.font;
        Fonts.Droid_Sans_24_Outline = Headless.font;
        Images.Button1_Blue = Headless.image(200, 45);
        Images.Button1_Black = Headless.image(200, 45);
        Images.Menu1_Sandy_400_300 = Headless.image(400, 300);
        game = new School();
        Detonator.INSTANCE.currentGame = game;
        Detonator.INSTANCE.SwitchStateDetonator = -1;
    }

    @Test
    public void mainMenuLeadsToTheOverviewCreditsAndQuit() throws Exception {
        GenericMainMenuState menu = new GenericMainMenuState(gc, 1);
        int[] expected = {School.OverviewStateID, 5, 4};
        for (int i = 0; i < expected.length; i++) {
            menu.processClickedMarker(menu.actionButtons.elements.get(i), game);
            assertEquals(expected[i], Detonator.INSTANCE.SwitchStateDetonator);
        }
    }

    @Test
    public void loadedStudentWantsMostWhatSheIsMostInterestedIn() {
        Skill.skills.clear();
        Nation.nations.clear();
        PersonalName.femaleNames.clear();
        PersonalName.maleNames.clear();
        Binding.bindingCodes[Binding.skillBinding].clear();
        Binding.bindingCodes[Binding.nationBinding].clear();
        Detonator.INSTANCE.gameDataDir = "data/school/";
        Skill.loadSkills();
        Nation.loadNations();
        PersonalName.loadNames();
        Detonator.INSTANCE.gameDataDir = "";

        // as SchoolLoadingState.update does
        Detonator.INSTANCE.motivationCalculator = new SchoolMotivationCalculator();
        Student.student = new Student();
        Student.student.generateRandom();

        Person girl = Student.student.person;
        assertEquals(1, girl.gender);
        ArrayList<String> names = new ArrayList<>();
        for (PersonalName n : PersonalName.returnNameList(1, girl.nation)) names.add(n.LName);
        assertTrue(names.contains(girl.LName));
        assertEquals(Skill.skills.size(), Student.student.motivation.motivations.size());

        int[] levels = {2, 9, 4};
        for (int i = 0; i < levels.length; i++) girl.interests.get(i).level = levels[i];
        Student.student.reEvaluate();
        assertSame(Skill.skills.get(1), Student.student.motivation.currentPriority.motivationObject.domain);
        assertEquals(9, Student.student.motivation.currentPriority.importance);
    }

    @Test
    public void nextTurnButtonOfTheOverviewEndsTheTurn() throws Exception {
        SlickStateTemplate overview = new SchoolOverviewState(gc, School.OverviewStateID);
        PrintStream out = DefaultLogSystem.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        DefaultLogSystem.out = new PrintStream(log, true);
        try {
            overview.processClickedMarker(overview.actionButtons.elements.get(0), game);
        } finally {
            DefaultLogSystem.out = out;
        }
        assertTrue(log.toString().contains("End turn"));
    }
}

// Headless tests of the Mercenaries jobs on the shipped data of module "necromancer": the main menu,
// the combat board, turn order, targeting and acting.
package mercenaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Group;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.objects.states.SlickElementsStateLayer;
import mercenaries.states.MercenariesCombatState;

public class MercenariesTest {

    Headless.Container gc = new Headless.Container();
    Mercenaries game;
    MercenariesCombatState combat;
    /** Set to make the combat state's next update see a left click */
    boolean click = false;

    @Before
    public void setUp() throws Exception {
        Headless.defaultFontsAndImages();
        SlickElementsStateLayer.systemFont = Headless.font;
        game = new Mercenaries();
        Detonator.INSTANCE.currentGame = game;
        Detonator.INSTANCE.SwitchStateDetonator = -1;
        loadShippedData();

        // as MercenariesLoadingState.update does
        MercenaryTexProcessor tex = new MercenaryTexProcessor();
        Detonator.INSTANCE.texProcessor = tex;
        tex.combatState = new MercenariesCombatState(gc, Mercenaries.CombatStateID);
        combat = tex.combatState;
        combat.endTurnProcessor.state = combat;
        MercenaryCreatureGenerator generator = new MercenaryCreatureGenerator();
        generator.state = combat;
        Detonator.INSTANCE.creatureFactory = generator;
        combat.input = new Input(768) {
            @Override
            public boolean isMousePressed(int button) {
                boolean was = click;
                click = false;
                return was;
            }
        };
        MercenariesCombatState.board = new CombatBoard();
        Detonator.INSTANCE.encounteredGroups.clear();
        combat.init(gc, game);
        combat.enter(gc, game);
    }

    /** The module's catalogues as GenericLoadingState loads them, with stand-in images and fonts */
    private static void loadShippedData() throws Exception {
        for (int type : new int[] {Binding.imageBinding, Binding.fontBinding, Binding.creatureBinding, Binding.actionBinding,
                Binding.actionGroupBinding, Binding.animationBinding, Binding.groupBinding, Binding.moduleBinding})
            Binding.bindingCodes[type].clear();
        Images.imageList.clear();
        Animations.animations.clear();
        Action.actions.clear();
        Creatures.creatures.clear();
        Group.groups.clear();
        Module.modules.clear();
        Headless.fontCatalogue();
        Module.loadModules();
        Detonator.INSTANCE.currentModule = Module.modules.get(Binding.readBinding(25, "necromancer"));
        Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;
        for (String row : Files.readAllLines(Paths.get("data/necromancer/images.dat")))
            if (row.startsWith("image ")) {
                Images i = new Images();
                i.ID = Binding.getBinding(Binding.imageBinding, row.substring(6));
                i.image = new Image() {
                    {
                        inited = true;
                        width = 96;
                        height = 96;
                    }
                };
                Images.imageList.add(i);
            }
        Animations.loadAnimations();
        Tex.runInit();
        Action.loadAllActions();
        Creatures.loadCreatures();
        Group.loadGroups();
    }

    private BoardUnit unit(String name) {
        for (BoardUnit bu : MercenariesCombatState.board.fullList)
            if (bu.LName.equals(name))
                return bu;
        return null;
    }

    private List<String> shownActions() {
        List<String> names = new ArrayList<>();
        if (combat.actionButtons.isDrawn)
            for (Marker m : combat.actionButtons.elements)
                if (m.isDrawn && m.relatedNode != null)
                    names.add(m.relatedNode.name());
        return names;
    }

    private Marker actionButton(String name) {
        for (Marker m : combat.actionButtons.elements)
            if (m.isDrawn && m.relatedNode != null && m.relatedNode.name().equals(name))
                return m;
        return null;
    }

    @Test
    public void mainMenuLeadsToCombatCreditsAndQuit() throws Exception {
        GenericMainMenuState menu = new GenericMainMenuState(gc, 1);
        int[] expected = {Mercenaries.CombatStateID, 5, 4};
        for (int i = 0; i < expected.length; i++) {
            menu.processClickedMarker(menu.actionButtons.elements.get(i), game);
            assertEquals(expected[i], Detonator.INSTANCE.SwitchStateDetonator);
        }
    }

    @Test
    public void enteringTheFightFillsTheBoardFromGruntsAndTheParty() {
        CombatBoard board = MercenariesCombatState.board;
        assertEquals(Arrays.asList("Grunt", "Brute"), names(board.enemyList));
        assertEquals(Arrays.asList("Burny", "Mikhail", "Lichen", "Necromancer"), names(board.friendlyList));
        assertSame(unit("Grunt"), board.enemyRowList.get(0).slots[0]);
        assertSame(unit("Brute"), board.enemyRowList.get(0).slots[1]);
        assertSame(unit("Lichen"), board.friendlyRowList.get(0).slots[2]);
        assertSame(unit("Necromancer"), board.friendlyRowList.get(1).slots[1]);
        assertEquals(3, board.friendlyRowList.size());
        assertTrue(Detonator.INSTANCE.encounteredGroups.isEmpty());
    }

    private static List<String> names(List<BoardUnit> units) {
        List<String> names = new ArrayList<>();
        for (BoardUnit bu : units)
            names.add(bu.LName);
        return names;
    }

    @Test
    public void timeRunsUntilTheFirstGruntActsThenTheNecromancersTurnComes() throws Exception {
        int partyHP = 0;
        for (BoardUnit bu : MercenariesCombatState.board.friendlyList)
            partyHP += bu.HP.now.value;

        combat.update(gc, game, 10); // no active unit: N's turn processor runs the clicks

        // grunt and necromancer (both speed 25) reach 0 after 4 clicks; the grunt stands first
        assertEquals(5, MercenariesCombatState.turnCounter);
        int afterHP = 0;
        for (BoardUnit bu : MercenariesCombatState.board.friendlyList)
            afterHP += bu.HP.now.value;
        assertEquals(partyHP - 5, afterHP); // the grunt's attack
        assertEquals(100, unit("Grunt").clicksToAct.value);
        assertEquals(1, combat.animations.size());
        assertSame(unit("Grunt"), combat.activeUnit);

        combat.animations.clear(); // the blood splatter has been drawn
        combat.update(gc, game, 10);
        assertSame(unit("Necromancer"), combat.activeUnit);
        assertTrue(combat.friendlyTurn());

        combat.endTurnProcessor.process(); // N: one more click of time
        assertEquals(6, MercenariesCombatState.turnCounter);
        assertEquals(75, unit("Grunt").clicksToAct.value);
    }

    @Test
    public void clickingAUnitTargetsItAndListsItsActionsAndEmptySpaceClearsIt() throws Exception {
        combat.update(gc, game, 10);
        combat.animations.clear();
        combat.update(gc, game, 10); // the necromancer's turn

        combat.processClickedMarker(unit("Brute"), game);
        assertSame(unit("Brute"), combat.focusedUnit);
        assertEquals(Arrays.asList("Attack"), shownActions());

        combat.processClickedMarker(unit("Lichen"), game);
        assertSame(unit("Lichen"), Detonator.INSTANCE.bindedBUTarget);
        assertEquals(Arrays.asList("Heal"), shownActions());

        click = true; // on no marker
        combat.update(gc, game, 10);
        assertNull(combat.focusedUnit);
        assertEquals(Arrays.asList(), shownActions());
    }

    @Test
    public void anActionDamagesOrHealsTheTargetAndEndsTheUnitsTurn() throws Exception {
        combat.update(gc, game, 10);
        combat.animations.clear();
        combat.update(gc, game, 10); // the necromancer's turn (melee damage 4)
        BoardUnit necromancer = combat.activeUnit;

        combat.processClickedMarker(unit("Brute"), game);
        combat.processClickedMarker(actionButton("Attack"), game);
        assertEquals(26, unit("Brute").HP.now.value);
        assertEquals(1, combat.animations.size());
        assertSame(Animations.getAnimationByCode("blood_splatter"), combat.animations.get(0).originalAnimation);
        assertEquals(100, necromancer.clicksToAct.value);

        combat.animations.clear();
        combat.update(gc, game, 10); // time runs until Burny's turn
        assertSame(unit("Burny"), combat.activeUnit);
        unit("Lichen").HP.now.value = 5;
        combat.processClickedMarker(unit("Lichen"), game);
        combat.processClickedMarker(actionButton("Heal"), game);
        assertEquals(15, unit("Lichen").HP.now.value);
    }

    @Test
    public void aFriendlyTurnShowsTheClicksLeftAfterTimeRan() throws Exception {
        combat.update(gc, game, 10);
        combat.animations.clear();
        combat.update(gc, game, 10); // the necromancer's turn
        Detonator.INSTANCE.getBindedValue("agent_clickstoact").value = 100; // it has acted

        combat.update(gc, game, 10); // one click of time: Burny's turn
        assertSame(unit("Burny"), combat.activeUnit);
        assertEquals(75, unit("Grunt").clicksToAct.value);
        assertEquals("Grunt 20/20 (75)", unit("Grunt").description);
        assertTrue(combat.animations.isEmpty());
    }
}

// Mercenaries! loaded as its main does it, from the shipped data of module "necromancer", without a display:
// the fight the menu's New game opens, turn order, targeting and acting
package mercenaries;

import static fenviren.Games.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.Animations;
import fenviren.preui.agents.Detonator;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.Marker;
import mercenaries.states.MercenariesCombatState;
import mercenaries.states.MercenariesLoadingState;

/**
 * The tests share one loaded game, but each test gets a freshly set-up fight from newFight. The
 * board is a static field of the combat state, so it is replaced rather than kept.
 */
public class MercenariesTest {

    static Headless.Container gc;
    static Mercenaries game;
    static MercenariesCombatState combat;

    @BeforeClass
    public static void load() throws Exception {
        NoGL.install();
        game = new Mercenaries();
        gc = Games.load(game, 768, MercenariesLoadingState::new);
        combat = (MercenariesCombatState) game.getState(Mercenaries.CombatStateID);
    }

    /** A fresh fight: the combat state as the loading inits it, entered */
    @Before
    public void newFight() throws Exception {
        // Encountered groups, the board, the active unit and the animations are cleared before
        // init and enter. The fight then starts as the loading sets it up, and the test of New
        // game can check that encounteredGroups stays empty.
        Detonator.INSTANCE.encounteredGroups.clear();
        MercenariesCombatState.board = new CombatBoard();
        combat.activeUnit = null;
        combat.animations.clear();
        combat.init(gc, game);
        combat.enter(gc, game);
    }

    /**
     * This is a linear search of the board's fullList by LName. It returns the first match, or
     * null when no unit has that name.
     */
    static BoardUnit unit(String name) {
        for (BoardUnit bu : MercenariesCombatState.board.fullList)
            if (bu.LName.equals(name))
                return bu;
        return null;
    }

    /**
     * The LNames are listed in board order and formatted by List.toString, for example "[Grunt,
     * Brute]".
     */
    static String names(List<BoardUnit> units) {
        List<String> names = new ArrayList<>();
        for (BoardUnit bu : units)
            names.add(bu.LName);
        return names.toString();
    }

    /**
     * A marker counts only when both the action group and the marker are drawn. When the group is
     * hidden, the result is "[]" even if markers are set to drawn.
     */
    static String shownActions() {
        List<String> names = new ArrayList<>();
        for (Marker m : combat.actionButtons.elements)
            if (combat.actionButtons.isDrawn && m.isDrawn)
                names.add(m.relatedNode.name());
        return names.toString();
    }

    /** Time runs until the grunt has hit; the necromancer's turn */
    static void toTheNecromancersTurn() throws Exception {
        // The first update lets the grunt act. Clearing its animation before the second update is
        // what lets that update hand the turn on, as in the turn-order test.
        combat.update(gc, game, 10);
        combat.animations.clear(); // the blood splatter has been drawn
        combat.update(gc, game, 10);
    }

    @Test
    public void newGameOpensTheFightOfTheGruntsAndTheParty() {
        // Clicking New game on the menu, state 1, returns the combat state's ID.
        assertEquals(Mercenaries.CombatStateID, click(game.getState(1), "New game"));
        CombatBoard board = MercenariesCombatState.board;
        assertEquals("[Grunt, Brute]", names(board.enemyList));
        assertEquals("[Burny, Mikhail, Lichen, Necromancer]", names(board.friendlyList));
        assertSame(unit("Grunt"), board.enemyRowList.get(0).slots[0]);
        assertSame(unit("Brute"), board.enemyRowList.get(0).slots[1]);
        assertSame(unit("Lichen"), board.friendlyRowList.get(0).slots[2]);
        assertSame(unit("Necromancer"), board.friendlyRowList.get(1).slots[1]);
        assertTrue(Detonator.INSTANCE.encounteredGroups.isEmpty());
    }

    @Test
    public void timeRunsUntilTheGruntFirstInLineActsThenTheNecromancersTurnComesAndNPassesTime() throws Exception {
        // The party's HP is summed before the first update, and the sum after is subtracted from
        // it. What remains is the damage dealt, 5 here.
        int partyHP = 0;
        for (BoardUnit bu : MercenariesCombatState.board.friendlyList)
            partyHP += bu.HP.now.value;

        combat.update(gc, game, 10); // no active unit: the turn processor runs the clicks
        // grunt (the board's first unit) and necromancer (both speed 25) reach 0 after 4 clicks; the grunt stands first
        assertEquals(5, MercenariesCombatState.turnCounter);
        for (BoardUnit bu : MercenariesCombatState.board.friendlyList)
            partyHP -= bu.HP.now.value;
        assertEquals(5, partyHP); // the grunt's attack
        // Acting resets the grunt's countdown to 100.
        assertEquals(100, unit("Grunt").clicksToAct.value);
        assertEquals(1, combat.animations.size());
        assertSame(unit("Grunt"), combat.activeUnit);

        combat.animations.clear();
        // With the animation list empty, the next update gives the turn to the necromancer.
        combat.update(gc, game, 10);
        assertSame(unit("Necromancer"), combat.activeUnit);
        assertTrue(combat.friendlyTurn());

        Games.press(combat.input, "pressed", Input.KEY_N); // one more click of time
        combat.processPressedKey(combat.input, game);
        assertEquals(6, MercenariesCombatState.turnCounter);
        // The description reads name, HP over max HP, then clicks to act. The grunt's countdown of
        // 100 after acting, less one click at speed 25, gives 75.
        assertEquals("Grunt 20/20 (75)", unit("Grunt").description);
    }

    @Test
    public void clickingAUnitTargetsItAndListsItsActionsAndEmptySpaceClearsIt() throws Exception {
        toTheNecromancersTurn();
        // Clicking an enemy focuses it and shows only the action usable on it, Attack.
        click(combat, unit("Brute"));
        assertSame(unit("Brute"), combat.focusedUnit);
        assertEquals("[Attack]", shownActions());

        // Clicking a friendly unit sets it as the bound target and shows Heal instead.
        click(combat, unit("Lichen"));
        assertSame(unit("Lichen"), Detonator.INSTANCE.bindedBUTarget);
        assertEquals("[Heal]", shownActions());

        // A mouse press with no marker under the pointer clears the focus on the next update and
        // hides the actions.
        Games.press(combat.input, "mousePressed", Input.MOUSE_LEFT_BUTTON); // on no marker
        combat.update(gc, game, 10);
        assertNull(combat.focusedUnit);
        assertEquals("[]", shownActions());
    }

    @Test
    public void anActionDamagesOrHealsTheTargetAndEndsTheUnitsTurn() throws Exception {
        toTheNecromancersTurn(); // melee damage 4
        BoardUnit necromancer = combat.activeUnit;
        click(combat, unit("Brute"));
        click(combat, Games.option(combat.actionButtons, "Attack"));
        // The Brute had 30 HP, so the melee damage of 4 leaves 26.
        assertEquals(26, unit("Brute").HP.now.value);
        assertSame(Animations.getAnimationByCode("blood_splatter"), combat.animations.get(0).originalAnimation);
        // Acting resets the necromancer's countdown to 100, which ends its turn.
        assertEquals(100, necromancer.clicksToAct.value);

        combat.animations.clear();
        combat.update(gc, game, 10); // one click of time: Burny's turn
        assertSame(unit("Burny"), combat.activeUnit);
        // The grunt's countdown still reads 75.
        assertEquals("Grunt 20/20 (75)", unit("Grunt").description);
        // Lichen's HP is lowered to 5 so the heal shows: 5 rises to 15.
        unit("Lichen").HP.now.value = 5;
        click(combat, unit("Lichen"));
        click(combat, Games.option(combat.actionButtons, "Heal"));
        assertEquals(15, unit("Lichen").HP.now.value);
    }
}

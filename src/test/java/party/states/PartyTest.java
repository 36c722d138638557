// Headless tests of the Party Overlord jobs, loaded as Party.main does it from the shipped data:
// menu, intro, character generation, overview, club and the talk with a girl.
package party.states;

import static fenviren.Games.click;
import static fenviren.Games.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;

import party.Girl;
import party.PC;
import party.Party;

import fenviren.Games;
import fenviren.NoGL;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.Req;
import fenviren.bindedobjects.Stat;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.bindedobjects.Maps;
import fenviren.preui.objects.Headless;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.PlusMinus;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

/**
 * All tests share the states built once in load, along with the static player, girl and map they
 * act on, so each test sets the static fields it depends on, as the talk tests do with activeGirl.
 */
public class PartyTest {

    static Headless.Container gc;
    static Party party;

    @BeforeClass
    public static void load() throws Exception {
        // NoGL is installed before the container and states are created, the same order the other
        // game loaders use.
        NoGL.install();
        // The marker screen height is set before initStatesList, so markers built there use
        // Party's height.
        Marker.ScreenHeight = Party.height;
        gc = new Headless.Container();
        // Party.TheGame is assigned together with the local field, so code that reaches the game
        // through the static sees this instance.
        party = Party.TheGame = new Party();
        // Builds every state of the game on the headless container.
        party.initStatesList(gc);
    }

    static SlickStateTemplate state(int id) {
        return (SlickStateTemplate) party.getState(id);
    }

    /**
     * Returns the first TextMarker in the state's draw storage whose text equals text exactly,
     * without trimming, or null if none matches.
     */
    static TextMarker button(SlickStateTemplate state, String text) {
        for (Marker m : state.drawStorage) {
            if (m instanceof TextMarker && text.equals(((TextMarker) m).textCapsule.text)) return (TextMarker) m;
        }
        return null;
    }

    /** the options a player sees: the group's drawn buttons */
    static String shown(ButtonGroup group) {
        List<String> names = new ArrayList<>();
        for (TextMarker m : group.elements)
            if (m.isDrawn)
                names.add(m.textCapsule.text.trim());
        return names.toString();
    }

    /**
     * Reads StateBasedGame's private nextState field by reflection. If no transition is pending,
     * the cast yields null and getID throws NullPointerException.
     */
    static int nextStateID() throws Exception {
        Field next = StateBasedGame.class.getDeclaredField("nextState");
        next.setAccessible(true);
        return ((GameState) next.get(party)).getID();
    }

    @Test
    public void menuStartsTheIntroOrExits() {
        SlickStateTemplate menu = state(Party.MainMenuStateID);
        TextMarker start = button(menu, "Start");
        // Non-null textLines shows that the button's text has been laid out.
        assertNotNull(start.textCapsule.textLines);
        assertEquals(Party.IntroStateID, click(menu, start));
        assertEquals(Party.QuitStateID, click(menu, button(menu, "Exit")));
    }

    @Test
    public void aClickOffTheTextEndsTheIntro() throws Exception {
        IntroState intro = (IntroState) state(Party.IntroStateID);
        assertTrue(intro.introBox.textCapsule.textLines[0].startsWith("You have been diagnosed"));
        // The click goes through the real input path: NoGL places the pointer at (900, 700),
        // Games.press records the left button, and the two updates handle it before the transition
        // is read.
        NoGL.pointAt(900, 700);
        Games.press(intro.input, "mousePressed", Input.MOUSE_LEFT_BUTTON);
        intro.update(gc, party, 0);
        intro.update(gc, party, 0);
        assertEquals(Party.GenerationStateID, nextStateID());
    }

    @Test
    public void generationTogglesPerksAndMovesStatPointsFromThePool() throws Exception {
        GenerationState generation = (GenerationState) state(Party.GenerationStateID);
        // Perk button 1 is tied to Perk.perks.get(1); each click toggles both the player's perk
        // and the button's focus.
        TextMarker funny = generation.perkButtons.elements.get(1);
        assertSame(Perk.perks.get(1), funny.relatedNode);
        click(generation, funny);
        assertTrue(PC.player.hasPerk(1) && funny.isFocused);
        click(generation, funny);
        assertFalse(PC.player.hasPerk(1) || funny.isFocused);

        assertEquals(Stat.stats.size(), generation.statButtons.elements.size());
        // The stat buttons match the stats one to one, and the first is a PlusMinus for the
        // player's first stat.
        PlusMinus charm = (PlusMinus) generation.statButtons.elements.get(0);
        int before = PC.player.stats.get(0).now.value;
        // Pointing 5 pixels inside the right end of the image hits the plus side. Of three clicks,
        // the pool of 2 pays for two, so the stat rises by 2 and the pool ends at 0.
        NoGL.pointAt(charm.getImageEndX() - 5, charm.screenCoords.getIntY() + 5);
        for (int i = 0; i < 3; i++) click(generation, charm); // the pool holds 2 points
        assertEquals(before + 2, PC.player.stats.get(0).now.value);
        assertEquals(0, charm.pool.now.value);
        // Pointing 5 pixels inside the left edge hits the minus side: the stat drops by 1 and the
        // label shows the new value.
        NoGL.pointAt(charm.screenCoords.getIntX() + 5, charm.screenCoords.getIntY() + 5);
        click(generation, charm);
        assertEquals(before + 1, PC.player.stats.get(0).now.value);
        assertEquals("Charm: " + (before + 1), charm.textCapsule.text);
        assertEquals(2, texts(generation.skillButtons).size());

        assertEquals(Party.OverviewStateID, click(generation, button(generation, "Continue")));
    }

    @Test
    public void overviewShowsTheHoveredTileAndGoesToAClub() throws Exception {
        OverviewState overview = (OverviewState) state(Party.OverviewStateID);
        Tile tile = Maps.currentMap.tile[2][3];
        // The pointer is placed 5 pixels inside tile (2,3). After the updates, the info names the
        // tile and gives its coordinates as floats, (2.0:3.0).
        NoGL.pointAt(tile.screenCoords.getIntX() + 5, tile.screenCoords.getIntY() + 5);
        overview.update(gc, party, 0);
        overview.update(gc, party, 0);
        overview.update(gc, party, 0);
        assertEquals("[Dance floor (2.0:3.0)]", texts(overview.tileInfo).toString());

        // The first overview button leads to the pre-club state.
        assertEquals(Party.PreClubStateID, click(overview, overview.overviewButtons.elements.get(0)));
    }

    @Test
    public void clubOffersFourGirlsAndApproachesTheSelectedOne() throws Exception {
        // Entering the pre-club state alone starts the transition to the club, and Party.clubState
        // holds the club that was set up.
        state(Party.PreClubStateID).enter(gc, party);
        assertEquals(Party.ClubStateID, nextStateID());
        ClubState club = Party.clubState;
        assertEquals(4, texts(club.girlButtons).size());

        // With no girl picked, approach asks for no state switch and returns -1.
        assertEquals(-1, click(club, club.approachButton));
        Girl girl = club.girlList.get(2);
        // Clicking the third girl button makes that girl the talk state's active girl and focuses
        // the button; the girl info then starts with her name.
        click(club, club.girlButtons.elements.get(2));
        assertSame(girl, InteractionState.activeGirl);
        assertTrue(club.girlButtons.elements.get(2).isFocused);
        assertEquals("Name: " + girl.person.LName, texts(club.girlInfo).get(0));
        assertEquals(Party.InteractionStateID, click(club, club.approachButton));
        assertEquals(Party.OverviewStateID, click(club, button(club, "Leave")));
    }

    @Test
    public void anActionTellsItsTextAndChangesTheGirlAndTheStage() throws Exception {
        // A fresh girl is made active before enter, because the talk state reads
        // InteractionState.activeGirl.
        Girl girl = InteractionState.activeGirl = Girl.newGirl();
        InteractionState talk = (InteractionState) state(Party.InteractionStateID);
        SlickStateTemplate template = talk; // the options are the template's action buttons (its hover info shows them)
        talk.enter(gc, party);
        assertEquals("[Smile at her]", texts(template.actionButtons).toString());

        // Smile at her adds 1 curiosity and sets the local stage value l_stage to 1, which changes
        // the options to Talk to her and Tell a joke.
        click(talk, template.actionButtons.elements.get(0));
        assertEquals("[She smiles back.]", texts(talk.resultOutput).toString());
        assertEquals(1, girl.curiosity.value);
        assertEquals(1, Detonator.INSTANCE.getBindedLocalValue("l_stage").value);
        assertEquals("Curiosity: 1", texts(InteractionState.opinionInfo).get(1));
        assertEquals("[Talk to her, Tell a joke]", texts(template.actionButtons).toString());

        // Talk to her raises opinion to 2 and lowers barrier to -1. The options become Tell a joke
        // and Ask her to dance, and the joke, at index 1, raises trust to 2.
        click(talk, template.actionButtons.elements.get(0));
        assertEquals(2, girl.opinion.value);
        assertEquals(-1, girl.barrier.value);
        assertEquals("[Tell a joke, Ask her to dance]", texts(template.actionButtons).toString());
        click(talk, template.actionButtons.elements.get(1));
        assertEquals(2, girl.trust.value);

        // The first passive button leads back to the club.
        assertEquals(Party.ClubStateID, click(talk, talk.PassiveButtons.elements.get(0)));
    }

    @Test
    public void theTalkOpensWithTheOptionsThatTheApproachedGirlsValuesAllow() throws Exception {
        // Parsing one data row adds a requirement to the smile action, so the test controls
        // whether smile is offered.
        Action smile = Action.getActionByCode("smile");
        StringAnalyst reader = new StringAnalyst(); // a data row: smiling needs her opinion at 2
        reader.openFile(new StringReader("value opinion >= 2"));
        reader.readRow();
        // The parsed requirement goes into ReqList.lastReqList, here smile's own list, and the
        // finally block removes that last entry so smile is unchanged afterwards.
        ReqList.lastReqList = smile.reqs;
        Req.analyzeStringForReqs(reader.fullStr, reader);
        try {
            InteractionState talk = (InteractionState) state(Party.InteractionStateID);
            SlickStateTemplate template = talk;
            InteractionState.activeGirl = Girl.newGirl();
            talk.enter(gc, party);
            // A fresh girl fails the requirement, so no option is drawn; with her opinion set to
            // 2, smile is shown.
            assertEquals("[]", shown(template.actionButtons));

            InteractionState.activeGirl = Girl.newGirl();
            InteractionState.activeGirl.opinion.value = 2;
            talk.enter(gc, party);
            assertEquals("[Smile at her]", shown(template.actionButtons));
        } finally {
            smile.reqs.remove(smile.reqs.size() - 1);
        }
    }
}

/*
 * Runs a turn-based combat screen over a static row-based board that is shared by every instance.
 * When the state is entered, it fills the board from the queued encountered groups and then adds a
 * fixed set of friendly units. On each frame, `update` moves to the next unit when none is acting
 * or when the acting unit has `clicksToAct` above zero. The choice itself is left to
 * `endTurnProcessor`, and this state only clears `activeUnit` first. During a friendly turn,
 * clicks focus a unit and fill the action buttons for it. `render` draws borders coloured by how
 * the focused and active units' sides compare.
 */
package mercenaries.states;

import mercenaries.MercenaryTurnProcessor;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Group;
import fenviren.preui.agents.Detonator;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class MercenariesCombatState extends SlickStateTemplate
{
    
    /**
     * Static, so every instance shares it; `enter` resets it to 1 and `render` draws it, but
     * nothing in this class increments it.
     */
    public static long turnCounter; // just a counter, for debug, etc.
    
    /**
     * Static, so units added by any instance, or by earlier entries into this state, stay on the
     * same board.
     */
    public static CombatBoard board = new CombatBoard();
    
    public BoardUnit activeUnit = null; // unit that controls this board, will be a PC for the most part
    public BoardUnit focusedUnit = null; // the unit that's currently under focus of Controlling unit
    
    /**
     * Both sides are compared against a unit's `side.value`, and a unit with any other value
     * counts as not friendly in `friendlyTurn` and `render`.
     */
    public static final int friendlySide = 1; // TODO: actual "friendlySide" define
    public static final int enemySide = 2; // TODO: same
    
    /**
     * Handles the N-key end of turn and picks the next acting unit for `nextActiveUnit`.
     */
    public MercenaryTurnProcessor endTurnProcessor = new MercenaryTurnProcessor();
    
    /**
     * Passes the unit code and side to the global creature factory, always with the static board,
     * and returns whatever that factory builds.
     */
    public final BoardUnit spawnUnit(int setSide, String byCode)
    {
        return Detonator.INSTANCE.creatureFactory.produceBoardUnit(byCode, setSide, board);
    }
    
    /**
     * The action group is completed while empty and hidden, so nothing shows until a unit is
     * clicked. Because the board is static, `updateAllDescriptions` can already find units here.
     */
    public MercenariesCombatState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
        
        this.stateID = setStateID;
        this.infoFont = Fonts.Droid_Sans_16_No_Outline;
        this.textFont = Fonts.Droid_Sans_16_No_Outline; // TODO: move this to stateTemplate
        
        actionButtons = addGroup(810, 100);
        infoWindow = addInfoGroup(300, 50);
        
        actionButtons.complete();
        actionButtons.isDrawn = false;

        updateAllDescriptions();
    }
    
    /**
     * Chooses "hostile" combat actions when the focused unit's side differs from the active unit's
     * side, and "friendly" ones otherwise. It needs `activeUnit` to be set whenever `focusedUnit`
     * is set. It does not make the group visible; `processClickedMarker` does that.
     */
    public void fillActionList()
    {
        if (focusedUnit != null)
        {
            actionButtons.restartFilling();
            if (focusedUnit.side.value != activeUnit.side.value)
            actionButtons.collectAllActionsInGroupWithTag("combat","hostile");
            else actionButtons.collectAllActionsInGroupWithTag("combat", "friendly");
            actionButtons.complete();
        }
        else
        {
            hideActionList();
        }
    }
    
    /**
     * Queues the "grunts" group so that the next `enter` places it on the board. It then sets up
     * the rows as 3 by 3.
     */
    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        super.init(gc, sbg);
        Detonator.INSTANCE.encounteredGroups.add(Group.getGroupByCode("grunts"));
        board.initRows(3, 3);
    }
    
    public void drawAllUnits()
    {
        for(BoardUnit u : board.fullList)
        {
            u.draw();
        }
    }
    
    /**
     * Returns false when no unit is acting, so clicks are ignored between units.
     */
    public boolean friendlyTurn()
    {
        if (activeUnit == null) return false;
        else return (activeUnit.side.value == friendlySide);
    }
    
    /**
     * Hides the group and empties its stored actions, so a later `fillActionList` starts from
     * nothing.
     */
    public void hideActionList()
    {
        actionButtons.isDrawn = false;
        // discard any stored info about player options
        actionButtons.restartFilling();
        actionButtons.complete();
    }
    
    public void unfocusUnit()
    {
        this.focusedUnit = null;
        hideActionList();
    }
    
    /**
     * Borders are drawn after the units so they appear on top. If the active unit is also focused,
     * its blue focus border is overdrawn in cyan. For example, a friendly unit that clicks itself
     * first gets blue, then cyan.
     */
    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
        
        drawAllActive();
        drawAllUnits();
        drawCoords(600, 30);
        this.systemFont.drawString(600, 60, Long.toString(turnCounter));
        processAnimations();
        
        if (focusedUnit != null && activeUnit != null)
        {
            if (focusedUnit.side.value != activeUnit.side.value)
            {
                focusedUnit.drawBorders(gx, Color.red);
            } else
            {
                focusedUnit.drawBorders(gx, Color.blue);
            }
        }
        
        if (activeUnit != null)
        {
            if (activeUnit.equals(focusedUnit))
            {
                activeUnit.drawBorders(gx, Color.cyan);
            } else if (activeUnit.side.value == friendlySide)
            {
                activeUnit.drawBorders(gx, Color.green);
            } else
            {
                activeUnit.drawBorders(gx, Color.yellow);
            }
        }
    }

    /**
     * Runs only while interaction is not blocked. A click that hits no marker drops the focus. The
     * second null check gives a retry in the same frame: if the first `nextActiveUnit` leaves
     * `activeUnit` null, it is called again.
     */
    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
    {
        super.update(gc, sbg, delta);
        if (!interactionBlocked())
        {
            if (clickedNotMarker)
            {
                if (hoveredMarkerType() == Marker.MarkerType.NullMarker)
                {
                    unfocusUnit();
                }
            }
            if (activeUnit != null && activeUnit.clicksToAct.value > 0)
            {
                Log.info("Unit is done acting");
                nextActiveUnit();
                Log.info("Active unit is null: "+(activeUnit == null));
            }
            
            if (activeUnit == null)
            {
                nextActiveUnit();
            }
        }
    }
    
    /**
     * Pressing N runs end-of-turn processing and then refreshes every unit description to show the
     * results.
     */
    @Override
    public void processPressedKey(Input input, StateBasedGame game)
    {
        if (pressedKey(Input.KEY_N))
        {
            endTurnProcessor.process();
            updateAllDescriptions();
        }
    }
    
    /**
     * Acts only on a friendly turn. A click on a unit marker focuses that unit and shows its
     * action list. A click on one of this state's action buttons that has a related node runs that
     * button's action.
     */
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game)
    {
        
        if (friendlyTurn())
        {
            this.checkClickEffect(clickedMarker);
            
            if (clickedMarker.markerID() == Marker.MarkerType.BoardUnitMarker)
            {
                unitBecomesTargetted((BoardUnit) clickedMarker);
                actionButtons.isDrawn = true;
                fillActionList();
            }

            if (clickedMarker.inGroup == actionButtons && actionButtons != null && clickedMarker.relatedNode != null)
            {
                processClickedActionButton((TextMarker) clickedMarker);
            }
        }
    }

    /**
     * Clears the encountered groups after placing them, so entering again does not place the same
     * groups twice. The four friendly units go into row 0 at slots 1 to 3 and into row 1 at slot
     * 2.
     */
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException
    {
        super.enter(container, game);
        this.turnCounter = 1;
        for (Group g : Detonator.INSTANCE.encounteredGroups)
        {
            board.fillFromGroup(g);
        }
        Detonator.INSTANCE.encounteredGroups.clear(); // we are done with groups for now
        
        board.friendlyRowList.get(0).addUnit(spawnUnit(friendlySide, "burny"), 1);
        board.friendlyRowList.get(0).addUnit(spawnUnit(friendlySide, "mikhail"), 2);
        board.friendlyRowList.get(0).addUnit(spawnUnit(friendlySide, "lichen"), 3);
        
        board.friendlyRowList.get(1).addUnit(spawnUnit(friendlySide, "necromancer"), 2);
    }
    
    public final void updateAllDescriptions()
    {
        for(BoardUnit bu : board.fullList)
        {
            bu.updateDescription();
        }
    }
    
    /**
     * Binds the unit's values under the "target_" prefix and publishes it globally. It also writes
     * the unit into the active unit's AI target, so `activeUnit` must be set for a non-null
     * argument. A null argument clears the focus and the global target but leaves the action list
     * as it is.
     */
    public void unitBecomesTargetted(BoardUnit bu)
    {
        if (bu != null)
        {
            this.focusedUnit = bu;
            focusedUnit.bindValues("target_");
            Detonator.INSTANCE.bindedBUTarget = focusedUnit; // rebind
            activeUnit.AI.target = focusedUnit; // just to synchronize
        }
        else
        {
            focusedUnit = null;
            Detonator.INSTANCE.bindedBUTarget = null;
        }
    }
    
    /**
     * Binds values under the "agent_" prefix, then restores the focus to this unit's remembered AI
     * target. Because of this, the focus follows each unit's own last target.
     */
    public final void unitBecomesActive(BoardUnit bu)
    {
        activeUnit = bu;
        bu.bindValues("agent_");
        Detonator.INSTANCE.bindedBUAgent = bu;
        
        unitBecomesTargetted(activeUnit.AI.target);
    }
    
    /**
     * Both branches refresh the descriptions. A friendly turn also rebuilds the action list for
     * the current focus.
     */
    public void nextActiveUnit()
    {
        activeUnit = null;
        endTurnProcessor.getNextActingUnit();
        
        if (!friendlyTurn())
        {
            updateAllDescriptions();
        } else
        {
            updateAllDescriptions();
            fillActionList();
        }
    }
    
    /**
     * Skips buttons that have no related node. Otherwise it runs the action and refreshes all
     * descriptions so that changed values appear.
     */
    @Override
    public void processClickedActionButton(TextMarker clickedButton)
    {
        Log.info("Process action button");
        if (clickedButton.relatedNode != null)
        {
            clickedButton.processRelatedAction(); // actual effect 
            Log.info("Finished processing action effects");
            updateAllDescriptions();
        }
        
    }
    
}

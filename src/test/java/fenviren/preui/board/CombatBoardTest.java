package fenviren.preui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Group;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.agents.Detonator;

public class CombatBoardTest {

    private static BoardUnit unit(int speed) {
        Creatures c = new Creatures();
        c.maxHP = 12;
        c.speed = speed;
        return new BoardUnit(c);
    }

    @After
    public void dropFactory() {
        Detonator.INSTANCE.creatureFactory = null;
    }

    @Test
    public void theFasterUnitActsFirstAndActingStartsItsWaitAnew() {
        BoardUnit slow = unit(30), fast = unit(45);
        ArrayList<BoardUnit> acting = new ArrayList<>();
        // the clicks of MercenaryTurnProcessor.processUnitTurn, until a unit may act
        while (acting.isEmpty()) {
            for (BoardUnit bu : Arrays.asList(slow, fast)) {
                if (bu.clicksToAct.value > 0)
                    bu.clicksToAct.decrease(bu.speed.value);
                if (bu.clicksToAct.value == 0)
                    acting.add(bu);
            }
        }
        assertEquals(Arrays.asList(fast), acting);
        assertEquals(10, slow.clicksToAct.value);
        slow.clicksToAct.decrease(slow.speed.value);
        assertEquals(0, slow.clicksToAct.value);

        // an action's "set agent_clickstoact = 100" reaches the acting unit through its bindings
        fast.bindValues("agent_");
        Detonator.INSTANCE.getBindedValue("agent_clickstoact").value = 100;
        assertEquals(100, fast.clicksToAct.value);
        assertEquals(12, Detonator.INSTANCE.getBindedValue("agent_hp").value);
    }

    @Test
    public void aGroupTakesTheFreeEnemySlotsFrontRowFirst() {
        CombatBoard board = new CombatBoard();
        board.initRows(2, 2);
        Detonator.INSTANCE.creatureFactory = new AbstractCreatureFactory() {
            @Override
            public BoardUnit produceBoardUnit(String creatureCode, int setSide, CombatBoard onBoard) {
                BoardUnit bu = unit(10);
                bu.side.value = setSide;
                onBoard.fullList.add(bu);
                onBoard.enemyList.add(bu);
                return bu;
            }
        };
        BoardUnit guard = unit(10);
        board.enemyRowList.get(0).addUnit(guard, 1);
        Group grunts = new Group();
        grunts.members.addAll(Arrays.asList("grunt", "grunt", "grunt", "grunt"));

        board.fillFromGroup(grunts);

        assertEquals(3, board.enemyList.size());
        assertSame(guard, board.enemyRowList.get(0).slots[0]);
        assertSame(board.enemyList.get(0), board.enemyRowList.get(0).slots[1]);
        assertSame(board.enemyList.get(2), board.enemyRowList.get(1).slots[1]);
        assertEquals(CombatBoard.enemySide, board.enemyList.get(0).side.value);
        BoardUnit back = board.enemyRowList.get(1).slots[1];
        assertEquals(CombatBoard.middleX + CombatBoard.rowWidth, back.screenCoords.getIntX());
        assertEquals(CombatBoard.slotStartY + CombatBoard.slotHeight, back.screenCoords.getIntY());
        assertNull(board.friendlyRowList.get(0).slots[0]);
    }
}

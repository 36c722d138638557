/*
 * Runs the AI and bullet agents on small maps from GridFixture and checks units and missiles after
 * each process call. The bullet test puts a ScreenCoordsCalculator on the shared Detonator. The
 * @After method clears it, so later tests start without one.
 */
package fenviren.preui.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import fenviren.objects.creatures.ai.PCBrain;
import fenviren.objects.creatures.ai.SimpleDefenderBrain;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.GridFixture;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;

public class AgentsTest {

    @After
    public void dropScreenCalculator() {
        Detonator.INSTANCE.screenCoordsCalculator = null;
    }

    @Test
    public void theAIAgentRunsTheBrainOfEveryUnitOnTheCurrentMap() {
        // One floor row of four tiles: the player stands at x 1 and the monster at x 4.
        Map map = GridFixture.map("....");
        Unit player = GridFixture.unit(1, 1, 1, map);
        player.AIBrain = new PCBrain(player);
        player.maxActionPoints.value = 5;
        Unit monster = GridFixture.unit(2, 4, 1, map);
        monster.AIBrain = new SimpleDefenderBrain(monster);

        // One process call runs the brain of each unit on the current map, which GridFixture.map
        // set.
        new AIAgent().process();

        // The player's action points come back to its maximum of 5. The defender targets the
        // player, turns to direction 4 and keeps 1 action point.
        assertEquals(5, player.actionPoints.value);
        assertSame(player, monster.target);
        assertEquals(4, monster.direction);
        assertEquals(1, monster.actionPoints.value);
    }

    @Test
    public void bulletsFlyPastTheirOwnSideAndHitTheOtherFromEitherSideUntilSomethingStopsThem() {
        // Floor from x 1 to 5 and a wall at x 6, all in row 1.
        Map map = GridFixture.map(".....#");
        Detonator.INSTANCE.screenCoordsCalculator = new ScreenCoordsCalculator();
        Unit friend = GridFixture.unit(1, 2, 1, map);
        Unit enemy = GridFixture.unit(2, 4, 1, map);
        // A side 1 bullet at x 1 moving one tile per process call, with the damage of 3 that
        // GridFixture gives it.
        Bullet shot = GridFixture.bullet(1, 1, 1, 1.0, map);
        BulletAgent agent = new BulletAgent();

        agent.process();
        assertEquals(2, shot.mapCoords.getIntX());
        // After one step the bullet is over its own side's unit at x 2, and that unit keeps its 10
        // hit points.
        assertEquals(10, friend.HP.now.value);
        agent.process();
        agent.process();
        // Two more steps bring it to the enemy at x 4: 10 - 3 = 7. The bullet is then gone from
        // the map's list and from that tile.
        assertEquals(7, enemy.HP.now.value);
        assertFalse(map.missiles.contains(shot));
        assertFalse(map.tile[4][1].missiles.contains(shot));

        // A bullet that starts next to the wall is removed once it runs into the wall.
        Bullet intoWall = GridFixture.bullet(2, 5, 1, 1.0, map);
        agent.process();
        assertTrue(map.missiles.isEmpty());
        assertFalse(map.tile[5][1].missiles.contains(intoWall));

        // Moving left from x 5, this bullet hits the enemy within one process call: 7 - 3 = 4.
        Bullet fromTheRight = GridFixture.bullet(1, 5, 1, -0.25, map);
        agent.process();
        assertEquals(4, enemy.HP.now.value);
        assertFalse(map.missiles.contains(fromTheRight));
    }
}

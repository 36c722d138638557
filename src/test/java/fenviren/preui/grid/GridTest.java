/*
 * Checks unit movement, pathfinding, unit lookup, landmarks and tile effects on maps built by
 * GridFixture, where '.' is floor, '#' is a wall and coordinates start at 1. Each test builds its
 * own map, which also becomes Maps.currentMap and empties the catalogues. The landmark test reads
 * an action and a landmark from text rows through StringAnalyst before it places the landmark by
 * its code.
 */
package fenviren.preui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;
import org.newdawn.slick.util.pathfinding.Path;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Effects;
import fenviren.bindedobjects.Landmarks;
import fenviren.preui.agents.Detonator;
import fenviren.tex.StringAnalyst;

public class GridTest {

    @Test
    public void movementAndPathsKeepOffWallsAndTheMapEdge() {
        Map map = GridFixture.map(
                "...",
                ".#.",
                "...");
        // The unit starts at column 1, row 2, just left of the wall in the centre.
        Unit u = GridFixture.unit(1, 1, 2, map);

        // Moving right would enter the wall at 2,2, so x stays 1.
        u.performMove(1.0, 0.0);
        assertEquals(1.0, u.mapCoords.x, 0);
        // Moving by -0.5 from x 1 would leave the map at its left edge, so x stays 1.
        u.performMove(-0.5, 0.0);
        assertEquals(1.0, u.mapCoords.x, 0);
        // One row down onto the floor at 1,3; that tile then returns the unit.
        u.performMove(0.0, 1.0);
        assertEquals(3.0, u.mapCoords.y, 0);
        assertSame(u, map.tile[1][3].returnUnit());

        // A path to the top right corner: no step may be a wall, and the last step is in column 3.
        u.targetTile(3, 1);
        Path path = u.pathfinder.path;
        assertNotNull(path);
        for (int i = 0; i < path.getLength(); i++)
            assertFalse(map.tile[path.getX(i)][path.getY(i)].isObstacle());
        assertEquals(3, path.getX(path.getLength() - 1));
    }

    @Test
    public void aUnitInTheLastColumnAndRowIsFoundAndBumpedInto() {
        Map map = GridFixture.map(
                "..",
                "..");
        // This unit sits in the last column and row, 2,2, the highest index of the 1-based tile
        // arrays.
        Unit corner = GridFixture.unit(2, 2, 2, map);
        Unit mover = GridFixture.unit(1, 1, 2, map);

        assertSame(corner, map.returnTileUnit(2, 2, 0));
        // Direction 6 from 1,2 runs into the corner unit, so move returns false and collidedUnit
        // holds that unit.
        assertFalse(mover.move(6));
        assertSame(corner, mover.collidedUnit);
    }

    @Test
    public void aUnitHeadingForANeighbourTileStepsOntoIt() {
        // As the minion AIs do: direction = calculateVector(next tile), then move(direction).
        Map map = GridFixture.map(
                "...",
                "...",
                "...");
        Unit u = GridFixture.unit(1, 2, 2, map);
        // Covers all eight neighbours of the centre tile. A teleport puts the unit back on 2,2
        // before each step.
        for (int x = 1; x <= 3; x++)
            for (int y = 1; y <= 3; y++) {
                if (x == 2 && y == 2)
                    continue;
                u.performTeleport(2, 2);
                // calculateVector turns the target tile into the direction that move takes.
                assertTrue(u.move(u.mapCoords.calculateVector(x, y)));
                assertEquals(x + ":" + y, u.mapCoords.getIntX() + ":" + u.mapCoords.getIntY());
            }
    }

    @Test
    public void aLandmarkPlacedByItsCodeRunsItsActionAndATileEffectLastsTheTurnsGiven() {
        Map map = GridFixture.map("..");
        StringAnalyst rows = new StringAnalyst();
        // Defines an action named gather that adds 2 to the bound value gathered.
        rows.openFile(new StringReader("action gather\nset gathered + 2"));
        while (!rows.eof) {
            rows.readRow();
            Action.analyzeStringForActions(rows);
        }
        // The landmark row names the action by its code, so the action rows are read first.
        rows.openFile(new StringReader("landmark well\naction gather"));
        while (!rows.eof) {
            rows.readRow();
            Landmarks.analyzeStringForLandmarks(rows);
        }
        Landmarks.lastLandmark.image = GridFixture.image();
        Detonator.INSTANCE.getBindedValue("gathered").value = 0;
        // Building the landmark from the code "well" and processing it runs gather once: 0 + 2 =
        // 2.
        new Landmark(1, 1, "well", map).processAction();
        assertEquals(2, Detonator.INSTANCE.getBindedValue("gathered").value);

        Effects fire = new Effects();
        Effects.effects.add(fire);
        fire.ID = Effects.effects.size() - 1;
        // The effect is given 3 turns: removing 2 leaves it on the tile, and removing 1 more takes
        // it off.
        map.tile[2][1].addEffect(fire.ID, 3);
        map.tile[2][1].removeEffect(fire.ID, 2);
        assertNotNull(map.tile[2][1].returnEffect(fire.ID));
        map.tile[2][1].removeEffect(fire.ID, 1);
        assertEquals(null, map.tile[2][1].returnEffect(fire.ID));
    }
}

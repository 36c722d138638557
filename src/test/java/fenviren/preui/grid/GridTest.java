package fenviren.preui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.newdawn.slick.util.pathfinding.Path;

public class GridTest {

    @Test
    public void movementAndPathsKeepOffWallsAndTheMapEdge() {
        Map map = GridFixture.map(
                "...",
                ".#.",
                "...");
        Unit u = GridFixture.unit(1, 1, 2, map);

        u.performMove(1.0, 0.0);
        assertEquals(1.0, u.mapCoords.x, 0);
        u.performMove(-0.5, 0.0);
        assertEquals(1.0, u.mapCoords.x, 0);
        u.performMove(0.0, 1.0);
        assertEquals(3.0, u.mapCoords.y, 0);
        assertSame(u, map.tile[1][3].returnUnit());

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
        Unit corner = GridFixture.unit(2, 2, 2, map);
        Unit mover = GridFixture.unit(1, 1, 2, map);

        assertSame(corner, map.returnTileUnit(2, 2, 0));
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
        for (int x = 1; x <= 3; x++)
            for (int y = 1; y <= 3; y++) {
                if (x == 2 && y == 2)
                    continue;
                u.performTeleport(2, 2);
                assertTrue(u.move(u.mapCoords.calculateVector(x, y)));
                assertEquals(x + ":" + y, u.mapCoords.getIntX() + ":" + u.mapCoords.getIntY());
            }
    }
}

/*
 * Moves every bullet on the current map one step along its vector; a bullet that meets terrain it
 * cannot pass or a unit of another side goes on the kill list, and the kill list is then emptied.
 */
package fenviren.preui.agents;

import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.MapObject;

public class BulletAgent implements ClickProcessor {

    @Override
    public void process() {
        for (Bullet b : Maps.currentMap.missiles) {
            b.performMove(b.vectorX, b.vectorY);
        }
        MapObject.processKillList();
    }
}

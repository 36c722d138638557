/*
 * Applies platform gravity to every unit on the current map on each process call, then runs
 * MapObject.processKillList. Positive y is down, so a fall moves by +fallSpeed.
 */
package fenviren.preui.agents;

import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;

public class PhysicsAgent implements ClickProcessor {

      public static final double fallSpeed = 0.1;
      public static final double jumpSpeed = -0.1;

      //------------PLATFORM PHYSICS------------//
      public void processPlatformPhysics() {
            //GRAVITY
            for (Unit u : Maps.currentMap.units) {

                  if(!u.tileBelow().terrain.canStandOn && u.verticalVelocity.value<=0){
                        u.performMove(0, fallSpeed);
                        u.verticalVelocity.value=-1;
                  }
                  
                  // A rising unit moves up by fallSpeed, has its velocity zeroed if the tile above
                  // is missing or has negative moveCost, then adds verticalDelta with a floor of
                  // 0: velocity 0.5 with delta -0.2 gives 0.3, while 0.1 gives 0.
                  if(u.verticalVelocity.value>0){
                       u.performMove(0, -fallSpeed);  
                       Tile upTile=u.deltaTile(0, -fallSpeed);
                       if(upTile==null || upTile.terrain.moveCost<0){
                             u.verticalVelocity.value=0;
                       }
                        u.verticalVelocity.value+=u.verticalDelta.value;
                        if(u.verticalVelocity.value<0) u.verticalVelocity.value=0;
                  }
                  
                  // Touching terrain just below zeroes velocity, clearing the -1 set by a fall.
                  if(u.terrainCollision(0, fallSpeed)) u.verticalVelocity.value=0;
                  
            }
            MapObject.processKillList();
      }

      @Override
      public void process() {
            //GRAVITY---------------------------------
            processPlatformPhysics();
      }

}

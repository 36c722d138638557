package fenviren.preui.agents;

import fenviren.bindedobjects.Maps;

public class InstantBulletAgent extends BulletAgent {

      //keep processing until every missile on the map is gone
      @Override
      public void process() {
            while (!Maps.currentMap.missiles.isEmpty()) {
                  super.process();
                  WaitAgent.delay(100L);
            }
      }

}

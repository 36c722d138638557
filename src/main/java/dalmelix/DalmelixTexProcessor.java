/*
 * Handles the "checkdigging" token. Once the bound progress value reaches progressneeded, the
 * active task's tile turns into space terrain and the task is killed.
 */
package dalmelix;

import java.util.ArrayList;

import fenviren.preui.agents.AbstractTexProcessor;
import fenviren.preui.agents.Detonator;

public class DalmelixTexProcessor extends AbstractTexProcessor {

 public void getTexTokens(ArrayList<String> tokens) {
  if (tokens.get(0).equals("checkdigging")
    && Detonator.INSTANCE.getBindedValue("progress").value >= Detonator.INSTANCE.getBindedValue("progressneeded").value) {
   Detonator.INSTANCE.activeTask.onTile.changeTerrain("space");
   Detonator.INSTANCE.activeTask.killTask();
  }
 }
 
}

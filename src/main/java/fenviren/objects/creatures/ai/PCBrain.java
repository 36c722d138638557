/*
 * The brain of a player's character: the player makes its choices, so each turn of the AI agent
 * only starts the character's new turn (steps and action points back to full).
 */
package fenviren.objects.creatures.ai;

import fenviren.preui.grid.Unit;

public class PCBrain extends AbstractAIBrain {

      public PCBrain(Unit setHost) {
            super(setHost);
      }

      @Override
      public void process() {
            host.processTurn();
      }

}

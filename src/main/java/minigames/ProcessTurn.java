/*
 * Click handler for ending a turn: it adds one to the counter held in `Detonator` and then runs
 * one pass of its AI agent.
 */
package minigames;

import fenviren.preui.agents.AIAgent;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TLong;

public class ProcessTurn implements ClickProcessor
{

    /**
     * Captured once when the class loads, so it stays the same object as
     * `Detonator.INSTANCE.turnCounter` only while that field is not reassigned.
     */
    public static TLong turnCounter = Detonator.INSTANCE.turnCounter;
    public AIAgent TurnAIAgent = new AIAgent();

    @Override
    public void process()
    {
        updateTurn();
        TurnAIAgent.process();
    }

    public static void updateTurn()
    {
        ProcessTurn.turnCounter.value += 1;
    }

    public static long getTurn()
    {
        return ProcessTurn.turnCounter.value;
    }
}

package fenviren.preui.agents;

/**
 * A piece of game logic run on a click, a key, a timer or a turn.
 */
public interface ClickProcessor {

    public void process();
}

/*
 * The game's own tex commands, set as Detonator.INSTANCE.texProcessor. An act row
 * "game <command> <word>..." hands [command, word, ...] (lowercased) to getTexTokens when it runs.
 */
package fenviren.preui.agents;

import java.util.ArrayList;

public abstract class AbstractTexProcessor {

    public abstract void getTexTokens(ArrayList<String> tokens);
}

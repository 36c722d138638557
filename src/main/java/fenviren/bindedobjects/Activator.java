/*
 * An act written in the data, added to ActList.lastActList (the current block's acts, or an
 * action's or landmark's list), or added by code (ActList.addStateTransition/addStoryDetonator,
 * choice buttons). Rows:
 *   set <value> <op> <n|value>   changes a bound value; op is + - * / : = :=, e.g. "set gold + 5", "set food = maxfood"
 *   settrigger <trigger> <bool>  turns a trigger on (bool "+", "true" or "yes") or off (anything else, e.g. "-")
 *   state <statecode>            switches the game to that state (Binding 19, e.g. "map"; read when the act runs)
 *   startstory <storycode>       makes it the story to play (StoryPoint) and sets Detonator.switchStoryDetonator:
 *                                StoryState opens it on the next choice click, then goes to that choice's branch in it
 *   goto <branchcode>            the played story goes on at that branch with the next click
 *   game <command> <word>...     hands [command, word, ...] to the game's Detonator.texProcessor
 *   bullet <missile> <speed>     the active unit fires that missile (missiles.dat) in its direction through the
 *                                creature factory; speed in thousandths of a tile per bullet move
 *   move <dx>                    the active unit steps dx thousandths of a tile sideways, unless terrain blocks it
 *   jump <speed>                 the active unit, standing on standable ground, takes off: PhysicsAgent lifts it
 *                                while its vertical velocity (speed, less verticalDelta a tick) lasts
 * Codes starting with l_ are local values/triggers.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import fenviren.preui.agents.AbstractActivator;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.MathOperator;
import fenviren.tex.ActList;
import fenviren.tex.StoryPoint;
import fenviren.tex.StringAnalyst;

public class Activator extends AbstractActivator {

    public enum ActType {value, trigger, state, story, branch, game, bullet, move, jump}

    public ActType type;
    public int ID; //state, story or branch ID
    public String code; //trigger, state or missile code
    public IntSlot valueSlot, numberSlot;
    public MathOperator operator;
    public int number;
    public boolean triggerValue;
    public ArrayList<String> tokens = new ArrayList<>();

    public Activator(ActType setType, int setID) {
        type = setType;
        ID = setID;
    }
    //------------------------------------------------------------------------------------------------------
    //reads an act row; returns false when the row is not one
    public static boolean analyzeStringForActs(String getString, StringAnalyst analyst) {
        analyst.loadNewString(getString);
        String nowStr = analyst.getNextString();
        Activator act;
        switch (nowStr) {
            case "set":
                act = new Activator(ActType.value, -1);
                act.valueSlot = analyst.getNextBindedValue();
                act.operator = analyst.getNextMathOperator();
                if (analyst.checkIfNextIsNumber()) {
                    act.number = analyst.getNextNumber();
                } else {
                    act.numberSlot = analyst.getNextBindedValue();
                }
                break;
            case "settrigger":
                act = new Activator(ActType.trigger, -1);
                act.code = analyst.getNextString();
                act.triggerValue = analyst.getNextBoolean();
                break;
            case "state":
                act = new Activator(ActType.state, -1);
                act.code = analyst.getNextString();
                break;
            case "startstory":
                act = new Activator(ActType.story, analyst.getBinding(Binding.storyBinding));
                break;
            case "goto":
                act = new Activator(ActType.branch, analyst.getBinding(Binding.branchBinding));
                break;
            case "game":
                act = new Activator(ActType.game, -1);
                for (String word = analyst.getNextString(); !word.isEmpty(); word = analyst.getNextString()) {
                    act.tokens.add(word);
                }
                break;
            case "bullet":
                act = new Activator(ActType.bullet, -1);
                act.code = analyst.getNextString();
                act.number = analyst.getNextNumber();
                break;
            case "move":
            case "jump":
                act = new Activator(ActType.valueOf(nowStr), -1);
                act.number = analyst.getNextNumber();
                break;
            default:
                return false;
        }
        ActList.lastActList.add(act);
        return true;
    }
    //------------------------------------------------------------------------------------------------------
    @Override
    public void process() {
        switch (type) {
            case value:
                operator.applyTo(valueSlot.referencedInt, numberSlot == null ? number : numberSlot.referencedInt.value);
                break;
            case trigger:
                Req.getTrigger(code).value = triggerValue;
                break;
            case state:
                Detonator.INSTANCE.SwitchStateDetonator = (code == null) ? ID : Binding.readBinding(Binding.stateBinding, code);
                break;
            case story:
                StoryPoint.queueStory(ID);
                Detonator.INSTANCE.switchStoryDetonator = ID;
                break;
            case branch:
                Detonator.INSTANCE.switchBranchDetonator = ID;
                break;
            case game:
                Detonator.INSTANCE.texProcessor.getTexTokens(tokens);
                break;
            case bullet:
                Unit u = Detonator.INSTANCE.activeUnit;
                Coords v = u.multiplyVectorByDirection(number);
                Detonator.INSTANCE.creatureFactory.produceBullet(u.creature.shootingDamage.value, Binding.readBinding(Binding.missileBinding, code),
                        u.mapCoords.getIntX(), u.mapCoords.getIntY(), v.x, v.y, u.side.value, u.onMap);
                break;
            case move:
                Detonator.INSTANCE.activeUnit.performMove(number / 1000.0, 0);
                break;
            case jump:
                if (Detonator.INSTANCE.activeUnit.tileBelow().terrain.canStandOn && Detonator.INSTANCE.activeUnit.verticalVelocity.value <= 0)
                    Detonator.INSTANCE.activeUnit.verticalVelocity.value = number;
                break;
        }
    }
}

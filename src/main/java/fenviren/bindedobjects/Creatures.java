/*
 * Loads creature definitions from creatures.dat, one row at a time, where the first word of each
 * row chooses what to do. A "creature" row appends a new record and makes it lastCreature, and the
 * following rows fill in that record's stats, sounds, images, animation and tags. Each creature is
 * bound by its lowercased name under the creature binding type. Lookups map a code to that binding
 * ID and then use the ID as an index into creatures, which relies on IDs being handed out in the
 * same order creatures are appended.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Int;
import fenviren.tex.StringAnalyst;

public class Creatures extends LesserBindedValue {

    public static ArrayList<Creatures> creatures = new ArrayList<>();
    //---------------------------------
    public Image image;
    public Image rightSideImage;
    public Image leftSideImage;
    /**
     * Set by a "side" row from the int its binded value references.
     */
    public int defaultSide = 0;
    public Animation walkAnimation;
    public int movementSpeed;
    public int speed;
    /**
     * Defaults to 1 until an "hp" row sets it.
     */
    public int maxHP = 1;
    /**
     * Sound lists may hold several entries, but the play methods only ever use the first one.
     */
    public ArrayList<Sounds> focusSounds = new ArrayList<>();
    public ArrayList<Sounds> orderSounds = new ArrayList<>();
    public Int shootingDamage = new Int(0);
    public Int meleeDamage = new Int(0);

    /**
     * Defaults to 6 until a "direction" row overrides it.
     */
    public int defaultDirection = 6;
    public String group;

    /**
     * When the file is absent the creatures list is left as it is, with no error logged.
     */
    public static void loadCreatures() {
        if (StringAnalyst.isFileExist("creatures.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("creatures.dat");

            // Each row is read into the analyst and then parsed in place.
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForCreatures(reader);
            }

            reader.closeFile();
        }
    }

    /**
     * Passes the "-NO-" marker so the overload parses the row already loaded in the analyst
     * instead of replacing it.
     */
    public static void analyzeStringForCreatures(StringAnalyst analyst) {
        analyzeStringForCreatures("-NO-", analyst);
    }
    
    /**
     * Does nothing if the creature has no order sounds.
     */
    public void playOrderSound() {
        if(!this.orderSounds.isEmpty()) {
            Sounds.play(this.orderSounds.get(0));
        }
    }
    
    public void playFocusSound() {
        if(!this.focusSounds.isEmpty()) {
            Sounds.play(this.focusSounds.get(0));
        }
    }

    /**
     * Cursor shared across parse calls: every field row writes into it, so such rows must come
     * after a "creature" row.
     */
    public static Creatures lastCreature;

    public static void analyzeStringForCreatures(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        // The first token of the row lands in lastStr and picks the handler below.
        analyst.getNextString();

        String nowStr = analyst.lastStr;



        // Records whether any keyword matched, so unmatched rows can be reported at the end.
        boolean withResult = false;

        // For example, "creature Wolf" sets the display name to "Wolf" and binds the code "wolf".
        if (nowStr.equals("creature")) {
            creatures.add(new Creatures());
            lastCreature = creatures.get(creatures.size() - 1);
            lastCreature.LName.value = analyst.getNextString();
            lastCreature.ID = Binding.getBinding(Binding.creatureBinding, lastCreature.LName.value.toLowerCase());
            withResult = true;
        }

        // Replaces the display name with the rest of the row; the ID bound from the creature row
        // stays the same.
        if (nowStr.equals("name")) {
            lastCreature.LName.value = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals("focussound")) {
            lastCreature.focusSounds.add(Sounds.getSoundByCode(analyst.getNextString()));
            withResult = true;
        }

        if (nowStr.equals("ordersound")) {
            lastCreature.orderSounds.add(Sounds.getSoundByCode(analyst.getNextString()));
            withResult = true;
        }
        
        if (nowStr.equals("group")) {
            lastCreature.group = analyst.getNextString();
            withResult = true;
        }

        if (nowStr.equals("hp")) {
            lastCreature.maxHP = analyst.getNextNumber();

            withResult = true;
        }

        if (nowStr.equals("shootingdamage")) {
            lastCreature.shootingDamage.value = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("meleedamage")) {
            lastCreature.meleeDamage.value = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("movement")) {
            lastCreature.movementSpeed = analyst.getNextNumber();

            withResult = true;
        }

        if (nowStr.equals("speed")) {
            lastCreature.speed = analyst.getNextNumber();

            withResult = true;
        }

        if (nowStr.equals("desc")) {
            lastCreature.desc = analyst.restOfRow();
            withResult = true;
        }

        if (nowStr.equals("side")) {
            lastCreature.defaultSide = analyst.getNextBindedValue().referencedInt.value;
            withResult = true;
        }

        if (nowStr.equals("image")) {

            // Resolves the image code through the image binding and then indexes Images.imageList,
            // so images must be loaded before creatures.
            lastCreature.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;


            withResult = true;
        }

        if (nowStr.equals("rightimage")) {

            lastCreature.rightSideImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;


            withResult = true;
        }

        if (nowStr.equals("direction")) {
            lastCreature.defaultDirection = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("leftimage")) {

            lastCreature.leftSideImage = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString())).image;

            withResult = true;
        }
        if (nowStr.equals("walkanimation")) {
            // The animation ID comes from the analyst's own binding read for the animation type.
            lastCreature.walkAnimation = Animations.getAnimationByID(analyst.getBinding(Binding.animationBinding)).animation;
            withResult = true;
        }

        if (nowStr.equals("tag")) {
            lastCreature.tags.add(analyst.getNextString());
            withResult = true;
        }

        // Only tokens longer than two characters that do not start with "//" are reported, so
        // blank rows and comment rows pass silently.
        if (!withResult && nowStr.length() > 2) {
            if (!nowStr.startsWith("//")) {
                Log.error("Unknown string: " + nowStr);
            }
        }
    }

    /**
     * Reverse lookup from ID to code by scanning the creature binding map.
     */
    public static String getBindCode(int forID) {
        return Binding.getBindCode(Binding.creatureBinding, forID);
    }

    public static Creatures getCreatureByID(int byID) {
        return creatures.get(byID);
    }

    /**
     * Lowercases the code to match how "creature" rows bind names; an unknown code gives -1 as the
     * list index.
     */
    public static Creatures getCreatureByCode(String byCode) {
        return creatures.get(Binding.readBinding(Binding.creatureBinding, byCode.toLowerCase()));
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

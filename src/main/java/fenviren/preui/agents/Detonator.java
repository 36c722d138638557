/*
 * Keeps one shared instance of game-wide state: flags, pending switch IDs, the current game,
 * module, state and map, a shared Random, pluggable calculators and processors, and the binding
 * slot lists. The get and set methods turn a string key into a list index through a Binding table,
 * then read a slot or repoint it at another object, so several holders share one live value.
 * resetValues clears only the local values and triggers, and serializeSimpleData writes a chosen
 * subset of the fields to a JSON file.
 */
package fenviren.preui.agents;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Image;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Group;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Tech;
import fenviren.gameobjects.GenericTask;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.objects.creatures.AbstractMotivationCalculator;
import fenviren.objects.creatures.Creature;
import fenviren.objects.creatures.Person;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.grid.AbstractTileMovementCalculator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.general.BooleanSlot;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.StringSlot;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.general.TLong;
import fenviren.preui.objects.general.TString;
import fenviren.preui.objects.general.TechProgress;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.AbstractScreenCoordsCalculator;

/**
 * Any cross-all-over-the-place stuff will be stored here and accessed as
 * singleton.
 *
 */
public class Detonator {

      /**
       * Built once when the class loads; every field is public and mutable, so all code using
       * INSTANCE shares and can change the same state.
       */
      public static final Detonator INSTANCE = new Detonator();
      public TBoolean gameIsOn = new TBoolean(false);
      public TBoolean introIsOn = new TBoolean(true);
      public TBoolean tutorialIsOn = new TBoolean(true);
      public TBoolean regenerateImageList = new TBoolean(false);
      /**
       * The three switch fields start at -1 and are saved under their own names by
       * serializeSimpleData.
       */
      public int SwitchStateDetonator = -1;
      public int switchStoryDetonator = -1;
      public int switchBranchDetonator = -1;
      public String pathToData = null;
      public int storyOnLoss = -1;
      public int storyOnWin = -1;
      public ArrayList<Group> encounteredGroups = new ArrayList();
      /**
       * Saved by serializeSimpleData under the key "currentClick", not under its field name.
       */
      public TLong turnCounter = new TLong(0L);
      public float imageScale = 1.5f;
      //
      public SlickGame currentGame;
      public String currentModuleID;
      public Module currentModule;
      public SlickStateTemplate currentState;
      public GenericMap currentMap;
      /**
       * One generator shared by all users of INSTANCE, created without an explicit seed.
       */
      public Random rng = new Random();
      //
      public int StoredMainMenuStateID;
      public int StoredTiledMapStateID;
      //
      /*reference objects for newly generated objects*/
      //-----
      public Person reqPerson = null;
      public Creature reqCreature = null;
      public BoardUnit bindedBUAgent;
      public BoardUnit bindedBUTarget;
      //-----
      public boolean FadeTransition = false;
      public boolean FadeInTransition = true;//if set to true, it will be fade INTO the picture, otherwise fade OUT of the picture
      public boolean runningText = true;
      public long runningTextDelay = 20;
      //
      public AbstractCreatureFactory creatureFactory;
      //
      public AbstractScreenCoordsCalculator screenCoordsCalculator = null;
      public AbstractMotivationCalculator motivationCalculator = null;
      //
      public HoverInfoProcessor hoverInfoProcessor = new HoverInfoProcessor();
      public AbstractTexProcessor texProcessor = null;
      public AbstractTileMovementCalculator tileMovementCalculator = null;
      public UnitControl unitMovementProcessor = null;
      public FrameGuard drawAgent = null;
      //-----
      public ArrayList<IntSlot> vars = new ArrayList<>();
      public ArrayList<IntSlot> localVars = new ArrayList<>();
      public ArrayList<StringSlot> strings = new ArrayList<>();
      public ArrayList<BooleanSlot> localTriggers = new ArrayList<>();
      public ArrayList<BooleanSlot> triggers = new ArrayList<>();

      public Int getBindedLocalValue(String byKey) {
            return localVars.get(Binding.getBinding(Binding.valueBinding, byKey)).referencedInt;
      }

      /**
       * Resolves the key through interfaceElementBinding but reads the slot from localVars, so
       * that table's indexes address localVars positions.
       */
      public Int getBindedInterfaceElement(String byKey) {
            return localVars.get(Binding.getBinding(Binding.interfaceElementBinding, byKey)).referencedInt;
      }

      public Int getBindedValue(String byKey) {
            return vars.get(Binding.getBinding(Binding.globalValueBinding, byKey)).referencedInt;
      }

      /**
       * Returns the slot itself rather than its Int, so the caller can read it or repoint it.
       */
      public IntSlot getBindedValueSlot(String byKey) {
            return vars.get(Binding.getBinding(Binding.globalValueBinding, byKey));
      }

      public IntSlot getBindedLocalValueSlot(String byKey) {
            return localVars.get(Binding.getBinding(Binding.valueBinding, byKey));
      }

      /**
       * The int overloads skip the Binding lookup and use the ID directly as a list index; one
       * outside the list makes ArrayList.get throw.
       */
      public TBoolean getBindedTrigger(int byID) {
            return triggers.get(byID).referencedBoolean;
      }

      public TBoolean getBindedTrigger(String byKey) {
            return triggers.get(Binding.getBinding(Binding.globalTriggerBinding, byKey)).referencedBoolean;
      }

      public TBoolean getBindedLocalTrigger(String byKey) {
            return localTriggers.get(Binding.getBinding(Binding.localTriggerBinding, byKey)).referencedBoolean;
      }

      /**
       * Returns the String held at call time; getBindedTString below returns the holder, which
       * follows later changes.
       */
      public String getBindedString(int byID) {
            return strings.get(byID).referencedString.value;
      }

      public TString getBindedTString(int byID) {
            return strings.get(byID).referencedString;
      }

      public Int getBindedLocalValue(int byID) {
            return localVars.get(byID).referencedInt;
      }

      public IntSlot getBindedValueSlot(int byID) {
            return vars.get(byID);
      }

      public Int getBindedValue(int byID) {
            return vars.get(byID).referencedInt;
      }

      /**
       * Replaces the slot's reference rather than copying a value, so later changes to toInt show
       * through the slot and the Int it held before is no longer reached from it.
       */
      public void setBindedLocalValue(int byID, Int toInt) {
            localVars.get(byID).referencedInt = toInt;
      }

      /**
       * Resolves the code through globalValueBinding, the same table getBindedValue uses, then
       * repoints that slot.
       */
      public void setBindedValue(String byCode, Int toInt) {
            setBindedValue(Binding.getBinding(Binding.globalValueBinding, byCode), toInt);
      }

      public void setBindedValue(int byID, Int toInt) {
            vars.get(byID).referencedInt = toInt;
      }

      public void setBindedString(int byID, TString toStr) {
            strings.get(byID).referencedString = toStr;
      }

      /**
       * Resolves through stringBinding before repointing the string slot.
       */
      public void setBindedString(String byCode, TString toStr) {
            setBindedString(Binding.getBinding(Binding.stringBinding, byCode), toStr);
      }

      public void setBindedTrigger(String byCode, TBoolean toBool) {
            setBindedTrigger(Binding.getBinding(Binding.globalTriggerBinding, byCode), toBool);
      }

      public void setBindedTrigger(int byID, TBoolean toBool) {
            triggers.get(byID).referencedBoolean = toBool;
      }

      /**
       * Writes into the referenced objects instead of replacing them, so any other holder of those
       * same objects also sees false and 0; global vars and triggers are left as they are.
       */
      public void resetValues() {
            for (BooleanSlot bool : localTriggers) {
                  bool.referencedBoolean.value = false;
            }

            for (IntSlot intslot : localVars) {
                  intslot.referencedInt.value = 0;
            }

      }

      /**
       * Logs an IOException at SEVERE and returns normally, so the caller gets no sign that
       * writing failed.
       */
      public void serializeSimpleData(String file) {
            try {
                  serializeSimpleData(new File(file));
            } catch (IOException ex) {
                  Logger.getLogger(Detonator.class.getName()).log(Level.SEVERE, null, ex);
            }
      }

      //----------VARIABLES-----------------//
      public ArrayList<TBoolean> techResearched = new ArrayList<>();
      public ArrayList<TBoolean> techAvailable = new ArrayList<>();
      public ArrayList<TBoolean> missionAvailable = new ArrayList<>();
      //
      public String gameDataDir = "";
      public TechProgress techProgress = new TechProgress();
      public int zeroBranch;
      //--
      public final HashMap<String, Marker> interfaceElements = new HashMap<>(10);
      public ArrayList<Marker> interfaceElementList = new ArrayList();
      public int lastDrawnY;
      //--
      public int ScreenSizeX = 800;
      public int ScreenSizeY = 600;

      /**
       * Builds one JSON object from selected fields and writes it as UTF-8, creating or
       * overwriting the file. Local triggers go under "triggers" and global ones under
       * "globalTriggers"; Jackson's bean conversion turns the lists into trees, so their shape
       * follows the BooleanSlot and TBoolean classes. vars, localVars, strings, the current
       * objects and the tech progress are not written.
       */
      public void serializeSimpleData(File file) throws IOException {

            ObjectMapper mapper = new ObjectMapper();

            ObjectNode root = mapper.createObjectNode(); // create and fill a JSON object

            root.put("SwitchStateDetonator", SwitchStateDetonator);
            root.put("switchStoryDetonator", switchStoryDetonator);
            root.put("switchBranchDetonator", switchBranchDetonator);

            root.put("currentClick", turnCounter.value);
            root.put("imageScale", imageScale);

            root.put("currentModuleID", currentModuleID);

            root.put("StoredMainMenuStateID", StoredMainMenuStateID);
            root.put("StoredTiledMapStateID", StoredTiledMapStateID);

            root.put("FadeTransition", FadeTransition);
            root.put("FadeInTransition", FadeInTransition);
            root.put("runningText", runningText);
            root.put("runningTextDelay", runningTextDelay);

            root.put("triggers", mapper.valueToTree(localTriggers));
            root.put("globalTriggers", mapper.valueToTree(triggers));

            root.put("techResearched", mapper.valueToTree(techResearched));
            root.put("techAvailable", mapper.valueToTree(techAvailable));

            root.put("missionAvailable", mapper.valueToTree(missionAvailable));

            root.put("ScreenSizeX", ScreenSizeX);
            root.put("ScreenSizeY", ScreenSizeY);

            JsonFactory factory = mapper.getFactory();
            // try-with-resources closes the generator, and with it the file, even when writeTree
            // throws; the IOException still reaches the caller.
            try (JsonGenerator generator = factory.createGenerator(file, JsonEncoding.UTF8)) {
                  mapper.writeTree(generator, root);
            }

      }

      //-------------ACTIVE OBJECTS----------//
      public Unit activeUnit = null;
      /**
       * GenericTask.bindValues sets this to the task it binds.
       */
      public GenericTask activeTask = null;
      public Landmark activeLandmark = null;
      public Tech activeTech = null;

      /**
       * Static shortcut that passes the code straight to Images.getImageByCode.
       */
      public static Image getImage(String byCode) {

            return Images.getImageByCode(byCode);

      }

}

/*
 * Creates objects and places them on maps or boards. Landmark and item creation work here, while
 * the unit, board-unit and bullet methods return null in this class. The string produceUnit turns
 * a creature code into an ID with Binding.readBinding and passes it to the int overload, so both
 * entry points end in the same method.
 */
package fenviren.objects.creatures;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.gameobjects.Item;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.states.GenericTiledMapState;

public class AbstractCreatureFactory {

      public GenericTiledMapState state;

      public Landmark produceLandmark(int landmarkID, int onX, int onY, GenericMap onMap) {
            //generate and add a landmark to map
            Landmark newLandmark = new Landmark(onX, onY, landmarkID, onMap);
            onMap.placeLandmark(onX, onY, newLandmark);//place landmark in map
            return newLandmark;
      }

      public Item produceItem(int itemID, int onX, int onY, Map onMap) {
            //add an item to the tile and return it
            onMap.tile[onX][onY].items.addItemByID(itemID);
            // addItemByID appends, so the last element of the tile's list is the item just
            // created; onX and onY must lie within the tile array.
            return onMap.tile[onX][onY].items.items.get(onMap.tile[onX][onY].items.items.size() - 1);
      }

      public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap) {
            return null;
      }

      public BoardUnit produceBoardUnit(String creatureCode, int setSide, CombatBoard onBoard) {
            return null;
      }

      public BoardUnit produceBoardUnit(Creatures creature, int setSide, CombatBoard onBoard) {
            return null;
      }

      public Unit produceUnit(String creatureCode, int onX, int onY, GenericMap onMap) {
            return produceUnit(Binding.readBinding(Binding.creatureBinding, creatureCode), onX, onY, onMap);
      }

      public Bullet produceBullet(int setDamage, int setType, int toX, int toY, double vectorX, double vectorY, int onSide, GenericMap onMap) {
            return null;
      }

}

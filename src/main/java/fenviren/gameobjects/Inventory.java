/*
 * Holds items in insertion order and finds them by the ID of each item's Items definition; the
 * ByCode methods first turn a code into that ID through Binding.itemBinding.
 */
package fenviren.gameobjects;

import java.util.ArrayList;

import fenviren.bindedobjects.Binding;

public class Inventory {

      public ArrayList<Item> items = new ArrayList<Item>();

      public void passItem(Item newItem) {
            items.add(newItem);
      }

      /**
       * Returns the first item whose definition ID matches, or null.
       */
      public Item getItem(int compareValue) {

            for (Item nowItem : items) {
                  if (nowItem.item.ID == compareValue) {
                        return nowItem;
                  }
            }

            return null;
      }

      public boolean hasItem(int compareValue) {

            boolean result = false;

            for (Item nowItem : items) {
                  if (nowItem.item.ID == compareValue) {
                        result = true;
                  }
            }

            return result;
      }

      public boolean hasItemByCode(String compareValue) {
            return hasItem(Binding.getBinding(Binding.itemBinding, compareValue));
      }

      /**
       * Removes only the first match; with no match getItem gives null, and remove(null) leaves a
       * list without null entries unchanged.
       */
      public void removeItemByCode(String byCode) {
            items.remove(getItem(Binding.getBinding(Binding.itemBinding, byCode)));
      }

      public void addItemByID(int setID) {
            items.add(new Item(setID));
      }


}

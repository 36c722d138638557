/*
 * Wraps one item, taking its shared Items definition from Items.items by type index when built.
 */
package fenviren.gameobjects;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Items;
import fenviren.preui.objects.general.Node;

public class Item extends Node {

      public Item(int setType) {
            Log.info("adding item "+setType);
            item = Items.items.get(setType);
      }

      public Items item;

}

/*
 * Ship unit starting at 5 of 5 HP; static yourSide and enemySide start at 0 and are bound as "you"
 * and "enemy" while loading.
 */
package prirora;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Int;

public class Ship extends Unit {

    public static Int yourSide = new Int(0);
    public static Int enemySide = new Int(0);

    public Ship(int onX, int onY, int setType, GenericMap setMap) {
        super(onX, onY, setType, setMap);
        HP.max.value = 5;
        HP.now.value = 5;
    }
}

/*
 * Builds units for the shared creature factory slot. Each unit is constructed on the given map
 * cell and then set up with -1 as the first setup argument. The first unit produced while
 * Unit.currentUnit is empty becomes the current unit, and later units leave that slot unchanged.
 */
package fenlevio;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

public class CreatureFactory extends AbstractCreatureFactory {

    @Override
    public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap) {
        Unit newUnit = new Unit(onX, onY, creatureID, onMap);
        newUnit.setupNew(-1, creatureID, onX, onY, onMap);
        if (Unit.currentUnit == null) {
            Unit.currentUnit = newUnit;
        }
        return newUnit;
    }

    @Override
    public Bullet produceBullet(int setDamage, int setType, int toX, int toY, double vectorX, double vectorY, int onSide, GenericMap onMap) {
        throw new UnsupportedOperationException("Not supported yet.");

    }

}

/*
 * A place on a creature's body where a piece of equipment can be worn; nothing is kept in it yet.
 */
package fenviren.objects.creatures;

public class EquipmentSlot {

}

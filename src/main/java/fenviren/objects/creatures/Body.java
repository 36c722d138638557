/*
 * The body of a creature (its parts are bound under binding 14); nothing is kept in it yet.
 */
package fenviren.objects.creatures;

public class Body {

}

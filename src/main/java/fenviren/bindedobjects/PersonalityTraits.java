/*
 * A personality trait of a person (binding 39); school students keep a list of them.
 */
package fenviren.bindedobjects;

import fenviren.preui.objects.general.Node;

public class PersonalityTraits extends Node {

    public String LName;

    @Override
    public String name() {
        return LName;
    }
}

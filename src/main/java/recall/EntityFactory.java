/*
 * An empty subclass of AbstractCreatureFactory that adds nothing to it.
 */
package recall;

import fenviren.objects.creatures.AbstractCreatureFactory;

public class EntityFactory extends AbstractCreatureFactory {
    
}

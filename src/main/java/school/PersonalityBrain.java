/*
 * Declares the PersonalityBrain class, which has no fields, methods or constructors.
 */
package school;

public class PersonalityBrain {
}

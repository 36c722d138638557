/*
 * Stand-in for the rlforj library, written for this project: the field of view of ShadowCasting
 * (the stand-in does not tell the two algorithms apart).
 */
package rlforj.los;

public class PrecisePermissive extends ShadowCasting {
}

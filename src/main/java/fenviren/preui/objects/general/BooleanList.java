package fenviren.preui.objects.general;

import java.util.ArrayList;

/**
 * List of flags indexed by the binding ID of what they mark (perks).
 */
public class BooleanList extends ArrayList<TBoolean> {
}

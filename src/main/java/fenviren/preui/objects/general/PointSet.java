package fenviren.preui.objects.general;

import java.util.ArrayList;

/**
 * List of point pools indexed by the binding ID of what they measure (skills, stats).
 */
public class PointSet<T> extends ArrayList<T> {
}

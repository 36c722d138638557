package fenviren.preui.objects.general;

/**
 * Research points gathered towards the active tech.
 */
public class TechProgress {

	public Int points = new Int(0);
}

package fenviren.preui.objects.general;

/**
 * Something that happens when a button or an object is used.
 */
public interface Effect {

	public void processEffect();
}

/*
 * Contract for objects that take typed text and report completion.
 */
package fenviren.preui.objects.gui;

public interface KeyboardCatcher
{
	public void catchText();
	public boolean isFinished();
	public void reset();
}

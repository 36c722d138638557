/*
 * Operations for filling text output with lines and options and accessing its last line.
 */
package fenviren.preui.objects.gui;

public interface TextOutput {
    public void restartFilling();
    public void complete();
    public TextMarker addOption(String optionName);
    public void clear();
    public void showLastLine();
    public TextMarker getLastLine();
}

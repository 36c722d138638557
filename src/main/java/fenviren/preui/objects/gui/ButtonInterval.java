package fenviren.preui.objects.gui;

/**
 * A range of marker IDs (from and to included) inside a menu, with the ID the range reports and
 * the effect a click on any marker in it triggers.
 */
public class ButtonInterval {

    public int from, to;
    public int id;
    public ButtonEffect linkedEffect = null;

    public ButtonInterval(int setFrom, int setTo, int setID) {
        from = setFrom;
        to = setTo;
        id = setID;
    }

    public boolean fits(int markerID) {
        return markerID >= from && markerID <= to;
    }
}

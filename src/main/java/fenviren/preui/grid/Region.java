/*
 * A named area of the map that tiles can belong to; a tile's hover info shows its name.
 */
package fenviren.preui.grid;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.InfoGroup;

public class Region extends Node {

	public String LName = "Region";

	@Override
	public String name() {
		return LName;
	}

	@Override
	public void fillInfo(InfoGroup infoTable) {
		infoTable.addOption(LName);
	}
}

/*
 * Click handler that flips the map state's digging mode and keeps the button shown as focused
 * exactly while that mode is on.
 */
package dalmelix.states;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.TextMarker;

public class DigButton implements ClickProcessor{
	
	public DalmelixTiledMapState state;
	public TextMarker button;
	
	public DigButton(DalmelixTiledMapState toState, TextMarker toButton){
		state = toState;
		button = toButton;
	}
	
	public void process() {
		state.diggingMode = !state.diggingMode;
		button.isFocused = state.diggingMode;
	}
}

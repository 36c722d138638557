/*
 * Shows details of the state's focusedFacility: two text lines, a back marker and the action
 * buttons. init loads "details_panel.gui", creates the text lines at x 800 and ends disabled.
 * enable refills the shared state.actionButtons from the facility's landmark tags; disable empties
 * them and blanks both texts.
 */
package unwanted.ui;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.states.UnwantedTiledMapState;

public class UnwantedDetailsPanel extends UIHub
{
	public UnwantedTiledMapState state;
	public TextMarker back;
	public RenderList detailsGUI = new RenderList();
	public InfoGroup infoWindow;
	public TextInfo fName;
	public TextInfo fBuild;

	@Override
	public void init(SlickStateTemplate toState)
	{
		GUIFile = "details_panel.gui";
		super.init(toState);
		state = (UnwantedTiledMapState) toState;
		fBuild = state.addInfo(800, 30, " ");
		fName = state.addInfo(800, 60, " ");
		fBuild.setFont(Fonts.Droid_Sans_24_Outline);
		// disable writes to fName and fBuild, so both must exist before this call.
		disable();
	}

	@Override
	public void bindElements()
	{
		back = getTextMarker("back");
		detailsGUI.add(back);
	}

	@Override
	public void disable()
	{
		super.disable();
		emptyActionList();
		detailsGUI.disableList();
		fName.setText(" ");
		fBuild.setText(" ");
	}

	@Override
	public void enable()
	{
		super.enable();
		refillActionList();
		detailsGUI.enableList();
	}

	public void refillActionList()
	{
		state.actionButtons.restartFilling();
		// With no focused facility or no tags, the group is restarted and completed with nothing
		// collected, leaving it empty.
		if(state.focusedFacility != null && !state.focusedFacility.landmark.tags.isEmpty())
		{
			// Only the first tag selects which action group is collected.
			state.actionButtons.collectAllActionsInGroup(state.focusedFacility.landmark.tags.get(0).toString());
		}
		state.actionButtons.complete();
	}

	public void emptyActionList()
	{
		state.actionButtons.restartFilling();
		state.actionButtons.complete();
	}
}

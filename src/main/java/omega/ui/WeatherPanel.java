/*
 * Shows the climate and the next weather event in the forecast panel. Enable writes getForecast's
 * text into element_weather and closes the research and details panels, and disable hides the
 * panel's GUI list.
 */
package omega.ui;

import omega.Base;
import omega.OmegaAIProcessor;
import omega.WeatherProcessor;
import omega.states.OmegaTiledMapState;

import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class WeatherPanel extends UIHub{
   
    public OmegaTiledMapState state;
    public TextMarker back;
	public TextMarker textOut;
    
    public RenderList weatherGUI = new RenderList();

    public InfoGroup infoWindow;
    
    @Override
    public void init(SlickStateTemplate toState) {   
        this.GUIFile = "forecast panel.gui";
        state = (OmegaTiledMapState) toState;
        
        super.init(toState);
        
        disable();
    }

    public void bindElements(){
        this.back = getTextMarker("back");
        this.textOut = getTextMarker("element_weather");
        
        weatherGUI.add(this.back);
        weatherGUI.add(this.textOut);
    }

	public void disable(){
    	super.disable();
    	
    	emptyActionList();
    	weatherGUI.disableList();
    }
    
    @Override
    public void enable() {
        super.enable();

        refillActionList();
        
        state.researchPanel.disable();
        state.detailsPanel.disable();
        
        weatherGUI.enableList();
    }

    /**
     * Climate is reported relative to 100: 130 gives "hot (+30)", 80 gives "cold (-20)", and
     * exactly 100 falls into the cold branch as "cold (0)". Only the first weather event is read,
     * so that list must not be empty.
     */
    public static String getForecast(){
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append("Climate: ");
    	if (Base.climate.value>100){
    		sb.append("hot (+");
    		sb.append(Base.climate.value-100);
    		sb.append(")");
    	}
    	if (Base.climate.value<=100){
    		sb.append("cold (");
    		sb.append(Base.climate.value-100);
    		sb.append(")");    		
    	}
    	
    	sb.append("\n\nForecast: \n");
    	sb.append(OmegaAIProcessor.weather.events.get(0).clicksToHappen.value);
    	sb.append(" cycles till next climate change:\n");
    	
    	// A cold event appends "-" plus its scale and a heat event appends "+" plus its scale. For
    	// example, 5 cycles and a cold event of scale 10 end the text with "5 cycles till next
    	// climate change:" and a new line reading "-10 colder". Any other type leaves nothing
    	// after the colon.
    	if (OmegaAIProcessor.weather.events.get(0).ofType == WeatherProcessor.weatherEventType.cold){
    		sb.append("-");
    		sb.append(OmegaAIProcessor.weather.events.get(0).eventScale.value);
    		sb.append(" colder");
    	}
    	
    	if (OmegaAIProcessor.weather.events.get(0).ofType == WeatherProcessor.weatherEventType.heat){
    		sb.append("+");
    		sb.append(OmegaAIProcessor.weather.events.get(0).eventScale.value);
    		sb.append(" hotter");
    	}
    	
        return sb.toString();
    }

	
	public void refillActionList(){
		textOut.setText(getForecast());
	}
    
    public void emptyActionList(){
    }
    
}

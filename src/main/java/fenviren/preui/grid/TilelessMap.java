/*
 * Map variant with no tile grid: it keeps landmarks and units in plain lists, draws and positions
 * only the landmarks, and ignores coordinates when placing anything.
 */
package fenviren.preui.grid;

import fenviren.preui.agents.Detonator;

/** 
 * Tileless GenericMap for painting the single background image on the map and
 * putting Landmarks (placed as map objects).
 * 
 *
 */
public class TilelessMap extends GenericMap {

	/** Single instance of the TilelessMap */
	public static TilelessMap map = new TilelessMap(); 
	
	@Override
	public void draw() {
		for (Landmark l : landmarks)
			l.draw();
	}
	
	@Override
	public void placeLandmark(Landmark landmark) {
		landmarks.add(landmark);
		// Only this overload also registers the landmark for hover handling with the tiled map
		// state.
		Detonator.INSTANCE.currentGame.getTiledMapState().passMarkerHoverOnly(landmark);
	}
	
	@Override
	public void recountOnScreenTiles() {
		for (Landmark l : landmarks)
			l.calcImagePosition();
	}
	
	@Override
	public void placeUnit(int x, int y, Unit unit) {
		units.add(unit);				
	}
	
	@Override
	public void placeLandmark(int x, int y,
			Landmark landmark) {
		landmarks.add(landmark);	
	}
}

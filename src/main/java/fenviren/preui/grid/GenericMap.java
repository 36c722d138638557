package fenviren.preui.grid;

import java.util.ArrayList;

import fenviren.bindedobjects.Binding;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.Marker;

public class GenericMap extends Marker {
	
	//FRONTIER
	public int pathfindingGoalX;
	public int pathfindingGoalY;
	
	public int sizeX = -1;
	public int sizeY = -1;

	public Coords drawOffset = new Coords(0,0);//the offset that is used to get +1 for filling up the screen with tiles

	public Coords eyePosition = new Coords(-1,1);//1:1 is the top-left corner element, TODO: include offset
	public int eyeSizeX = 5;
	public int eyeSizeY = 5;
	

	public ArrayList<Unit> units = new ArrayList<Unit>();
	public ArrayList<Bullet> missiles = new ArrayList<Bullet>();
	public ArrayList<Landmark> landmarks = new ArrayList<Landmark>();


	
	
	
	//priority list for:
	//(?) - not sure whether necessary
	//zones, skill effects, landmarks
	//map
	//tile
	//units on tiles
	//bullets on tiles
	//terrains on tiles
	
	
	public Tile getTile( int x, int y ) {
		return null;
	}
	
	
	
	public Unit returnTileUnit( int setX, int setY, int notSide ) {
		return null;
	}
	
	public boolean hasTiles() {
		return false;
	}
	
	
	public GenericMap() {
		super(null,null,0,0);
	}


	
	public void recenterEye( int setX, int setY ) {
		eyePosition.x = setX;
		eyePosition.y = setY;
	}
	
	public void moveEye( double x, double y ) {
		eyePosition.move(x, y);
		Coords.checkIfValidScrolling(this);
	}

	public void placeLandmark( Landmark landmark ) {
		placeLandmark(landmark.mapCoords.getIntX(), landmark.mapCoords.getIntY(), landmark );
	}
		
	public void placeLandmark( int x, int y, Landmark landmark ) {
	
	}
		
	public void recountOnScreenTiles() {
		
	}

	public void placeUnit(int x, int y, Unit unit) {
		
	}

	public void placeLandmark(int x, int y, int landmarkID) {		
		placeLandmark(x, y, new Landmark( x, y, landmarkID, this ));
	}
	
	public void placeLandmark(int x, int y, String landmarkCode) {
		placeLandmark(x, y, new Landmark( x, y, Binding.getBinding(Binding.landmarkBinding, landmarkCode), this ));
	}
	
	
	public int getActualSizeX() {
		return sizeX + 1;
	}
	
	public int getActualSizeY() {
		return sizeY + 1;
	}
	
	
}

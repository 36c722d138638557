package fenviren.preui.objects.gui;

import java.util.ArrayList;

import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.objects.general.Coords;

/**
 * Moves a host marker along a list of waypoints (screen coordinates): each time its guard allows,
 * the marker steps stepSize pixels towards the current waypoint, and stops at the last one.
 */
public class MarkerNavigator {

    public Marker hostMarker = null;
    public ArrayList<Coords> waypoints = new ArrayList<Coords>();
    public int currentWaypoint = 0;
    public int stepSize;
    public RealTimeGuard guard;

    public MarkerNavigator(int setStepSize, int setStepDelay) {
        stepSize = setStepSize;
        guard = new RealTimeGuard(setStepDelay);
    }

    public void addWaypoint(Coords waypoint) {
        waypoints.add(waypoint);
    }

    public void process() {
        if (currentWaypoint >= waypoints.size() || !guard.isClickTime()) return;
        Coords target = waypoints.get(currentWaypoint);
        double dx = target.x - hostMarker.screenCoords.x;
        double dy = target.y - hostMarker.screenCoords.y;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance <= stepSize) {
            hostMarker.moveMarker(target.getIntX(), target.getIntY());
            currentWaypoint++;
        } else {
            hostMarker.moveMarker((int) Math.round(hostMarker.screenCoords.x + dx * stepSize / distance),
                    (int) Math.round(hostMarker.screenCoords.y + dy * stepSize / distance));
        }
    }
}

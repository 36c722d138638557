/*
 * Keeps a global queue of tasks, each with an increasing ID and a target. Minions take the first
 * unassigned task, and a task they cannot reach is detached and moved to the end. killTask clears
 * the tile's "marked" effect, frees the minion and drops the task from the queue.
 */
package dalmelix;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.gameobjects.GenericTask;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.general.Coords;

public class Task extends GenericTask {
 public static ArrayList<GenericTask> tasks = new ArrayList<GenericTask>();
 public static int lastID = 0;
 public ArrayList<GenericTask> killList = new ArrayList<GenericTask>();
 public enum TaskType {
  tunnel
 }

 public TaskType ofType;

 static GenericTask findFreeTask() {
  for (GenericTask t : tasks)
   if (t.assignedMinion == null)
    return t;
  return null;
 }

 /**
  * The task must have an assigned minion. With a queue of three, the task at index 0 ends up at
  * index 2.
  */
 public static void decreaseTaskPriority(GenericTask t) {
  Log.info("task " + t.ID + " goes to the end");
  Log.info("queue size: " + tasks.size());
  t.assignedMinion.assignedTask = null;
  t.assignedMinion = null;
  tasks.remove(t);
  tasks.add(tasks.size(), t);
 }

 public Task(Coords setCoords, TaskType setType, Tile setTile) {
  targetCoords.x = setCoords.x;
  targetCoords.y = setCoords.y;
  ID = ++lastID;
  onTile = setTile;
  ofType = setType;
 }
 
 public void bindValues(String prefix) {
	 super.bindValues(prefix);
 }

 public void finishTask() {
	 killList.add(this);
 }

 public void killTask() {
  onTile.removeEffectByCode("marked");
  assignedMinion.assignedTask = null;
  assignedMinion.currentAction = null;
  tasks.remove(this);
 }
}

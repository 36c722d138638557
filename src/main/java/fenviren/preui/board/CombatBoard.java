/*
 * The field of a side-based fight: every unit in fullList, split by side into friendlyList and
 * enemyList (the creature factory files them), and the rows of slots the units stand in. Friendly
 * rows stand left of the middle and enemy rows right of it, row 0 in front; slots count from 1 at
 * the top.
 */
package fenviren.preui.board;

import java.util.ArrayList;

import fenviren.bindedobjects.Group;
import fenviren.preui.agents.Detonator;

public class CombatBoard {

	public static int middleX = 450, rowWidth = 130, slotStartY = 150, slotHeight = 130;
	/** The side the creature factory files as enemies */
	public static final int enemySide = 2;

	public static class Row {
		public int x;
		public BoardUnit[] slots;

		public Row(int setX, int slotCount) {
			x = setX;
			slots = new BoardUnit[slotCount];
		}

		public void addUnit(BoardUnit unit, int slot) {
			slots[slot - 1] = unit;
			unit.moveMarker(x, slotStartY + (slot - 1) * slotHeight);
		}

		/** @return the first empty slot, or -1 when the row is full */
		public int freeSlot() {
			for (int i = 0; i < slots.length; i++)
				if (slots[i] == null)
					return i + 1;
			return -1;
		}
	}

	public ArrayList<BoardUnit> fullList = new ArrayList<>();
	public ArrayList<BoardUnit> friendlyList = new ArrayList<>();
	public ArrayList<BoardUnit> enemyList = new ArrayList<>();
	public ArrayList<Row> friendlyRowList = new ArrayList<>();
	public ArrayList<Row> enemyRowList = new ArrayList<>();

	public void initRows(int rowCount, int slotCount) {
		friendlyRowList.clear();
		enemyRowList.clear();
		for (int x = 0; x < rowCount; x++) {
			friendlyRowList.add(new Row(middleX - (x + 1) * rowWidth, slotCount));
			enemyRowList.add(new Row(middleX + x * rowWidth, slotCount));
		}
	}

	/**
	 * Brings the members of a group onto the board as enemies, each into the first free slot, front
	 * rows first; members that find no free slot stay away.
	 */
	public void fillFromGroup(Group fromGroup) {
		for (String code : fromGroup.members) {
			for (Row row : enemyRowList) {
				int slot = row.freeSlot();
				if (slot != -1) {
					row.addUnit(Detonator.INSTANCE.creatureFactory.produceBoardUnit(code, enemySide, this), slot);
					break;
				}
			}
		}
	}
}

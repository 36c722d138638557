/*
 * One shared instance, gameDate, holds a day, month and year that start at 1 and print day-first,
 * as 1.1.1.
 */
package fenviren.preui.objects.general;

/**
 * The in-game calendar date.
 */
public class GameDate {

	public static GameDate gameDate = new GameDate();

	public int year = 1;
	public int month = 1;
	public int day = 1;

	public void setYear(int setYear) {
		year = setYear;
	}

	public String returnFullString() {
		return day + "." + month + "." + year;
	}
}

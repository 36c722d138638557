package fenviren.preui.objects.general;

/**
 * A pool of points with a current and a maximal value (hit points, stat and skill levels).
 */
public class SmallPoints {

	public Int now = new Int(0);
	public Int max = new Int(0);

	public SmallPoints(int setNow, int setMax) {
		setup(setNow, setMax);
	}

	public void setup(int setNow, int setMax) {
		now.value = setNow;
		max.value = setMax;
	}

	public void decrease(int byValue) {
		now.value = Math.max(0, now.value - byValue);
	}

	public void increase(int byValue) {
		now.value = Math.min(max.value, now.value + byValue);
	}
}

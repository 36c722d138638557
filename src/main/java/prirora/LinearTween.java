/*
 * Yields integer points on the line between two positions, with each axis moving a fortieth of its
 * distance per call, rounded and clamped at the target; hasNext turns false once a call lands on
 * the target on both axes.
 */
package prirora;

public class LinearTween implements Tween {

  private static final double SLOWNESS = 40;

  private final double xIntercept, xSlope;
  private final boolean xIncreasing;
  private final double yIntercept, ySlope;
  private final boolean yIncreasing;
  private final Vector2D from, to;

  private int counter;
  private boolean nextIsNull;

  public LinearTween(final Vector2D from, final Vector2D to) {
    this.from = from;
    this.to = to;
    xIncreasing = from.x < to.x;
    yIncreasing = from.y < to.y;

    xIntercept = from.x;
    xSlope = (to.x - xIntercept) / SLOWNESS;

    yIntercept = from.y;
    ySlope = (to.y - yIntercept) / SLOWNESS;

    counter = 0;
    nextIsNull = false;
  }

  @Override
  public boolean hasNext() {
    return !nextIsNull;
  }

  /**
   * For (0,0) to (80,20), the steps are 2 and 0.5; y rounds to 20 on the fortieth call and x
   * reaches 80 on the forty-first, which ends the tween.
   */
  @Override
  public Vector2D getNext() {
    if (nextIsNull) return null;
    // x part
    int x = (int) Math.round((xSlope * counter) + xIntercept);
    boolean xEnd;
    if (xIncreasing) {
      xEnd = x >= to.x;
      x = Math.min(x, to.x);
    } else {
      xEnd = x <= to.x;
      x = Math.max(x, to.x);
    }
    // y part
    int y = (int) Math.round((ySlope * counter) + yIntercept);
    boolean yEnd;
    if (yIncreasing) {
      yEnd = y >= to.y;
      y = Math.min(y, to.y);
    } else {
      yEnd = y <= to.y;
      y = Math.max(y, to.y);
    }
    // once both axes reached the target, the next one is null
    nextIsNull = yEnd && xEnd;
    counter++;
    return new Vector2D(x, y);
  }

}

// A point or step on the screen in whole pixels, as the tweens hand them out.
package prirora;

public class Vector2D {

  public int x, y;

  public Vector2D(int x, int y) {
    this.x = x;
    this.y = y;
  }
}

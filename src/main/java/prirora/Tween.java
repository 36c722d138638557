/*
 * Point sequence: call getNext while hasNext is true.
 */
package prirora;

public interface Tween {
  
  boolean hasNext();
  
  Vector2D getNext();
}

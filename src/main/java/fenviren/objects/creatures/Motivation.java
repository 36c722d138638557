/*
 * One thing a person may want to do, of a type (a wish, a need...) and about a motivation object;
 * importance is how much it counts now, as the motivation calculator sets it.
 */
package fenviren.objects.creatures;

public class Motivation {

      public enum MotivationType {need, wish}

      public MotivationType motivationType;
      public MotivationObject motivationObject;
      public int importance = 0;

      public Motivation(MotivationType setType, MotivationObject setObject) {
            motivationType = setType;
            motivationObject = setObject;
      }
}

/*
 * What a motivation is about: its domain (a field of interest, here a skill).
 */
package fenviren.objects.creatures;

import fenviren.preui.objects.general.Node;

public class MotivationObject {

      public Node domain;

      public MotivationObject(Node setDomain) {
            domain = setDomain;
      }
}

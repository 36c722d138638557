package dalmelix;

import java.util.ArrayList;

import fenviren.preui.agents.AbstractTexProcessor;

public class DalmelixTexProcessor extends AbstractTexProcessor {

 public void getTexTokens(ArrayList<String> tokens) {
 }
 
}

package Info;

import java.util.ArrayList;

public class InfoContext {//a structure describing a particular informational unit. With context of perspective and events.

    public InfoUnit info;
    public InfoSource source;
    //TODO: implement the type of who's saved the information?
    public int reliability = 50;
    public int harmedSide = -1;//options are: -1 [none], 0, 1...
    public int benefitSide = -1;//options are: -1 [none], 0, 1...
    public ArrayList<InfoContext> contradictingInfo = new ArrayList<>();//things saying the info is wrong or invalid
}

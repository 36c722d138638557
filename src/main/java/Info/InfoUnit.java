package Info;

import fenviren.preui.objects.general.Node;

public class InfoUnit {//representing the smallest possible, counts-as-a-whole unit of knowledge.

    public Node infoSubject = null;
    public Node subjectPredicateType = null;
    public Node subjectPredicateID = null;
    public Node subjectPredicateDetails = null;
    public Node infoObject = null;
}

package Info;

import java.util.ArrayList;

import fenviren.preui.objects.general.Node;

public class ContactHistory {//ContactHistories describe a Contact's [placed among his contacts] thoughts on another Contact.

    public int trust;
    public Contact parentContact;
    public Contact withContact;
    public ArrayList<Node> events; //events connected to the given characters

    public void recalculateTrust() {
    }
}

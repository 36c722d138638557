package Info;

import java.util.ArrayList;

public class Contact implements InfoSource {//a contact described; can be a known contact, as well as <possible> contact (derived from rumors)

    public int side;

    public ArrayList<InfoContext> knownInfo = new ArrayList<>(); //information the contact knows

    public ArrayList<Contact> knownContacts = new ArrayList<>();
    public ArrayList<ContactHistory> contactRelationships = new ArrayList<>();

    @Override
    public int reliability() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int fromSide() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int extractionType() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

package fenviren.preui.objects.states;

/**
 * Middle layer of the state chain: holds the state's ID under which Slick registers it.
 */
public abstract class SlickLogicStateLayer extends SlickElementsStateLayer {

    public int stateID;

    public SlickLogicStateLayer() {
        super();
    }

    @Override
    public int getID() {
        return stateID;
    }
}

package Info;

public interface InfoSource {//a source of an information

    public int reliability();

    public int fromSide();

    public int extractionType();
}

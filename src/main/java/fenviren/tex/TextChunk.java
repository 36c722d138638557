/*
 * One line of text in a TexBlock: a mainText line ("text" row) starts a new page, a textParagraph
 * line ("+" row) is added to the page before it.
 */
package fenviren.tex;

public class TextChunk {

    public enum ChunkType {mainText, textParagraph}

    public ChunkType chunkType;
    public String text;

    public TextChunk(String setText, ChunkType setType) {
        text = setText;
        chunkType = setType;
    }
}

/*
 * Holds a marker's text, wraps it to maxWidth with the font, and draws the lines aligned inside
 * the parent marker, in highlightedColour while the marker is hovered. In running-text mode, each
 * draw call may reveal one more character: revealStringCounter picks the line and revealCounter
 * the character, and the partial text is built in revealedText and drawn from outputString. When
 * the last line is done, running text passes to the next element of the parent's group. cut must
 * run before draw or render, since textLines is only filled there, and parentNode must be set
 * because drawing reads the parent's size and hover state.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;

import fenviren.preui.agents.Detonator;
import fenviren.preui.utils.layout.FontHelper;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.TextBreak;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextCapsule {
       public static final Color transientGray = new Color(186, 186, 186);
       
       public String text = "";
       /**
        * wrapped lines produced by cut from text; null until cut first runs.
        */
       public String textLines[];
       public int x = 0, y = 0;
       /**
        * when non-zero, renderLines draws each line from a cut-off point and ignores the
        * horizontal alignment.
        */
       public int xoffsetHack = 0;
       public Font font;
       public Color colour = Color.white, highlightedColour = Color.gray;
       public HorizontalAlign textHAlign = HorizontalAlign.center;
       public VerticalAlign textVAlign = VerticalAlign.center;
       /**
        * maxWidth is the pixel width that cut passes to wrapText.
        */
       public int maxWidth, maxHeight;
       public TextMarker parentNode;
       
       public boolean runningText = false;
       /**
        * running text state: one builder per wrapped line, with outputString holding what draw
        * shows and lastReveal the time in milliseconds of the last revealed character.
        */
       public StringBuilder revealedText[];
       public String outputString[];
       public int revealCounter;
       public int revealStringCounter;
       public boolean fullyRevealed;
       public long lastReveal;
       public long lastCheck;
       
       // resets the running text state so the reveal starts again from the first symbol
       public void resetTextReveal() {
              revealCounter = 0;
              revealStringCounter = 0;
              fullyRevealed = false;
              // Must run after cut, since both arrays are sized to the current wrapped lines.
              outputString = new String[this.textLines.length];
              revealedText = new StringBuilder[this.textLines.length];
              for (int i = 0; i < textLines.length; i++) {
                     this.revealedText[i] = new StringBuilder();
                     // each line starts as a single space, so every line is drawn and measured as
                     // non-empty text before its first character appears.
                     this.outputString[i] = " ";
              }
              // backdating by one delay makes the first character due on the next draw call
              // instead of after a full delay.
              this.lastReveal = System.currentTimeMillis() - Detonator.INSTANCE.runningTextDelay;
       }
       
       // reveals all symbols at once
       public void revealAllSymbols() {
              // outputString must already exist from resetTextReveal with the same number of
              // lines; setting the counter past the last line satisfies the completion check
              // below.
              System.arraycopy(this.textLines, 0, this.outputString, 0, this.textLines.length);
              this.revealStringCounter = this.textLines.length + 1;
              checkIfFullCapsuleRevealed();
       }
       
       // once everything is revealed, the next element of the group becomes the running text
       public void checkIfFullCapsuleRevealed()
       {
               // When complete, the next marker of the parent's group becomes the running one; the
               // cast below expects that group to be an InfoGroup.
               if (this.revealStringCounter >= this.textLines.length) {
                    fullyRevealed = true;
                    TextMarker tryMarker = parentNode.inGroup.nextElement(parentNode);
                    this.runningText = false;
                    if (tryMarker != null) {
                        tryMarker.textCapsule.runningText = true;
                        tryMarker.isDrawn = true;
                        tryMarker.isOnScreen = true;
                        // runningText is set first so that cut also restarts the next marker's
                        // reveal.
                        tryMarker.textCapsule.cut();

                        ((InfoGroup)parentNode.inGroup).currentRunningElement = tryMarker;
                    }
                }
       }
       
       /**
        * Empty lines are skipped whole in one call; otherwise one character is appended. For "Hi"
        * the first call shows "H", and the second shows "Hi", resets revealCounter to 0 and moves
        * to the next line.
        */
       public void revealSymbol() {
                if (this.textLines[this.revealStringCounter].isEmpty()) {
                    this.revealStringCounter++;
                    checkIfFullCapsuleRevealed();
                    return;
                }
                this.revealedText[this.revealStringCounter].append(this.textLines[this.revealStringCounter].charAt(this.revealCounter));
                this.outputString[this.revealStringCounter] = this.revealedText[this.revealStringCounter].toString();
                this.revealCounter++;
                if (this.revealCounter == this.textLines[this.revealStringCounter].length()) {
                    this.revealCounter = 0;
                    this.revealStringCounter++;
                    checkIfFullCapsuleRevealed();
                } 
       }
       
       public void cut() {
                // the limit of -1 keeps trailing empty strings, so "a\n" gives "a" and "" and the
                // blank last line is kept before wrapping.
                this.textLines = wrapText(maxWidth, text.split("\n", -1), font);
                if (runningText) this.resetTextReveal();
       }
       
       public TextCapsule() {
       }

       public void draw() { 
           if (runningText){
                // in running text mode one more symbol is revealed each time the delay has passed
                if (!fullyRevealed) {
                    lastCheck = System.currentTimeMillis();
                    if (lastCheck - lastReveal > Detonator.INSTANCE.runningTextDelay) {
                        lastReveal = lastCheck;
                        revealSymbol();
                    }    
                }
                // outputString holds only the characters revealed so far, plus a space for lines
                // not yet started.
                renderLines(parentNode, this.outputString, font, parentNode.isHovered());
           } else {
               renderLines(parentNode, textLines, font, parentNode.isHovered());
           }
       }
       
       public void renderLines(Marker marker, String lines[], Font font, boolean isHighlighted) {
           int StoredHeight;
           int xx, yy;
           String substring;
           // The block height used for alignment is the line count times the first line's height.
           // For 3 lines of height 10 in a 50 pixel marker centred, drawing starts 10 pixels down;
           // lines[0] must exist.
           int outY = getStartYWithVerticalAlign(lines.length * font.getHeight(lines[0]), marker.getHeight(), this.textVAlign);
           for (String line : lines) {

               yy = y + outY;
               // a non-zero xoffsetHack draws only the part of the line past the characters that fit into it
               if (Math.abs(this.xoffsetHack) > 0) {
                   // fittingOffset counts the characters that fit into |xoffsetHack| pixels from
                   // the start; only the rest is drawn, positioned by its own width.
                   int fittingOffset = FontHelper.getVisibleCharactersFromStart(font,line,Math.abs(this.xoffsetHack),1f);
                   substring = line.substring(fittingOffset, line.length());
                   xx = x + this.xoffsetHack + font.getWidth(substring);
                   renderLine(xx,yy,substring, font, isHighlighted);
                   StoredHeight = font.getHeight(substring);
               } else {
                   xx = x + getStartXWithHorizontalAlign(font.getWidth(line), marker.getWidth(), this.textHAlign);
                   renderLine(xx,yy,line, font, isHighlighted);
                   // ordinary lines are spaced 2 pixels apart, while the cut-off path above adds
                   // no gap.
                   StoredHeight = font.getHeight(line) + 2;
               }
               outY += StoredHeight;
           }
           // the final offset below the last line is published on the shared Detonator instance.
           Detonator.INSTANCE.lastDrawnY = outY;
       }
       
       public void render(TextMarker marker) {
           // An empty capsule returns early because renderLines reads the first line's height; the
           // font comes from the passed marker's capsule.
           if (this.textLines.length == 0 || (this.textLines.length == 1 && this.textLines[0].length() == 0)) return;
           renderLines(marker, this.textLines, marker.textCapsule.font, marker.isHovered());
       }
       
       private void renderLine(int xx, int yy, String line, Font font, boolean isHighlighted) {
           if (!isHighlighted) {
                 font.drawString(xx, yy, line, colour);
            } else {
                 font.drawString(xx, yy, line, highlightedColour);
            }
       }
       
       
       /**
        * Integer division truncates, and a text taller than the element gives a negative offset;
        * an unmatched alignment returns 0.
        */
       public static int getStartYWithVerticalAlign(int textHeight, int elementHeight, VerticalAlign verticalAlign) {
           if (VerticalAlign.top == verticalAlign) {
               return 0;
           } else if (VerticalAlign.center == verticalAlign) {
               return (elementHeight - textHeight) / 2;
           } else if (VerticalAlign.bottom == verticalAlign) {
               return elementHeight - textHeight;
           }
           return 0;
       }
       
       public static int getStartXWithHorizontalAlign(int textWidth, int elementWidth, HorizontalAlign horizontalAlign) {
           if (HorizontalAlign.left == horizontalAlign) {
               return 0;
           } else if (HorizontalAlign.center == horizontalAlign) {
               return (elementWidth - textWidth) / 2;
           } else if (HorizontalAlign.right == horizontalAlign) {
               return elementWidth - textWidth;
           }
           return 0;
       }
       
       /**
        * Only lines wider than width go to TextBreak; with width 100, a 60 pixel line is kept as
        * is and a 150 pixel line is split into several.
        */
       public static String[] wrapText(int width, String[] textLines, Font font) {
           int lineLengthInPixel;
           List<String> lines = new ArrayList<String>();

           for (String line : textLines) {
               lineLengthInPixel  = font.getWidth(line);
               if(lineLengthInPixel > width) {
                   lines.addAll(new TextBreak(line, width, font).split());
               } else {
                   lines.add(line);
               }
           }

           return lines.toArray(new String[] {});
   }
}

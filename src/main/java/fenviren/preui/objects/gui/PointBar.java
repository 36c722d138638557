/*
 * Shows a value as a row of bar markers, each with a full, partial or empty image, and lets plus
 * and minus buttons spend points from a budget or refund them. updateBars creates any missing bars
 * left to right, spaced by the full image's width plus barGapX, and then assigns the images.
 * processChangeLogics receives the clicked marker and moves nowValue one step, within minValue and
 * maxValue.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.general.Int;

public class PointBar extends Marker{
    public Int minValue = new Int(1);
    public Int maxValue = new Int(0);
    public Int nowValue = new Int(1);
    public Int nowPartialValue = new Int(0);
    public Int currentLevel = new Int(0);
    public Image fullBarImage = null;
    public Image partialBarImage = null;
    public Image emptyBarImage = null;
    
    public Image iconImage = null;
    public int iconOffsetX = 0;
    public int iconOffsetY = 0;
    public int barGapX = 10;
    
    public boolean outputText = false;
    public boolean outputFullText = false;
    public int textOffsetX = 0;
    public int textOffsetY = 0;
    public Font font = null;
    
    public ArrayList<Marker> bars = new ArrayList<Marker>();
    public Marker plusButton;
    public Marker minusButton;
    
    public Int pointBudget = new Int(0);
    public Int plusCost = new Int(1);
    public Int minusCost = new Int(1);
    
    public PointBar(int setX, int setY){
        super(setX, setY);
        setImage(null);
        font = Fonts.Droid_Sans_24_Outline;
    }
    
    /**
     * fullBarImage must be set before bars are created, and nowValue plus nowPartialValue must not
     * exceed maxValue. With maxValue 5, nowValue 2 and partial 1, the bars read full, full,
     * partial, empty, empty. Bars past a lowered maxValue keep their last image.
     */
    public void updateBars(){
        while(bars.size() < maxValue.value){
            int setX = screenCoords.getIntX();
            setX += (bars.size())*(fullBarImage.getWidth()+barGapX);
            int setY = screenCoords.getIntY();
            bars.add(new Marker(setX, setY));
        }
        int x = 0;
        for(x = 0;x < nowValue.value; x++){
            bars.get(x).setImage(fullBarImage);
        }
        int x2 = 0;
        for(x2 = 0;x2 < nowPartialValue.value; x2++){
            bars.get(x+x2).setImage(partialBarImage);
        }
        int x3 = x+x2;
        for(x3 = x+x2;x3 < maxValue.value; x3++){
            bars.get(x3).setImage(emptyBarImage);
        }
    }
    
    @Override
    public void draw(){
        for(Marker m:bars){
            m.draw();
        }
    }
    
    /**
     * Compares by reference, so only the exact button markers count. Plus needs a budget of at
     * least plusCost and room below maxValue. Minus needs nowValue above minValue and a refunded
     * budget that is not negative.
     */
    public void processChangeLogics(Marker clickedMarker){
        if(clickedMarker == plusButton){
            Log.info("Plus");
            if(pointBudget.value >= plusCost.value){
                if(nowValue.value < maxValue.value){
                    pointBudget.value -= plusCost.value;
                    nowValue.value += 1;
                    updateBars();
                }
            }
        }
        else if(clickedMarker == minusButton){
            Log.info("Minus");
            if(nowValue.value > minValue.value){
                if(pointBudget.value+minusCost.value >= 0){
                    pointBudget.value += minusCost.value;
                    nowValue.value -= 1;
                    updateBars();
                }
            }
        }
    }
}

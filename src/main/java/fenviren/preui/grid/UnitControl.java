/*
 * Translates keyboard presses into one of the eight numpad-style direction codes and asks the unit
 * to move that way. The key codes are static fields, so they are shared by all instances, and
 * either disable method changes them for every caller. Disabling replaces codes with Unused_Code,
 * which leaves only the arrow-key bindings or the orthogonal moves.
 */
package fenviren.preui.grid;

import org.newdawn.slick.Input;

public class UnitControl {

    public static int Move_Up_Left_Code=Input.KEY_NUMPAD7,Move_Up_Right_Code=Input.KEY_NUMPAD9,Move_Down_Left_Code=Input.KEY_NUMPAD1,Move_Down_Right_Code=Input.KEY_NUMPAD3;

    public static int Move_Left_Code=Input.KEY_NUMPAD4,Move_Right_Code=Input.KEY_NUMPAD6,Move_Down_Code=Input.KEY_NUMPAD2,Move_Up_Code=Input.KEY_NUMPAD8;

    public static int Move_Left_Alt_Code=Input.KEY_LEFT,Move_Right_Alt_Code=Input.KEY_RIGHT,Move_Down_Alt_Code=Input.KEY_DOWN,Move_Up_Alt_Code=Input.KEY_UP;

    public static final int Unused_Code=1000;

    public static void disableDiagonalMovement(){
        Move_Up_Left_Code=Unused_Code;
        Move_Up_Right_Code=Unused_Code;
        Move_Down_Left_Code=Unused_Code;
        Move_Down_Right_Code=Unused_Code;

    }
    public static void disableNumpadMovement(){
        Move_Up_Left_Code=Unused_Code;
        Move_Up_Right_Code=Unused_Code;
        Move_Down_Left_Code=Unused_Code;
        Move_Down_Right_Code=Unused_Code;
        Move_Left_Code=Unused_Code;
        Move_Right_Code=Unused_Code;
        Move_Down_Code=Unused_Code;
        Move_Up_Code=Unused_Code;
    }

    /**
     * Checks the four orthogonal directions first, each by numpad key or arrow key, and then the
     * diagonals, which have numpad keys only. Only the first matching key counts. The unit's
     * facing is updated whenever a key matched, even if move returns false, and the method returns
     * move's result, or false when no key matched.
     */
    public boolean processMovementInput(Input input, Unit moveUnit){
        int moveDirection;

        if(input.isKeyPressed(Move_Left_Code) || input.isKeyPressed(Move_Left_Alt_Code)){
            moveDirection=4;
        }else if(input.isKeyPressed(Move_Right_Code) || input.isKeyPressed(Move_Right_Alt_Code)){
            moveDirection=6;
        }else if(input.isKeyPressed(Move_Up_Code) || input.isKeyPressed(Move_Up_Alt_Code)){
            moveDirection=8;
        }else if(input.isKeyPressed(Move_Down_Code) || input.isKeyPressed(Move_Down_Alt_Code)){
            moveDirection=2;
        }else if(input.isKeyPressed(Move_Up_Left_Code)){
            moveDirection=7;
        }else if(input.isKeyPressed(Move_Down_Left_Code)){
            moveDirection=1;
        }else if(input.isKeyPressed(Move_Down_Right_Code)){
            moveDirection=3;
        }else if(input.isKeyPressed(Move_Up_Right_Code)){
            moveDirection=9;
        }
        else{
            moveDirection=-1;
        }
        boolean result=false;
        if(moveDirection!=-1) {
            result = moveUnit.move(moveDirection);
            moveUnit.direction=moveDirection;

        }

        return result;
    }

}

/*
 * Splits script and config text into words, one row at a time. An open call primes the reader by
 * reading one row ahead into nextStr. readRow then moves that row into fullStr and resets the
 * cursor counter. getNextString takes the next space-separated word, lowercases it and stores it
 * in lastStr, and the typed readers (numbers, booleans, operators, comparisons, bindings) all
 * build on it. Callers must open a source and call readRow, or call loadNewString, before reading
 * words; checkForAliases rewrites the loaded row before parsing. countMapSize and getFileList work
 * apart from the row state.
 */
package fenviren.tex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Comparison;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.MathOperator;
import fenviren.preui.objects.general.TBoolean;

//Give analyst a line of text, and it will give you all the words you need to know.
public class StringAnalyst {
    
    public String moduleDir; //directory for game modules
    public String baseDir; //directory for game configuration/variables
    public String fileName;
    public BufferedReader in = null;
    public String fullStr; //main string, which will be analysed
    /**
     * Kept one row ahead of fullStr, so eof turns true in the same readRow call that loads the
     * final row, not one call later.
     */
    public String nextStr; //we can look at the next string in the file if we have to
    public String lastStr; //last analysed string
    /**
     * Cleared at the start of every getNextString call, so only the latest word is ever built
     * here.
     */
    StringBuilder buildStr = new StringBuilder(); //reused for building lastStr
    public boolean eof; //file end
    /**
     * Ranges from 0 to savedLength; getNextString leaves it just past the word and the single
     * space it consumed.
     */
    public int counter; //position in the analysed string
    /**
     * Cached copy of fullStr.length(); it must be updated whenever fullStr is replaced, as
     * checkForAliases does.
     */
    public int savedLength; //length of currently analysed string
    public int rowCount; //number of row in the file for using in error messages of scripts
    /**
     * Stays at -1 until a countMapSize call sets it, and then holds the count of rows measured.
     */
    public int mapLineCount = -1; //number of lines we were able to load/analyse from file
    public int longestLength = -1; //length of longest line in this map
    
    //------------------------------------------------------------------------------------------------------   
    public static boolean isFileExist(String withName) {
        // The name is appended to gameDataDir by plain string joining, so no path separator is
        // added between them.
        File testFile = new File (Detonator.INSTANCE.gameDataDir+withName);                
        return testFile.exists();        
    }
    //------------------------------------------------------------------------------------------------------
    public void checkForAliases() {
        // Each word starting with "::" is swapped for its alias across the whole row, and the scan
        // restarts from position 0 so the new text is read again. When getNextString finds no word
        // left it sets counter to savedLength, which ends this loop.
        while (counter<savedLength) {
            String nowStr=getNextString();
            if ((nowStr.startsWith("::"))) {
                Log.info("ALIAS time");
                String newStr=Binding.getAlias(nowStr);
                Log.info("Will replace: "+nowStr+" with "+newStr);                
                // (?iu) makes the match case-insensitive over Unicode, Pattern.quote makes the
                // alias text match literally, and quoteReplacement keeps any '$' or '\' in the new
                // text literal.
                fullStr=fullStr.replaceAll("(?iu)" + Pattern.quote(nowStr), Matcher.quoteReplacement(newStr)); //nowStr is lowercased, the row may not be
                // Without this, getNextString would go on using the old row length after the row
                // has grown or shrunk.
                savedLength=fullStr.length();
                Log.info("New string: "+fullStr);
                restartAnalysis();
            }
            
        }
        // Leaves the cursor at the row start, so parsing begins from the first word of the
        // rewritten row.
        restartAnalysis();
    }
    //------------------------------------------------------------------------------------------------------
    //For opening file from directory defined by user
    public void openGlobalFile(String theFile) {
        //open and test config-like file
        fileName = theFile;
        // When pathToData is null, the name is used exactly as given.
        if (Detonator.INSTANCE.pathToData != null) {
            fileName = Detonator.INSTANCE.pathToData + fileName;
        }
        // Clears rowCount and counter, so error messages count rows from this file.
        reset();
        Log.info("Open: " + fileName);
        try {
            in = new BufferedReader(new FileReader(fileName));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            in = new BufferedReader(new StringReader("")); //a missing file reads as an empty one
        }
        eof = false;
        try {
            // Primes the lookahead row; the first readRow moves it into fullStr.
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        // An empty or missing file sets eof before any row is read.
        if (nextStr == null) {
            eof = true;
        }
    }
    //------------------------------------------------------------------------------------------------------
    //it opens file from the game data directory
    public void openFile(String theFile) {
        //open and test config-like file
        fileName = Detonator.INSTANCE.gameDataDir + theFile;
        // Same steps as openGlobalFile, but the name always gets the gameDataDir prefix.
        reset();
        Log.info("Open: " + fileName);
        try {
            in = new BufferedReader(new FileReader(fileName));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            in = new BufferedReader(new StringReader("")); //a missing file reads as an empty one
        }
        eof = false;
        try {
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (nextStr == null) {
            eof = true;
        }
    }
    //------------------------------------------------------------------------------------------------------
    public void openFile(StringReader theFile) {
        // Logs the reader object itself, not its text.
        Log.info("Open StringReader: " + theFile);
        in = new BufferedReader(theFile);
        // Here the reader is set before reset, which only clears the two counters, so this order
        // has no effect.
        reset();
        eof = false;
        try {
            nextStr = in.readLine();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (nextStr == null) {
            eof = true;
        }
    }
    //------------------------------------------------------------------------------------------------------
    public void closeFile() {
        // Needs an open reader. Afterwards in is null, so a new open call must come before the
        // next readRow.
        try {
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
        in = null;
    }
    //------------------------------------------------------------------------------------------------------
    //counts size of world map (lines in file)
    public void countMapSize(StringReader fromStringReader, String stopAt) {
        // Measures the map rows in text already held in memory; the stop word defaults to "end".
        if (stopAt == null) {
            stopAt = "end";
        }
        try {
            BufferedReader reader = new BufferedReader(fromStringReader);
            String temp = reader.readLine();
            mapLineCount = 0;
            longestLength = 0;
            // Counting stops at the end of input, at the first empty line, or at the first line
            // containing stopAt anywhere (a case-sensitive substring match); that line is not
            // counted. Example: the lines "ab", "abcd", "" give mapLineCount 2 and longestLength
            // 4.
            while ((temp != null) && (temp.length() != 0) && (!temp.contains(stopAt))) {
                if (temp.length() > longestLength) {
                    longestLength = temp.length();
                }
                mapLineCount++;
                temp = reader.readLine();
            }
            reader.close();
        } catch (Exception ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    //------------------------------------------------------------------------------------------------------
    //counts size of world map (lines in a file from the game data directory)
    public void countMapSize(String fromFile, String stopAt) {
        if (stopAt == null) {
            stopAt = "end";
        }
        // Sets fileName as well, so later error() messages name this map file.
        fileName = Detonator.INSTANCE.gameDataDir + fromFile;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileName));
            String temp = reader.readLine();
            mapLineCount = 0;
            longestLength = 0;
            while ((temp != null) && (temp.length() != 0) && (!temp.contains(stopAt))) {
                if (temp.length() > longestLength) {
                    longestLength = temp.length();
                }
                mapLineCount++;
                temp = reader.readLine();
            }
            reader.close();
        } catch (Exception ex) {
            Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    //------------------------------------------------------------------------------------------------------
    public void reset() {
        // Leaves fullStr, savedLength, nextStr and eof as they are.
        rowCount = 0;
        counter = 0;
    }
    //------------------------------------------------------------------------------------------------------
    public void loadNewString(String theString) {
        // Lets a single string be parsed without a file; rowCount and nextStr are not touched.
        fullStr = theString;
        savedLength = theString.length();
        counter = 0;
    }
    //------------------------------------------------------------------------------------------------------
    public String restOfRow() {
        // Returns the raw, not lowercased, rest of the row and does not move the cursor. Example:
        // in "set x 5", after getNextString returns "set" the cursor is at 4, so this gives "x 5".
        return fullStr.substring(counter, savedLength);
    }
    //------------------------------------------------------------------------------------------------------
    //return slot binded to <val> word    
    public IntSlot getNextBindedValue() {
        // Words beginning with "l_" are looked up among the local slots, and all other words among
        // the global ones. An empty word makes charAt(0) throw StringIndexOutOfBoundsException.
        // The second test only runs after a leading 'l', so the one-letter word "l" is the only
        // other case that indexes past the end.
        getNextString();
        if ((lastStr.charAt(0) == 'l') && (lastStr.charAt(1) == '_')) { //if it starts with local prefix
            //then it means that we should find this key on local values
            return Detonator.INSTANCE.getBindedLocalValueSlot(lastStr);
        } else {
            return Detonator.INSTANCE.getBindedValueSlot(lastStr);
        }
    }
    //------------------------------------------------------------------------------------------------------
    //return trigger binded to <val> word    
    public TBoolean getNextBindedTrigger() {
        // Same "l_" local/global split as getNextBindedValue, applied to triggers.
        getNextString();
        if ((lastStr.charAt(0) == 'l') && (lastStr.charAt(1) == '_')) { //if it starts with local prefix
            //then it means that we should find this key on local values
            return Detonator.INSTANCE.getBindedLocalTrigger(lastStr);
        } else {
            return Detonator.INSTANCE.getBindedTrigger(lastStr);
        }
    }
    //------------------------------------------------------------------------------------------------------
    public boolean getNextBoolean() {
        getNextString();
        // The word is already lowercased, so "TRUE" and "Yes" also count; any other word,
        // including "1" or an empty word, gives false.
        if ((lastStr.equals("+")) || (lastStr.equals("true")) || (lastStr.equals("yes"))) {
            return true;
        } else {
            return false;
        }
    }
    //------------------------------------------------------------------------------------------------------
    public char getNextChar() {
        char nowChar;
        // Returns the raw character with no space skipping, lowercasing or bounds check, so the
        // caller must make sure counter < savedLength.
        nowChar = fullStr.charAt(counter);
        counter++;
        return nowChar;
    }
    //------------------------------------------------------------------------------------------------------
    //returns to the start of the string
    public void restartAnalysis() {
        counter = 0;
    }
    //------------------------------------------------------------------------------------------------------
    //returns next space-separated word, lowercased
    public String getNextString() {
        // Example: in "  go   north" the first call skips to index 2, collects "go" and stops at 5
        // after consuming one space. The next call skips to 7, collects "north" and ends at 12. A
        // third call returns "".
        buildStr.setLength(0);
        char nowChar;
        if (counter < savedLength) {
            nowChar = fullStr.charAt(counter);
            // The skip stops at savedLength - 1 so the index never runs past the row. A row of
            // only spaces then leaves nowChar as ' ', and the collecting loop does not run.
            while ((nowChar == ' ') && (counter < savedLength - 1)) {
                counter++;
                nowChar = fullStr.charAt(counter);
            }
        } else {
            // Any non-space placeholder will do; the collecting loop still does not run, because
            // counter is not below savedLength.
            nowChar = '-';
        }
        while ((nowChar != ' ') && (counter < savedLength)) {
            nowChar = fullStr.charAt(counter);
            if (nowChar != ' ') {
                buildStr.append(nowChar);
            }
            counter++;            
        }        
        // Every typed reader gets this lowercased word, so keywords and binding names are matched
        // without regard to case.
        lastStr=buildStr.toString().toLowerCase();
        if (lastStr.length()==0)counter = savedLength; //nothing left: jump to the end of the row
        return lastStr;
    }
    //------------------------------------------------------------------------------------------------------
    public int getNextNumber(){            
        // Throws NumberFormatException for a non-numeric word, or for the empty word returned once
        // the row is used up.
        return Integer.parseInt(getNextString());
    }
    //------------------------------------------------------------------------------------------------------
    public static boolean charIsNumber(char nowChar){
        // Only ASCII digits count, so a leading '-' or '+' is not a number here.
        return ((nowChar == '0') || (nowChar == '1') || (nowChar == '2') || (nowChar == '3') || (nowChar == '4') || (nowChar == '5') || (nowChar == '6') || (nowChar == '7') || (nowChar == '8') || (nowChar == '9'));
    }
    //------------------------------------------------------------------------------------------------------    
    public boolean checkIfNextIsNumber() {
        //check if the next word in current str is a number, without moving the counter
        int tempCounter=counter;
        // Starts as ' ' so the skip loop runs. If the row is used up, nowChar stays ' ' and the
        // result is false.
        char nowChar=' ';

        while ((nowChar == ' ') && (tempCounter < savedLength)) {
            nowChar = fullStr.charAt(tempCounter);
            tempCounter++;
        }        
        boolean result=charIsNumber(nowChar);
        // Every character up to the next space must be a digit. Example: "12 x" gives true,
        // because the space ends the word; "12a" gives false at 'a'; "-5" gives false at once.
        while ((nowChar != ' ') && (tempCounter < savedLength) && (result)) {
            //if we finish on number, return true, but return false if every char is not number
            nowChar = fullStr.charAt(tempCounter);           
            tempCounter++;
            result=(nowChar == ' ') || charIsNumber(nowChar);
        }
        return result;   
    }
    //------------------------------------------------------------------------------------------------------    
    public MathOperator getNextMathOperator() {
        //PROBLEM: '-' might be a number expression sign
        getNextString();
        // lastStr is lowercase, so the cases match exactly. Any unknown word gives null, which the
        // caller must check. Note that "=" means assignment here but equality in
        // getNextComparison.
        switch (lastStr) {
            case "+": {
                return new MathOperator(MathOperator.MathOperatorValue.ADD);                
            }
            case "-": {
                return new MathOperator(MathOperator.MathOperatorValue.SUBSTRACT);                
            }
            case "*": {
                return new MathOperator(MathOperator.MathOperatorValue.MULTIPLY);                
            }
            case "/":
            case ":": {
                return new MathOperator(MathOperator.MathOperatorValue.DIVIDE);                
            }
            case "=":
            case ":=": {
                return new MathOperator(MathOperator.MathOperatorValue.ASSIGN);               
            }
            default: {
                return null;               
            }
        }
    }
    //------------------------------------------------------------------------------------------------------
    public Comparison getNextComparison() {
        getNextString();
        // Two spellings map to EQUAL and two to NON_EQUAL; any other word gives null.
        switch (lastStr) {
            case "<": {
                return new Comparison(Comparison.ComparisonValue.BELOW);                               
            }
            case "<=": {
                return new Comparison(Comparison.ComparisonValue.EQUAL_OR_BELOW);                
            }
            case ">": {
                return new Comparison(Comparison.ComparisonValue.ABOVE);                
            }
            case ">=": {
                return new Comparison(Comparison.ComparisonValue.EQUAL_OR_ABOVE);                                
            }
            case "=":
            case "==": {
                return new Comparison(Comparison.ComparisonValue.EQUAL);                               
            }
            case "<>":
            case "!=": {
                return new Comparison(Comparison.ComparisonValue.NON_EQUAL);                             
            }
            default: {
                return null;                
            }
        }
    }
    //------------------------------------------------------------------------------------------------------
    public double getNextDouble() {
        // Throws NumberFormatException when the word is not a valid double, including the empty
        // word at the row end.
        return Double.parseDouble(getNextString());
    }
    //------------------------------------------------------------------------------------------------------
    public float getNextFloat() {
        return Float.parseFloat(getNextString());
    }
    //------------------------------------------------------------------------------------------------------
    //search in skill list for this
    public int getNextSkill() {
        // Skill, perk and stat names each go through Binding.readBinding with their own binding
        // table, using the lowercased next word.
        return Binding.readBinding(Binding.skillBinding, getNextString());
    }
    //------------------------------------------------------------------------------------------------------
    //search in perk list for this
    public int getNextPerk() {
        return Binding.readBinding(Binding.perkBinding, getNextString());
    }

    public int getNextStat() {
        return Binding.readBinding(Binding.statBinding, getNextString());
    }
    //------------------------------------------------------------------------------------------------------
    //read row from a text file
    public void readRow() {
        // Example with two rows: the open call sets nextStr to row 1. The first readRow loads row
        // 1 and reads row 2, and eof stays false. The second readRow loads row 2 and finds no more
        // rows, so eof is now true while fullStr still holds a row that must be processed.
        counter = 0;
        rowCount++;
        fullStr = nextStr;
        // Reached only when readRow is called after the last row; savedLength and nextStr keep
        // their old values.
        if (fullStr == null) {
            eof = true; //check if file ended
        } else {
            savedLength = fullStr.length();
            try {
                nextStr = in.readLine();
            } catch (IOException ex) {
                Logger.getLogger(StringAnalyst.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (nextStr == null) {
                eof = true;
            }
        }
    }
    //------------------------------------------------------------------------------------------------------
    public void error(String errorMessage) {
        // The symbol number is the cursor position after the last word read, counted from 0. The
        // row number counts from 1 after the first readRow. When the row came from loadNewString
        // or a StringReader, fileName keeps whatever value it last held.
        Log.error(fileName + ", row " + rowCount + ", symbol " + (counter) + ": " + errorMessage);
    }
    //------------------------------------------------------------------------------------------------------
    //report bad chars left by Word    
    public void checkForBadChars(String theString) {
        char theChar;
        for (int counter2 = 0; counter2 < theString.length(); counter2++) {
            theChar = theString.charAt(counter2);
            // U+FFFD is the Unicode replacement character, which decoding puts where input bytes
            // could not be read. Each such character is reported on its own.
            if (theChar == '\ufffd') {
                Log.info(theString + " : check!");
                Log.info("Char code (" + theChar + "): " + ((int) theChar));
                error("PLEASE DO NOT USE MICROSOFT_WORD FOR WRITING SCRIPTS. Thanks. "
                        + "Also, you've got bad symbol - ' (position " + counter2
                        + ") in your script. Please replace it with ASCII one. ");
            }
        }
    }    
    //------------------------------------------------------------------------------------------------------
    //return value for next string in storage
    public int getBinding(int bindType) {
        // This method and the two after it each take one lowercased word and pass it to Binding,
        // together with the given type arguments.
        return Binding.getBinding(bindType, getNextString());
    }
    //------------------------------------------------------------------------------------------------------
    //return value for next string in storage in specific list    
    public int getListBinding(int listType, int bindType) {
        return Binding.getListBinding(listType, bindType, getNextString());
    }
    //------------------------------------------------------------------------------------------------------
    //add string variable to binding list/global binding
    public int readBinding(int bindType) {
        return Binding.readBinding(bindType, getNextString());
    } 
    //------------------------------------------------------------------------------------------------------
    //lists file names in a directory that end with the given extension
    public static ArrayList<String> getFileList(String byExtension, String inPath){        
        int x;
        ArrayList<String> list = new ArrayList<>();

        File dir = new File(inPath);
        // File.list returns null when the path is not a readable directory; an empty list is then
        // returned.
        String fileList[] = dir.list();
        if (fileList == null){
            Log.error("Specified directory does not exist");
        }
        else {
            for (x=0;x < fileList.length; x++){
                // The suffix match is case-sensitive: ".txt" matches "a.txt" but not "a.TXT". Only
                // names are stored, not full paths.
                if (fileList[x].endsWith(byExtension)){
                     Log.info(fileList[x]);  
                     list.add(fileList[x]);
                }                
            }
        }
        return list;
    }
    //------------------------------------------------------------------------------------------------------
    public final static StringAnalyst analyst = new StringAnalyst();
    //------------------------------------------------------------------------------------------------------
}

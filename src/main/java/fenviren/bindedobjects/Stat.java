/*
 * Reads stat definitions from stats.dat into the static stats list. A "stat" row creates a record
 * and makes it lastStat, and "name" and "desc" rows fill that record. Rows with any other keyword
 * are ignored without a message.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

/**
 * Stats loaded from stats.dat file
 *
 */
public class Stat extends Node
{
    /**
     * Stat name
     */
    String LName;
    /**
     * Stat description
     */
    String desc;
    /**
     * List of stats
     */
    public static ArrayList<Stat> stats = new ArrayList<Stat>();
    /**
     * Reference to last loaded stat
     */
    public static Stat lastStat;

    /**
     * Load stats.dat file
     */
    public static void loadStats()
    {
        // If the file is missing, nothing is loaded. The list is not cleared between calls.
        if (StringAnalyst.isFileExist("stats.dat"))
        {
            StringAnalyst analysts = new StringAnalyst();

            analysts.openFile("stats.dat");
            while (!analysts.eof)
            {
                analysts.readRow();

                Stat.analyzeStringForStats(analysts);
            }

            analysts.closeFile();
        }
    }

    public static void analyzeStringForStats(StringAnalyst fileReader)
    {
        analyzeStringForStats("-NO-", fileReader);
    }

    public static void analyzeStringForStats(String getString, StringAnalyst fileReader)
    {
        if (! "-NO-".equals(getString))
        {
            fileReader.fullStr = getString;
        }

        // Aliases are expanded before the first token is read as the keyword.
        fileReader.checkForAliases();
        fileReader.getNextString();

        String nowStr = fileReader.lastStr;

        if (nowStr.equals("stat"))
        {
            Stat.stats.add(new Stat());
            lastStat = Stat.stats.get(stats.size() - 1);
            // The ID comes from getBinding under type code 16. The name and desc rows below need
            // this row before them.
            lastStat.ID = fileReader.getBinding(Binding.statBinding);
        }

        if (nowStr.equals("name"))
        {
            // Name and description take the rest of the row rather than a single token.
            lastStat.LName = fileReader.restOfRow();
        }
        if (nowStr.equals("desc"))
        {
            lastStat.desc = fileReader.restOfRow();
        }
    }
  @Override
  public String name(){
    // Returns null until a "name" row has set LName.
    return LName;
  }
}

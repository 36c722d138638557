/*
 * Loads personal names from names.dat into per-nation lists, kept separately for female and male
 * names. Header rows ("female", "male", "nation") set the static currentGender and currentNation.
 * Each later "name" row is filed under the gender and nation most recently set, so the order of
 * rows decides where names go. returnNameList picks the list for a given gender and nation.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

/**
 * Personal names grouped by gender and nation
 *
 */
public class PersonalName
{
    /**
     * name string
     */
    public String LName;
    /**
     * Gender for the next name(s) being loaded (1 female, 0 male)
     */
    public static int currentGender = 0;
    /**
     * Nation for the next names being loaded
     */
    public static int currentNation = 0;
    /**
     * List(s) of female names loaded into the game, per nation
     */
    public static ArrayList<ArrayList<PersonalName>> femaleNames = new ArrayList<ArrayList<PersonalName>>();
    /**
     * List(s) of male names loaded into the game, per nation
     */
    public static ArrayList<ArrayList<PersonalName>> maleNames = new ArrayList<ArrayList<PersonalName>>();

    public PersonalName(String setString)
    {
        LName = setString;
    }

    /**
     * Load names.dat file
     */
    public static void loadNames()
    {
        // If the file is missing, no per-nation lists are created. Any later returnNameList call
        // would then have nothing to index.
        if (StringAnalyst.isFileExist("names.dat"))
        {
            StringAnalyst analysts = new StringAnalyst();

            // One pair of lists is made for each nation that exists at load time, so
            // Nation.nations must already be loaded. A nation index from the file must be below
            // that count. A second call appends another set of lists.
            for (int x = 0; x < Nation.nations.size(); x++)
            {
                femaleNames.add(new ArrayList<PersonalName>());
                maleNames.add(new ArrayList<PersonalName>());
            }

            analysts.openFile("names.dat");
            // Until a header row says otherwise, names go to the female list of nation 0.
            currentNation = 0;
            currentGender = 1;

            while (!analysts.eof)
            {
                analysts.readRow();

                PersonalName.analyzeStringForNames(analysts);
            }

            analysts.closeFile();
        }
    }

    public static void analyzeStringForNames(StringAnalyst fileReader)
    {
        analyzeStringForNames("-NO-", fileReader);
    }

    public static ArrayList<PersonalName> returnNameList(int forGender, int forNation)
    {
        // Any gender other than 1 is treated as male.
        if (forGender == 1)
        {
            return PersonalName.femaleNames.get(forNation);
        } else
        {
            return PersonalName.maleNames.get(forNation);
        }
    }

    public static void analyzeStringForNames(String getString, StringAnalyst fileReader)
    {
        if (! "-NO-".equals(getString))
        {
            fileReader.fullStr = getString;
        }

        // Aliases are expanded before the keyword is read.
        fileReader.checkForAliases();
        fileReader.getNextString();

        String nowStr = fileReader.lastStr;
        boolean withResult = false;

        if (nowStr.equals("female"))
        {
            currentGender = 1;
            withResult = true;
        }
        if (nowStr.equals("male"))
        {
            currentGender = 0;
            withResult = true;
        }
        if (nowStr.equals("nation"))
        {
            // The nation comes from readBinding under type code 18 and applies to every following
            // name row.
            currentNation = fileReader.readBinding(Binding.nationBinding);
            withResult = true;
        }
        if (nowStr.equals("name"))
        {
            // For example, after rows "male" and "nation" with a nation code, "name" followed by a
            // full name adds that whole remaining text to that nation's male list.
            PersonalName.returnNameList(currentGender, currentNation).add(new PersonalName(fileReader.restOfRow()));
            withResult = true;
        }
        if (! withResult)
        {
            // Tokens of two characters or fewer and "//" rows are skipped without a message.
            if (nowStr.length() > 2)
            {
                if (! nowStr.startsWith("//"))
                {
                    Log.error("Unknown string: " + nowStr);
                }
            }
        }
    }
}

/*
 * Reads landmark definitions from landmarks.dat into the static landmarks list. Each row is
 * dispatched on its first token: "landmark" creates a record that becomes lastLandmark, and later
 * rows fill it in. Rows holding scripted content (eval, cost checks, onvisit) point the shared Tex
 * targets (ReqList.lastReqList, ActList.lastActList, Branch.lastBranch, BranchList.lastBranchList)
 * at the right list, then hand the reader to Tex.continuousAnalysisForTex. Global cost lists are
 * copied into each landmark when it is created. Whether a landmark gets a global cost therefore
 * depends on the order of rows in the file.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.AbstractActivator;
import fenviren.tex.ActList;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

/**
 * Landmarks loaded from landmarks.dat file
 *
 */
public class Landmarks extends LesserBindedValue
{
    /**
     * list of landmarks loaded into the game
     */
    public static ArrayList<Landmarks> landmarks = new ArrayList<Landmarks>();
    /**
     * Reference to last loaded landmark
     */
    public static Landmarks lastLandmark;
    /**
     * Sound set by the "focussound" entry
     */
    public Sounds visitSound;
    /**
     * Action set by the "action" entry
     */
    public Action action = null;
    /**
     * Text set by the "onvisit" entry
     */
    public BranchList onVisitTex = null;
    /**
     * Landmark image
     */
    public Image image;
    /**
     * Code run silently on re-evaluation
     */
    public Branch eval = null;
    /**
     * List of globally defined cost checks, copied into each new landmark
     */
    public static ReqList globalCostReqs = new ReqList();
    /**
     * List of globally defined cost activators, copied into each new landmark
     */
    public static ActList globalCostActs = new ActList();
    /**
     * List of local (specific to this landmark) cost checks
     */
    public ReqList costReqs = new ReqList();
    /**
     * List of local (specific to this landmark) cost activators
     */
    public ActList costActs = new ActList();

    /**
     * Load landmarks.dat file
     */
    public static void loadLandmarks()
    {
        // If the file is missing, neither the global cost lists nor the landmarks list is touched.
        if (StringAnalyst.isFileExist("landmarks.dat"))
        {
            StringAnalyst analysts = new StringAnalyst();

            // The globals are emptied before reading, so cost entries from an earlier load do not
            // reach landmarks created in this one. The landmarks list itself is not cleared.
            globalCostReqs.clear();
            globalCostActs.clear();

            analysts.openFile("landmarks.dat");

            while (!analysts.eof)
            {
                analysts.readRow();

                Landmarks.analyzeStringForLandmarks(analysts);
            }

            analysts.closeFile();
        }
    }

    public static void analyzeStringForLandmarks(StringAnalyst fileReader)
    {
        // "-NO-" means the parser uses the row already in the reader.
        analyzeStringForLandmarks("-NO-", fileReader);
    }

    @Override
    public void reEvaluate()
    {
        // A landmark with no "eval" row has no branch, and re-evaluation does nothing.
        if (eval != null)
        {
            eval.processSilently();
        }
    }

    public static void analyzeStringForLandmarks(String getString, StringAnalyst fileReader)
    {
        if (! "-NO-".equals(getString))
        {
            fileReader.fullStr = getString;
        }

        fileReader.getNextString();

        String nowStr = fileReader.lastStr;
        boolean withResult = false;

        // A new landmark is named "Room" until a "name" row overrides it. Its ID comes from
        // getBinding under type code 31.
        if (nowStr.equals("landmark"))
        {
            landmarks.add(new Landmarks());
            lastLandmark = landmarks.get(landmarks.size() - 1);
            lastLandmark.ID = fileReader.getBinding(Binding.landmarkBinding);
            lastLandmark.LName.value = "Room";
            // Only global entries defined before this row are copied. If a "globalcostreqs" row
            // comes after landmark A, A never gets it. The entries are added as the same objects,
            // not rebuilt.
            for (AbstractActivator a : globalCostActs)
            {
                lastLandmark.costActs.add(a);
            }
            for (Req r : globalCostReqs)
            {
                lastLandmark.costReqs.add(r);
            }
            withResult = true;
        }
        if (nowStr.equals("eval"))
        {
            // The current req and act targets are saved here and restored after the Tex parse.
            // Whatever the eval code points them at is undone, so later rows see the targets as
            // they were.
            ReqList mainReqList = ReqList.lastReqList;
            ActList mainActList = ActList.lastActList;
            // Only the first eval row creates the branch and makes it Branch.lastBranch. Later
            // eval rows parse into whatever branch is current without resetting it.
            if (lastLandmark.eval == null)
            {
                lastLandmark.eval = new Branch();
                Branch.lastBranch = lastLandmark.eval;
            }

            Tex.continuousAnalysisForTex(fileReader);

            ReqList.lastReqList = mainReqList;
            ActList.lastActList = mainActList;

            withResult = true;
        }
        if (nowStr.equals("costreqs"))
        {
            // The target is not restored afterwards, so it stays on this landmark's costReqs for
            // following rows.
            ReqList.lastReqList = lastLandmark.costReqs;
            Tex.continuousAnalysisForTex(fileReader);
            withResult = true;
        }
        if (nowStr.equals("globalcostreqs"))
        {
            // Entries here feed only landmarks created later in the file.
            ReqList.lastReqList = globalCostReqs;
            Tex.continuousAnalysisForTex(fileReader);
            withResult = true;
        }
        if (nowStr.equals("globalcostacts"))
        {
            ActList.lastActList = globalCostActs;
            Tex.continuousAnalysisForTex(fileReader);
            withResult = true;
        }
        if (nowStr.equals("focussound"))
        {
            // The sound and action are looked up by the single token after the keyword.
            lastLandmark.visitSound = Sounds.getSoundByCode(fileReader.getNextString());
            withResult = true;
        }
        if (nowStr.equals("action"))
        {
            lastLandmark.action = Action.getActionByCode(fileReader.getNextString());
            withResult = true;
        }
        if (nowStr.equals("name"))
        {
            lastLandmark.LName.value = fileReader.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("tag"))
        {
            // Each tag row adds one token, and repeated rows add up.
            lastLandmark.tags.add(fileReader.getNextString());
            withResult = true;
        }
        if (nowStr.equals("group"))
        {
            lastLandmark.group = fileReader.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("desc"))
        {
            lastLandmark.desc = fileReader.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("onvisit"))
        {
            // The first onvisit row creates a branch list holding branch 0 and makes it the
            // current BranchList target. Later onvisit rows carry on parsing into whatever list is
            // current at that point.
            if (lastLandmark.onVisitTex == null)
            {
                lastLandmark.onVisitTex = new BranchList();
                lastLandmark.onVisitTex.addBranch(0);
                BranchList.lastBranchList = lastLandmark.onVisitTex;
            }

            Tex.continuousAnalysisForTex(fileReader);

            withResult = true;
        }

        if (nowStr.equals("image"))
        {
            lastLandmark.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, fileReader.getNextString())).image;
            withResult = true;
        }
        if (! withResult)
        {
            // Tokens of two characters or fewer and "//" comment rows are skipped without a
            // message.
            if (nowStr.length() > 2)
            {
                if (! nowStr.startsWith("//"))
                {
                    Log.error("Unknown string: " + nowStr);
                }
            }
        }
    }

    /**
     * Return reference to landmark by its internal code, or null for -1
     */
    public static Landmarks getLandmarkByID(int byID)
    {
        // -1 means no landmark. Any other value is used directly as a list index, so it must be a
        // valid position.
        if (byID == - 1)
        {
            return null;
        } else
        {
            return landmarks.get(byID);
        }
    }

    /**
     * Get bind code of the landmark with the given ID
     */
    public static String getBindCode(int forID)
    {
        // Uses type code 31, the same code used for landmark IDs.
        return Binding.getBindCode(Binding.landmarkBinding, forID);
    }
    @Override
    public int bindTypeCode(){throw new UnsupportedOperationException("Not supported yet.");}
}

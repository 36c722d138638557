/*
 * Loads actions from text data files and runs them. loadAllActions reads every .dat file in the
 * module's actions directory, and loadActionFile feeds each row to analyzeStringForActions. The
 * first word of a row decides whether it creates a new Action, fills in lastAction, switches which
 * requirement or activator list later rows target, or is passed on to Tex. Static global lists
 * gathered from a file are copied into each action created after them. At run time fullProcessing
 * re-runs the eval branch and fires the acts only when both requirement lists are fulfilled.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.AbstractActivator;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.HoverInfoProcessor;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.ActList;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.ReqList;
import fenviren.tex.StringAnalyst;

public class Action extends BindedValue {

                /**
                 * Second requirement list. fullProcessing checks it only after reqs is fulfilled,
                 * and an activereqs row points parsing at it.
                 */
                public ReqList reqsToActivate = new ReqList ();
                
                /**
                 * Filled by the global rows of the current file and copied into each action
                 * created later; loadAllActions clears them before every file.
                 */
                public static ReqList globalReqs = new ReqList (), globalActivationReq = new ReqList();
                public static ActList globalActs = new ActList ();
                public static ArrayList<String> globalTags = new ArrayList<String> ();
                
                /**
                 * The value "-" means no group; any other value gives each later action that group
                 * name and its type binding.
                 */
                public static String globalGroup = "-";
                
                public int chanceToDraw = 100, adjustedChanceToDraw = 100;
                
                public Animation unitAnimation = null;

                /**
                 * Optional branch run silently by reEvaluate before info is shown or the action is
                 * processed; the first eval row builds it.
                 */
                public Branch  eval = null; 
                public BranchList tex  = null; //maybe create a special list for double-branches?
                                

                /**
                 * Hold the current target lists while a tex or eval block is parsed, so they can
                 * be restored afterwards.
                 */
                public static ReqList mainReqList;
                public static ActList mainActList;

                /**
                 * All parsed actions in parse order; getActionByID and getActionByCode index into
                 * this list.
                 */
                public static ArrayList<Action> actions = new ArrayList<Action> ();
                /**
                 * The action that rows after an action row apply to; name, desc, tag and similar
                 * rows need it to be set already.
                 */
                public static Action lastAction;
                public boolean isSelectable = true, stopAutomatically = true;
                
                public String group = "-";
                
				@Override
				public String name() {
					return LName;
				}

				@Override
				public int bindTypeCode() {
					return -1;
				}

				@Override
				public void fillInfo(InfoGroup infoTable) {
					reEvaluate();
					
					Detonator.INSTANCE.hoverInfoProcessor.fillActionInfo (this, infoTable);
				}
                
                @Override
				public void fillInfo(InfoGroup infoTable, HoverInfoProcessor processor) {
					reEvaluate();
					
					processor.fillActionInfo (this, infoTable);
				}
				
				public void fullProcessing () {
                    reEvaluate();

                    // Acts run only when both lists are fulfilled; reqsToActivate is checked only
                    // after reqs passes.
                    if (reqs.isFulfilled()) {
                        if (reqsToActivate.isFulfilled()) {
                            acts.process();
                        }
                    }
                                        
                }
                
				@Override
				public void reEvaluate () {
                    if (eval != null) eval.processSilently ();
				}
				
                public static void loadAllActions () {
                        // dirName is joined to "actions" with no separator, so it has to end with
                        // one.
                        File dir = new File(Detonator.INSTANCE.currentModule.dirName+"actions"); 
                        String[] fileList = dir.list();
                        // File.list returns null when the path is not a readable directory; the
                        // load then stops after a warning.
                        if (fileList == null) {
                                Log.warn (Detonator.INSTANCE.currentModule.dirName+"actions");
                                Log.warn ("Specified directory does not exist!");
                                return;
                        }
                        
                        // File.list gives names in no set order, so the order of actions, and
                        // their positions in actions, follows that order.
                        for (int x = 0; x < fileList.length; x++) {
                                if (!fileList [x].equals(".svn")) {
                                        if (fileList [x].endsWith(".dat")) {
                                                Log.info(fileList [x]);

                                                // Globals are reset per file so that global rows in
                                                // one file never reach the actions of the next.
                                                globalActs.clear();
                                                globalActivationReq .clear();
                                                globalTags.clear();
                                                globalReqs.clear();

                                                globalGroup = "-";

                                                loadActionFile("actions/"+fileList [x]);
                                        }
                                } 
                        }
                }

                public static void loadActionFile (String fromFile) {
                    // A missing file is skipped without a message.
                    if (StringAnalyst.isFileExist(fromFile)) {
                            StringAnalyst reader = new StringAnalyst ();

                            reader.openFile (fromFile);

                            try {
                                while (reader.eof == false) {
                                    reader.readRow ();
                                    analyzeStringForActions(reader);
                                }
                            } finally {
                                reader.closeFile();
                            }
                    }
                }

                public static void analyzeStringForActions(StringAnalyst analyst) {
                    // The value "-NO-" tells the overload to parse the row the reader already
                    // holds in fullStr.
                    analyzeStringForActions("-NO-", analyst);
                }
                
                public static Action getActionByID (int byID) {
                	// Indexes by position, so byID has to be within the range of actions.
                	return actions.get(byID);
                }
                
                public static Action getActionByCode (String byCode) {
                	// The binding number read for the lower-cased code is used as an index into
                	// actions, which relies on bindings being handed out in the same order actions
                	// are added. A result of -1 means the code is unknown and gives null.
                	int byID = Binding.readBinding(Binding.actionBinding, byCode.toLowerCase());
                	return (byID != -1) ? actions.get(byID) : null;
                }

                public static void analyzeStringForActions(String getString, StringAnalyst analyst) {
                        if (!"-NO-".equals(getString)) {
                                        analyst.fullStr = getString;
                        }

                        analyst.checkForAliases();

                        // Reads the row's first word into lastStr; the keyword checks below
                        // compare against it.
                        analyst.getNextString();

                        String nowStr = analyst.lastStr;
                        boolean withResult = false;

                        // Each keyword sets withResult; only rows that match none of them fall
                        // back to Tex.
                        if (nowStr.equals("action")) {
                                    actions.add(new Action());
                                    lastAction = actions.get(actions.size()-1);

                                    lastAction.ID = analyst.getBinding(Binding.actionBinding);

                                    // Points the shared last-list slots at the new action's own
                                    // lists, so later rows that add through these slots fill this
                                    // action.
                                    ReqList.lastReqList = lastAction.reqs;
                                    ReqList.lastActiveReqList = lastAction.reqsToActivate;
                                    ActList.lastActList = lastAction.acts;

                                    // Globals are copied when the action is created. With
                                    // globaltag x, then action A, then globaltag y, then action B,
                                    // A gets x while B gets both x and y.
                                    for (AbstractActivator a:globalActs) 
                                            ActList.lastActList.add (a);
                                    for (Req r:globalActivationReq ) 
                                            ReqList.lastActiveReqList.add (r);
                                    for (Req r:globalReqs ) 
                                            ReqList.lastReqList.add (r);
                                    for (String s:globalTags ) 
                                            lastAction.tags.add(s);

                                    // Sets the group name and also its type, read from
                                    // actionGroupBinding.
                                    if (!"-".equals(globalGroup)) {
                                        lastAction.group = globalGroup;
                                        lastAction.ofType = Binding.getBinding(Binding.actionGroupBinding, globalGroup);
                                    }

                                    withResult = true;
                            }
                            // The activereqs, globalactivereqs, globalreqs and reqs rows only
                            // change which list ReqList.lastReqList points to; the rest of such a
                            // row is not read.
                            if (nowStr.equals("activereqs")) {
                                    ReqList.lastReqList = lastAction.reqsToActivate;
                                    withResult = true;
                                }
                            if (nowStr.equals("globalactivereqs")) {
                                    ReqList.lastReqList = globalActivationReq;
                                    withResult = true;
                                }
                            if (nowStr.equals("globalreqs")) {
                                    ReqList.lastReqList = globalReqs;
                                    withResult = true;
                                }
                            if (nowStr.equals("globaltag")) {
                                    globalTags.add (analyst.getNextString()); 
                                    withResult = true;
                                }
                            if (nowStr.equals("globalgroup")) {
                                    globalGroup = analyst.getNextString();
                                    withResult = true;
                                }
                            if (nowStr.equals("globalacts")) {
                                    ActList.lastActList = globalActs;
                                    withResult = true;
                                }
                            if (nowStr.equals("reqs")) {
                                    ReqList.lastReqList = lastAction.reqs;
                                    withResult = true;
                                }

                            if (nowStr.equals("name")) {
                                    // A name row also resets desc, so desc rows have to come after
                                    // it. For example, name Strike followed by desc+ Hits hard
                                    // gives a desc of "Strike\nHits hard".
                                    lastAction.LName = analyst.restOfRow();
                                    lastAction.desc = lastAction.LName;
                                    withResult = true;
                                }
                            if (nowStr.equals("animation")) {
                                    lastAction.unitAnimation = Animations.getAnimationByID(analyst.getBinding(Binding.animationBinding)).animation ;
                                    withResult = true;
                                }
                            if (nowStr.equals("tag")) {
                                    lastAction.tags.add (analyst.getNextString()); 
                                    withResult = true;
                                }
                            if (nowStr.equals("group")) {
                                    lastAction.ofType = analyst.getBinding(Binding.actionGroupBinding);
                                    lastAction.group = analyst.lastStr;
                                    withResult = true;
                                }
                            if (nowStr.equals("notselectable")) {
                                    lastAction.isSelectable = false;
                                    withResult = true;
                                }
                            if (nowStr.equals("desc")) {
                                    lastAction.desc = analyst.restOfRow();
                                    withResult = true;
                                }
                            if (nowStr.equals("desc+")) {
                                    StringBuilder tmpStr = new StringBuilder();
                                    tmpStr.append(lastAction.desc);
                                    tmpStr.append("\n");
                                    tmpStr.append(analyst.restOfRow());
                                    lastAction.desc = (tmpStr.toString());
                                    withResult = true;
                                }
                            //tex
                            if (nowStr.equals ("tex")) {
                                    // The current target lists are saved before the tex block is
                                    // parsed and restored after it, so rows after the block keep
                                    // filling the same lists.
                                    mainReqList = ReqList.lastReqList;
                                    mainActList = ActList.lastActList;

                                    // The BranchList is created, and made the last branch list,
                                    // only on the first tex row; later tex rows leave
                                    // BranchList.lastBranchList unchanged.
                                    if (lastAction.tex == null) {
                                            lastAction.tex = new BranchList ();
                                            BranchList.lastBranchList = lastAction.tex;
                                    }

                                    Tex.continuousAnalysisForTex (analyst);

                                    ReqList.lastReqList = mainReqList;
                                    ActList.lastActList = mainActList;

                                    withResult = true;
                            }
                            if (nowStr.equals ("eval")) {
                                    mainReqList = ReqList.lastReqList;
                                    mainActList = ActList.lastActList;

                                    // Same pattern for eval, with a single Branch made current
                                    // only when it is first created.
                                    if (lastAction.eval == null) {
                                            lastAction.eval = new Branch ();
                                            Branch.lastBranch = lastAction.eval;
                                    }

                                    Tex.continuousAnalysisForTex (analyst);

                                    ReqList.lastReqList = mainReqList;
                                    ActList.lastActList = mainActList;

                                    withResult = true;
                            }

                            if (withResult == false) {
                                // Unmatched rows are handed to Tex with the full row text.
                                withResult = Tex.analyzeStringForTex (analyst.fullStr, analyst, false);
                            }

                            if (withResult == false) {
                                    // Rows that are still unmatched are reported unless they are
                                    // comments or two characters or shorter. For example, "foo" is
                                    // logged, while "#x", "//" and "ab" are not.
                                    if (nowStr.length () > 2 && !(nowStr.startsWith ("//") || nowStr.startsWith("#"))) {
                                                    Log.error ("Unknown string: "+nowStr);
                                    }
                            }
                    }
            
}

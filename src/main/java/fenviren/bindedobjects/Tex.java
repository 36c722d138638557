/*
 * Parses script files (config, init, tex stories and gui layers) one row at a time, dispatching on
 * each row's first token. Each row changes shared static state: the current branch list and text
 * block, the story list, and Detonator.INSTANCE's screen settings and interface element registry.
 * A row no keyword here recognises goes to the Req parser and then to the Activator parser, and it
 * is logged only if all three reject it. runInit must run before any "element" row, because the
 * cached interface type IDs decide how that row is read.
 */
package fenviren.bindedobjects;

import java.io.File;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.gui.ElementFactory;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.StoryList;
import fenviren.tex.StringAnalyst;
import fenviren.tex.TexBlock;
import fenviren.tex.TextChunk;

/**
 * Tex class, for compiling tex files.
 * It includes tons of specialized code for creating Detonator texts
 */
public class Tex {

	/**
	 * Cleared by an "endtex" row to stop continuousAnalysisForTex.
	 */
	public static boolean texBlockActive = false;
	/**
	 * Holds the block that was current when the last "{" was read. There is only one slot, so a
	 * second "{" before "}" replaces it.
	 */
	public static TexBlock mainTexBlock = null;
	/**
	 * Binding IDs of the interface type names, filled by runInit and compared against element
	 * types.
	 */
	public static int 	MarkerType, TextMarkerType, AnimationMarkerType, InfoGroupType, ButtonGroupType, TextBoxType, TextInfoType;

	/**
	 * Builds a Branch, loads the global config file through the tex parser, then processes that
	 * branch silently.
	 */
	public static void runGlobalInit() {
		Log.info("Working directory: " + System.getProperty("user.dir"));
		Branch initBranch = new Branch();
		loadGlobalText("data/init/config.dat");
		initBranch.processSilently();
	}

	public static void runGameInit(String fromFolder) {
		Branch initBranch = new Branch();
		Log.info("Load init data from: " + Detonator.INSTANCE.gameDataDir
				+ "gameinit.dat");
		loadText(fromFolder + "/gameinit.dat");
		initBranch.processSilently();
	}

	/**
	 * Caches the type IDs first, so the "element" rows in init.dat can branch on them.
	 */
	public static void runInit() {
		MarkerType = Binding.getBinding(Binding.interfaceTypeBinding, "marker");
		TextMarkerType = Binding.getBinding(Binding.interfaceTypeBinding, "textmarker");
		AnimationMarkerType = Binding.getBinding(Binding.interfaceTypeBinding, "animationmarker");
		InfoGroupType = Binding.getBinding(Binding.interfaceTypeBinding, "infogroup");
		ButtonGroupType = Binding.getBinding(Binding.interfaceTypeBinding, "buttongroup");
		TextBoxType = Binding.getBinding(Binding.interfaceTypeBinding, "textbox");
		TextInfoType = Binding.getBinding(Binding.interfaceTypeBinding, "textinfo");

		Branch initBranch = new Branch();
		Log.info("Load init data from: " + Detonator.INSTANCE.gameDataDir + "init.dat");
		loadText("init.dat");
		initBranch.processSilently();
	}

	/**
	 * Loads every ".tex" file found in the current module's tex directory, passing paths relative
	 * to that directory.
	 */
	public static void loadTexts() {
		File dir = new File(Detonator.INSTANCE.currentModule.dirName + "tex");
		String[] fileList = dir.list();
		// File.list returns null when the path is not a readable directory, so this only logs and
		// returns.
		if (fileList == null) {
			Log.error(Detonator.INSTANCE.currentModule.dirName + "tex");
			Log.error("Specified directory does not exist!");
			return;
		}
		for (int x = 0; x < fileList.length; x++) {
			if (fileList[x].equals(".svn") == false
					&& fileList[x].endsWith(".tex")) {
				Log.info(fileList[x]);
				loadText("tex/" + fileList[x]);
			}
		}
	}

	/**
	 * Closes the reader in finally, so the file is released even if a row fails to parse.
	 */
	public static void loadText(String fromFile) {
		StringAnalyst reader = new StringAnalyst();
		reader.openFile(fromFile);
		try {
			while (!reader.eof) {
				reader.readRow();
				analyzeStringForTex(reader);
			}
		} finally {
			reader.closeFile();
		}
	}

	/**
	 * Same loop as loadText, but the file is opened with openGlobalFile.
	 */
	public static void loadGlobalText(String fromFile) {
		StringAnalyst reader = new StringAnalyst();
		reader.openGlobalFile(fromFile);
		try {
			while (!reader.eof) {
				reader.readRow();
				analyzeStringForTex(reader);
			}
		} finally {
			reader.closeFile();
		}
	}

	public static void analyzeStringForTex(StringAnalyst analyst) {
		analyzeStringForTex("-NO-", analyst, false);
	}

	/**
	 * Reads rows until end of file or until a row clears texBlockActive. The last story is reset,
	 * so a "story" row is needed before story content.
	 */
	public static void continuousAnalysisForTex(StringAnalyst analyst) {
		texBlockActive = true;
		StoryList.lastStory = null;
		while (!analyst.eof && texBlockActive) {
			analyst.readRow();
			analyzeStringForTex(analyst);
		}
	}

	/**
	 * Returns true when this parser, Req or Activator recognised the row. "-NO-" keeps the
	 * analyst's current row; any other string replaces it.
	 */
	public static boolean analyzeStringForTex(String getString, StringAnalyst analyst, boolean keepAnalyzing) {
		boolean withResult = false;
		if (!"-NO-".equals(getString)) {
			analyst.fullStr = getString;
		}
		analyst.checkForAliases();
		String nowStr;
		analyst.getNextString();
		nowStr = analyst.lastStr;

		/*
		Tex block commands
		 */
		Log.debug("Tex analysis string: " + nowStr);
		// Saves the current block of the last branch, then adds a new one. withResult stays false,
		// so "{" is also offered to Req and Activator, and it is never logged because it is
		// shorter than three characters.
		if (nowStr.equals("{")) {
			mainTexBlock = Branch.lastBranch.currentBlock;
			Branch.lastBranch.addBlock();
		}
		if (nowStr.equals("}")) {
			TexBlock.setAsLast(mainTexBlock);
			withResult = true;
		}

		// Creates the branch list on first use, then adds a branch whose ID comes from the next
		// token's branch binding.
		if (nowStr.equals("branch") || nowStr.equals("br")) {
			if (BranchList.lastBranchList != null) {
				BranchList.lastBranchList.addBranch(analyst.getBinding(Binding.branchBinding));
			} else {
				BranchList.lastBranchList = new BranchList();
				BranchList.lastBranchList.addBranch(analyst.getBinding(Binding.branchBinding));
			}
			withResult = true;
		}

		if (nowStr.equals("runningtext")) {
			Detonator.INSTANCE.runningTextDelay = analyst.getNextNumber();
			// Only zero changes the flag: it turns running text off, and a nonzero delay leaves
			// the flag as it was.
			if (Detonator.INSTANCE.runningTextDelay == 0) {
				Detonator.INSTANCE.runningText = false;
			}
			withResult = true;
		}

		// The marker is registered three times: in the story image points, in the element map
		// under its code, and in the element list.
		if (nowStr.equals("imagepoint")) {
			String markerCode = analyst.getNextString();
			int setID = Binding.getBinding(Binding.interfaceElementBinding, markerCode);
			int setX = analyst.getNextNumber();
			int setY = analyst.getNextNumber();
			Marker marker = new Marker(null, setX, setY);
			marker.ID = setID;
			StoryState.imagePoints.add(marker);
			Detonator.INSTANCE.interfaceElements.put(markerCode, marker);
			Detonator.INSTANCE.interfaceElementList.add(marker);
			withResult = true;
		}

		// The named element must exist and be a TextMarker, otherwise the cast or the lookup
		// fails.
		if (nowStr.equals("setelementtext")) {
			String toElement = analyst.getNextString();
			String setString = analyst.restOfRow();
			((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).setText(setString);
			withResult = true;
		}

		if (nowStr.equals("setelementwidth")) {
			String toElement = analyst.getNextString();
			int toWidth = analyst.getNextNumber();
			((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).maxWidth = toWidth;
			((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).textCapsule.maxWidth = toWidth;
			withResult = true;
		}

		if (nowStr.equals("disableelement")) {
			String toElement = analyst.getNextString();
			((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).isDrawn = false;
			((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).isActive = false;
			withResult = true;
		}

		// Loads "gui/<name>.gui" through this same parser, so its rows act on the same shared
		// state.
		if (nowStr.equals("loadlayer")) {
			String fromFile = analyst.getNextString();
			loadText("gui/" + fromFile + ".gui");
			withResult = true;
		}

		// Row layout is: element <type> <code> <x> <y> <image or -> [<font> <width>], where the
		// font and width are read only for non-Marker types. For example, "element textmarker
		// title 10 20 - main 300" gives no image, font "main" and width 300.
		if (nowStr.equals("element")) {
			int CoordsX, CoordsY, FontRef = -1, SizeX = -1, setImage;
			int setType = Binding.readBinding(Binding.interfaceTypeBinding, analyst.getNextString());
			String markerCode = analyst.getNextString();
			int setID = Binding.getBinding(Binding.interfaceElementBinding, markerCode);
			CoordsX = analyst.getNextNumber();
			CoordsY = analyst.getNextNumber();
			analyst.getNextString();
			// Animation markers take their image from the animation binding, and every other type
			// uses the image binding.
			if (!"-".equals(analyst.lastStr)) {
				if (setType != AnimationMarkerType) {
					setImage = Binding.readBinding(Binding.imageBinding, analyst.lastStr);
				} else {
					setImage = Binding.readBinding(Binding.animationBinding, analyst.lastStr);
				}
				Log.info("attached image " + analyst.lastStr);
			} else {
				setImage = -1;
			}
			if (setType != MarkerType) {
				FontRef = Binding.readBinding(Binding.fontBinding, analyst.getNextString());
				SizeX = analyst.getNextNumber();
			}
			Marker newMarker = ElementFactory.GenericFactory.generateMarker(setType, CoordsX, CoordsY, Fonts.getFontByID(FontRef), setImage);
			// Without an image, the width read from the row sets both widths. A plain Marker with
			// "-" gets -1, since its width is never read. With an image, maxWidth follows the
			// image width set by the factory.
			if (setImage == -1) {
				newMarker.imageWidth = SizeX;
				newMarker.maxWidth = SizeX;
			} else {
				newMarker.maxWidth = newMarker.imageWidth;
			}
			Detonator.INSTANCE.interfaceElements.put(markerCode, newMarker);
			Detonator.INSTANCE.interfaceElementList.add(newMarker);
			newMarker.stringID = markerCode;
			Log.info("Element " + markerCode + " was added.");
			if (setImage == -1) {
				newMarker.imageWidth = SizeX;
				newMarker.maxWidth = SizeX;
			}
			withResult = true;
		}
		if (nowStr.equals("screensize")) {
			Log.info("SCREEN IS NOW SET");
			Detonator.INSTANCE.ScreenSizeX = analyst.getNextNumber();
			Detonator.INSTANCE.ScreenSizeY = analyst.getNextNumber();
			withResult = true;
		}
		if (nowStr.equals("define")) {
			Log.info("define alias");
			String aliasName = analyst.getNextString();
			String aliasValue = analyst.restOfRow();
			// The alias is stored under the name prefixed with "::", and its value is the rest of
			// the row.
			Binding.newAlias("::" + aliasName, aliasValue);
			withResult = true;
		}

		if (nowStr.equals("story")) {
			// lastStoryList must already exist. The story's name is the last token read, the one
			// used by getBinding.
			StoryList.lastStoryList.addStory(analyst.getBinding(Binding.storyBinding));
			StoryList.lastStory.LName = analyst.lastStr;
			withResult = true;
		}
		if (nowStr.equals("endtex")) {
			texBlockActive = false;
			withResult = true;
		}
		// Adds an indented paragraph line to the current block. As with "{", withResult stays
		// false, so the row is also passed to Req and Activator.
		if (nowStr.equals("+")) {
			analyst.checkForBadChars(analyst.fullStr);
			BranchList.lastBranchList.checkNotEmpty();
			TexBlock.lastTexBlock.addLine("   " + analyst.restOfRow(), TextChunk.ChunkType.textParagraph);
		}
		if (nowStr.equals("text") || nowStr.equals("t")) {
			analyst.checkForBadChars(analyst.fullStr);
			// Each text or choice row first checks that the branch list is not empty before
			// writing to the current block.
			BranchList.lastBranchList.checkNotEmpty();
			TexBlock.lastTexBlock.addLine("   " + analyst.restOfRow(), TextChunk.ChunkType.mainText);
			withResult = true;
		}

		if (nowStr.equals("choice") || nowStr.equals("c")) {
			analyst.checkForBadChars(analyst.fullStr);
			BranchList.lastBranchList.checkNotEmpty();
			// A choice names its target branch by binding and uses the rest of the row as its
			// label.
			int value = analyst.getBinding(Binding.branchBinding);
			TexBlock.lastTexBlock.addChoice(value, analyst.restOfRow());
			withResult = true;
		}

		if (nowStr.equals("creature")) {
			int ID = analyst.getBinding(Binding.creatureBinding);
			int coordX = analyst.getNextNumber();
			int coordY = analyst.getNextNumber();
			if (Maps.currentMap == null) {
				Log.error("Map not set!");
			}
			Detonator.INSTANCE.creatureFactory.produceUnit(ID, coordX, coordY, Maps.currentMap);
			Log.info("finished placing unit");
			withResult = true;
		}

		if (nowStr.equals("landmark") || nowStr.equals("placelandmark")) {
			// Here the coordinates come before the ID, whereas "creature" reads the ID first;
			// "placecreature" follows this landmark order.
			int coordX = analyst.getNextNumber();
			int coordY = analyst.getNextNumber();
			int ID = analyst.getBinding(Binding.landmarkBinding);
			Landmark newLandmark = Detonator.INSTANCE.creatureFactory.produceLandmark(ID, coordX, coordY, Maps.currentMap);
			newLandmark.bindValues();
			withResult = true;
		}

		if (nowStr.equals("placecreature")) {
			int setX = analyst.getNextNumber();
			int setY = analyst.getNextNumber();
			int setID = analyst.getBinding(Binding.creatureBinding);
			Detonator.INSTANCE.creatureFactory.produceUnit(setID, setX, setY, Maps.currentMap);
			withResult = true;
		}

		if (!withResult) {
			// The full row text is passed on so the Req parser, and then the Activator parser, can
			// try it with their own keywords.
			withResult = Req.analyzeStringForReqs(analyst.fullStr, analyst);
		}

		if (!withResult) {
			withResult = Activator.analyzeStringForActs(analyst.fullStr, analyst);
		}

		if (withResult == false) {
			if (nowStr.length() > 2
					&& nowStr.startsWith("//") == false && nowStr.startsWith("#") == false) {
				Log.error("Unknown string: " + nowStr);
			}
		}
		return withResult;
	}
}

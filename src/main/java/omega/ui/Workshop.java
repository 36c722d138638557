/*
 * Builds and refreshes the genetic-workshop screen for one Breed. bindElements looks up the named
 * markers, wires three point bars to their plus and minus buttons, and creates the button groups
 * and info texts; fillInfo then reads the current breed into all of them. fillInfo must run after
 * breed is set and after binding, and it runs again after every group edit so the labels, budget
 * text and Add/Remove buttons match the breed's lists. Each group edit made through
 * ModifySelectedGroup spends one point of the breed's genetic budget, which is the same budget
 * object the three bars are given.
 */
package omega.ui;

import java.util.ArrayList;

import omega.Breed;
import omega.Breed.feedingType;
import omega.Population;
import omega.states.OmegaGeneticWorkshopState;

import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.PointBar;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextField;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class Workshop extends UIHub {
	
	/**
	 * Option id given to the operations group for the mutagen entry; initiatorID below is its
	 * counterpart, and the two must stay distinct.
	 */
	public static final int mutagenID = 99;
	
	public static final int initiatorID = 98;
	
	public TextField nameInput;
	public TextMarker prodMutagen, prodInitiator;
	
	/**
	 * Breed being edited; fillInfo and ModifySelectedGroup read it with no null check, so assign
	 * it before either runs.
	 */
	public Breed breed;
	
	/**
	 * Elements that enable and disable switch on and off together; back is not added to it.
	 */
	public RenderList workshopGUI = new RenderList();
	
	public OmegaGeneticWorkshopState state;
	
	@Override
	public void init( SlickStateTemplate tostate ) {
		GUIFile = "workshop.gui";
		
		state = (OmegaGeneticWorkshopState)tostate;
		
		super.init(tostate);
		
		// Name entry field at 640,700; it starts hidden, and enable hides it again each time.
		nameInput = new TextField(Images.getImageByCode("textfield"),Images.getImageByCode("textfield"),640,700,-1);
		nameInput.isDrawn = false;
		state.passMarkerHoverOnly( nameInput );
		workshopGUI.add(nameInput);
		nameInput.maximizeCompositionPriority(state.drawStorage);
		nameInput.minimizeCompositionPriority(state.hoverStorage);
		
		// disable dereferences showResponse, showBudget and both remove-button groups, which are
		// assigned only in bindElements, so they must already exist when init reaches this call.
		disable();
	}
	
	public RenderList bars = new RenderList();
	
	public TextMarker 
	back,
	fertility_plus, fertility_minus,
	heat_plus, heat_minus,
	cold_plus, cold_minus,
	breed_name,
	breed_food, breed_feed,
	fertility_label, heat_label, cold_label,
	fertility_icon, heat_icon, cold_icon,
	group_icon, group_text
	;
	
	public PointBar fertilityBar, heatBar, coldBar;
	
	public TextInfo showBudget, showResponse;
	
	public ButtonGroup removeFeedButtons, removeFoodButtons, operations;
	
	@Override
	public void bindElements() {
		
		back = 				getTextMarker( "back" );
		fertility_plus = 	getTextMarker( "fertility_plus" );
		fertility_minus = 	getTextMarker( "fertility_minus" );
		heat_plus = 		getTextMarker( "heat_plus" );
		heat_minus = 		getTextMarker( "heat_minus" );
		cold_plus = 		getTextMarker( "cold_plus" );
		cold_minus = 		getTextMarker( "cold_minus" );
		breed_food = 		getTextMarker( "eat_groups" );
		breed_feed = 		getTextMarker( "feed_groups" );
		fertility_label = 	getTextMarker( "fertility_label" );
		heat_label = 		getTextMarker( "heat_label" );
		cold_label = 		getTextMarker( "cold_label" );
		fertility_icon = 	getTextMarker( "fertility_icon" );
		heat_icon = 		getTextMarker( "heat_icon" );
		cold_icon = 		getTextMarker( "cold_icon" );
		group_icon = 		getTextMarker( "group_icon" );
		group_text = 		getTextMarker( "group_text" );
		breed_name = 		getTextMarker( "breed_name" );
		
		((TextInfo) breed_name).canBeClicked = true;
		// breed_name is the only marker bound here that is made clickable and added to the hover
		// storage.
		state.hoverStorage.add(breed_name);
		
		workshopGUI.add(fertility_plus);
		workshopGUI.add(fertility_minus);
		workshopGUI.add(heat_plus);
		workshopGUI.add(heat_minus);
		workshopGUI.add(cold_plus);
		workshopGUI.add(cold_minus);
		workshopGUI.add(breed_food);
		workshopGUI.add(breed_feed);
		workshopGUI.add(fertility_label);
		workshopGUI.add(heat_label);
		workshopGUI.add(cold_label);
		workshopGUI.add(fertility_icon);
		workshopGUI.add(heat_icon);
		workshopGUI.add(cold_icon);
		workshopGUI.add(group_icon);
		workshopGUI.add(group_text);
		workshopGUI.add(breed_name);
		
		back.minimizeCompositionPriority(state.drawStorage);
		back.maximizeCompositionPriority(state.hoverStorage);
		
		fertilityBar = new PointBar(234,125);
		heatBar = new PointBar(234,200);
		coldBar = new PointBar(234,275);
		
		// Each remove-button group is anchored 50 to the right of its text marker, with y reduced
		// by 20, using the marker's position at bind time.
		removeFeedButtons = state.addGroup( breed_feed.screenCoords.getIntX()+50, breed_feed.screenCoords.getIntY()-20 );
		removeFoodButtons = state.addGroup( breed_food.screenCoords.getIntX()+50, breed_food.screenCoords.getIntY()-20 );
		operations = state.addGroup( 700, 200 );
		
		bars.add(fertilityBar);
		bars.add(heatBar);
		bars.add(coldBar);
		
		// All three bars get the same images and highlighted plus and minus images; only their
		// positions and the ranges set in fillInfo differ.
		fertilityBar.fullBarImage = Images.getImageByCode("pointbars_green");
		fertilityBar.emptyBarImage = Images.getImageByCode("pointbars_white");
		fertilityBar.partialBarImage = Images.getImageByCode("pointbars_blue");
		fertilityBar.plusButton = fertility_plus;
		fertilityBar.minusButton = fertility_minus;
		fertilityBar.plusButton.setHoveredImage( Images.getImageByCode("plus_highlighted") );
		fertilityBar.minusButton.setHoveredImage( Images.getImageByCode("minus_highlighted") );
		
		heatBar.fullBarImage = Images.getImageByCode("pointbars_green");
		heatBar.emptyBarImage = Images.getImageByCode("pointbars_white");
		heatBar.partialBarImage = Images.getImageByCode("pointbars_blue");
		heatBar.plusButton = heat_plus;
		heatBar.minusButton = heat_minus;
		heatBar.plusButton.setHoveredImage( Images.getImageByCode("plus_highlighted") );
		heatBar.minusButton.setHoveredImage( Images.getImageByCode("minus_highlighted") );
		
		coldBar.fullBarImage = Images.getImageByCode("pointbars_green");
		coldBar.emptyBarImage = Images.getImageByCode("pointbars_white");
		coldBar.partialBarImage = Images.getImageByCode("pointbars_blue");
		coldBar.plusButton = cold_plus;
		coldBar.minusButton = cold_minus;
		coldBar.plusButton.setHoveredImage( Images.getImageByCode("plus_highlighted") );
		coldBar.minusButton.setHoveredImage( Images.getImageByCode("minus_highlighted") );
		
		showBudget = state.addInfo( 360, 570, " ");
		showResponse = state.addInfo( 360, 700, " ");
		
	}
	
	public void fillInfo() {
		operations.restartFilling();
		// Production options are added only while OmegaGeneticWorkshopState.mutagenProduction is
		// null; otherwise the group is completed with no options.
		if ( OmegaGeneticWorkshopState.mutagenProduction == null ) {
			operations.addOption("Produce mutagen", mutagenID);
			operations.addOption("Produce initiator", initiatorID);
		}
		
		operations.complete();
		
		breed_name.setText( "Breed name: " + breed.LName );
		
		// Both groups are cleared here and refilled by the loops below, so each call replaces
		// every Add/Remove button and its ModifySelectedGroup.
		removeFeedButtons.restartFilling();
		removeFoodButtons.restartFilling();
		
		showBudget.setText(
				"Genetic budget left: " + breed.geneticBudget.value
				+ "\n\n" + " Evolution points: " + breed.evolutionPoints.value
		);
		
		// A breed whose eatType matches none of these three keeps the previous group label and
		// icon.
		if ( breed.eatType == feedingType.herb ) {
			group_text.setText( "Herb" );
			group_icon.setBothImages( Images.getImageByCode("icon-herb") );
		}
		else if ( breed.eatType == feedingType.herbivore ) {
			group_text.setText( "Herbivore" );
			group_icon.setBothImages( Images.getImageByCode("icon-herbivore") );
		}
		else if ( breed.eatType == feedingType.carnivore ) {
			group_text.setText( "Carnivore" );
			group_icon.setBothImages( Images.getImageByCode("icon-carnivore") );
		}
		
		StringBuilder sb = new StringBuilder();
		
		// Herb breeds list the groups under a location heading, and every other type gets the
		// eating heading.
		if ( breed.eatType == feedingType.herb ) {
			sb.append("Location groups: \n");
		}
		else {
			sb.append("Eats from groups: \n");
		}
		
		// One text entry and one button per code, in Population.groupCodes order, each code
		// followed by three line breaks. With codes A and B and eatingGroups holding only A, the
		// buttons are Remove for A and Add for B.
		for ( String s : Population.groupCodes ) {
			sb.append("               ");
			sb.append( s );
			sb.append( "\n" );
			sb.append("\n");
			sb.append("\n");
			
			if ( breed.eatingGroups.contains( s ) ) {
				removeFoodButtons.addOption("Remove", new ModifySelectedGroup( s , breed.eatingGroups , false ) );
			}
			else {
				removeFoodButtons.addOption("Add", new ModifySelectedGroup( s , breed.eatingGroups , true ) );
			}
		}
		
		breed_food.setText(sb.toString());
		
		sb.setLength(0);
		sb.append("Feeds groups: \n");
		for ( String s : Population.groupCodes ) {
			sb.append("            ");
			sb.append( s );
			sb.append( "\n" );
			sb.append("\n");
			sb.append("\n");
			
			if ( breed.feedingGroups.contains( s ) ) {
				removeFeedButtons.addOption("Remove", new ModifySelectedGroup( s , breed.feedingGroups , false ) );
			}
			else {
				removeFeedButtons.addOption("Add", new ModifySelectedGroup( s , breed.feedingGroups , true ) );
			}
		}
		
		breed_feed.setText(sb.toString());
		
		// Bars take the breed's own value objects and the shared geneticBudget; fertility spans 1
		// to 5, heat and cold 0 to 5, and only fertility sets minusCost.
		fertilityBar.nowValue = breed.fertility;
		fertilityBar.maxValue.value = 5;
		fertilityBar.minValue.value = 1;
		fertilityBar.updateBars();
		fertilityBar.pointBudget = breed.geneticBudget;
		fertilityBar.minusCost.value = -1;
		
		heatBar.nowValue = breed.heatResistance;
		heatBar.maxValue.value = 5;
		heatBar.minValue.value = 0;
		heatBar.updateBars();
		heatBar.pointBudget = breed.geneticBudget;
		
		coldBar.nowValue = breed.coldResistance;
		coldBar.maxValue.value = 5;
		coldBar.minValue.value = 0;
		coldBar.updateBars();
		coldBar.pointBudget = breed.geneticBudget;
		
		removeFeedButtons.complete();
		removeFoodButtons.complete();
	}
	
	public void render() {
		bars.drawAll();
	}
	
	@Override
	public void enable() {
		super.enable();
		bars.enableList();
		workshopGUI.enableList();
		nameInput.isDrawn = false;
		showResponse.setText( " " );
	}
	
	@Override
	public void disable() {
		super.disable();
		bars.disableList();
		workshopGUI.disableList();
		// Group buttons are deactivated here, and enable does not reactivate them itself.
		removeFeedButtons.deactivateAll();
		removeFoodButtons.deactivateAll();
		showResponse.setText( " " );
		showBudget.setText( " " );
	}
	
	/**
	 * Click handler for one Add or Remove button; it holds a group code, the breed list it edits,
	 * and sign, which is true to add and false to remove, whatever the field names say.
	 */
	public class ModifySelectedGroup implements ClickProcessor {
		
		public String groupToRemove;
		
		public ArrayList<String> groupToRemoveFrom;
		
		public boolean sign;
		
		public ModifySelectedGroup( String setS , ArrayList<String> setGr , boolean setSign ) {
			groupToRemove = setS;
			groupToRemoveFrom = setGr;
			sign = setSign;
		}

		@Override
		public void process() {
			// Nothing happens while the budget is zero or below. With a budget of 1, one Add
			// appends the code and drops the budget to 0, and later clicks are ignored.
			if ( breed.geneticBudget.value > 0 ) {
				if ( !sign ) {
					// ArrayList.remove drops only the first equal entry; add has no duplicate
					// check, but fillInfo offers Add only for codes not already in the list.
					groupToRemoveFrom.remove( groupToRemove );
				}
				else {
					groupToRemoveFrom.add( groupToRemove );
				}
				breed.geneticBudget.value--;
				// The rebuild replaces this handler's button along with all the others, so the new
				// list and budget show at once.
				fillInfo();
			}
		}
		
	}

}

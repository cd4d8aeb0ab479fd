package com.ibm.tcm.tasks;

/**
 * Interface TaskGUIManagerConstants
 *
 * Interface containing String constants that are shared by both the
 * TaskGUIManager and the button panels implemented as JPanels.  Here follows
 * a list describing these Strings.
 *
 * TaskGUIManagerConstants.copyright		Copyright String.
 
 * TaskGUIManagerConstants.BACK_ACTION		This string is the value of the
 *											ActionCommand of the java.awt.event
 *											.ActionEvent fired when the back
 *											button is pushed.
 * TaskGUIManagerConstants.CANCEL_ACTION	This string is the value of the
 *											ActionCommand of the java.awt.event
 *											.ActionEvent fired when the cancel
 *											button is pushed.
 * TaskGUIManagerConstants					This string is the value of the
 *					.SIMPLIFIED_ACTION		ActionCommand of the java.awt.event
 *											.ActionEvent fired when the simpli-
 *											fied button is pushed.
 * TaskGUIManagerConstants.ADVANCED_ACTION	This string is the value of the
 *											ActionCommand of the java.awt.event
 *											.ActionEvent fired when the advanced
 *											button is pushed.
 * TaskGUIManagerConstants.FINISH_ACTION	This string is the value of the
 *											ActionCommand of the java.awt.event
 *											.ActionEvent fired when the finish
 *											button is pushed.
 * TaskGUIManagerConstants.NEXT_ACTION		This string is the value of the
 *											ActionCommand of the java.awt.event
 *											.ActionEvent fired when the next
 *											button is pushed.
 * TaskGUIManagerConstants.RECALL_ACTION	This string is the value of the
 *											ActionCommand of the java.awt.event
 *											.ActionEvent fired when the recall
 *											button is pushed.
 * TaskGUIManagerConstants.DEFAULTS_ACTION	This string is the value of the
 *											ActionCommand of the java.awt.event
 *											.ActionEvent fired when the panel-
 *											specific "defaults" button is
 *											pushed.
 * TaskGUIManagerConstants					This string is the value of the
 *			.CURRENT_VALUES_ACTION			ActionCommand of the java.awt.event
 *											.ActionEvent fired when the panel-
 *											specific "current values" button is
 *											pushed.
 *
 * TaskGUIManagerConstants.SIMPLE_ONLY_BUTTON_PANEL
 *											The key used to register & recog-
 *											nize a button panel as being the
 *											button panel for a simple-only
 *											task.
 * TaskGUIManagerConstants.SIMPLE_BUTTON_PANEL
 *											The key used to register & recog-
 *											nize a button panel as being the
 *											button panel for the simplified-
 *											only dialog for a task with both
 *											a simplified and advanced dialog.
 */
public interface TaskGUIManagerConstants {

   	// Copyright String.
	public static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. "
	+ "2000, 2001.\n\n";

	// Constants describing the actions.
	public static final String BACK_ACTION = "BackButton";
	/**
	 * Each action value is the ActionCommand string its button fires. Listeners compare against
	 * these strings, so every action value must differ from the others.
	 */
	public static final String CANCEL_ACTION = "CancelButton";
	public static final String SIMPLIFIED_ACTION = "SimplifiedButton";
	public static final String ADVANCED_ACTION = "AdvancedButton";
	public static final String FINISH_ACTION = "FinishButton";
	public static final String NEXT_ACTION = "NextButton";
	public static final String RECALL_ACTION = "RecallButton";
	/**
	 * DEFAULTS and CURRENT_VALUES are fired by panel-specific buttons, not by the shared
	 * navigation buttons.
	 */
	public static final String DEFAULTS_ACTION = "DefaultsButton";
	public static final String CURRENT_VALUES_ACTION = "CurrentValuesButton";
	
	// Keys to use for button panels.
	public static final String SIMPLE_ONLY_BUTTON_PANEL = "simpleOnlyButtonPanel";
	/**
	 * Registration key for the simplified dialog of a task that has both a simplified and an
	 * advanced dialog.
	 */
	public static final String SIMPLE_BUTTON_PANEL = "simpleButtonPanel";
	/**
	 * These advanced keys are registration keys of the same kind as the simple ones. All six panel
	 * keys must differ, or one button panel would be recognised as another.
	 */
	public static final String ONLY_ADVANCED_BUTTON_PANEL = "onlyAdvancedButtonPanel";
	public static final String FIRST_ADVANCED_BUTTON_PANEL = "firstAdvancedButtonPanel";
	public static final String MIDDLE_ADVANCED_BUTTON_PANEL = "middleAdvancedButtonPanel";
	public static final String LAST_ADVANCED_BUTTON_PANEL = "lastAdvancedButtonPanel";
	/**
	 * Fixed keys panel_0 through panel_9. The digit matches the constant name, giving ten slots
	 * numbered from zero.
	 */
	public static final String PANEL_0 = "panel_0";
	public static final String PANEL_1 = "panel_1";
	public static final String PANEL_2 = "panel_2";
	public static final String PANEL_3 = "panel_3";
	public static final String PANEL_4 = "panel_4";
	public static final String PANEL_5 = "panel_5";
	public static final String PANEL_6 = "panel_6";
	public static final String PANEL_7 = "panel_7";
	public static final String PANEL_8 = "panel_8";
	public static final String PANEL_9 = "panel_9";
}

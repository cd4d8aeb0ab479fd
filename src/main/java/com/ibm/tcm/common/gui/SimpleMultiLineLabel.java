/*
 * Shows multi-line text in a JTextArea that stays disabled at all times, so it cannot be edited.
 * An enabled or disabled look is imitated by swapping the disabled text color. The constructor
 * sets word-style wrap, copies a new JFrame's background and font, and traces entry and exit
 * through TCMLogger. The overridden setEnabled always passes false to the superclass and chooses
 * the colour instead. Each color setter stores its color and then calls setEnabled, so setting a
 * color also switches the look.
 */
package com.ibm.tcm.common.gui;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SimpleMultiLineLabel extends JTextArea
{
	private static final String copyright  =
"\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	private Color enabledTextColor = Color.black;
	private Color disabledTextColor = Color.gray;
		
	public SimpleMultiLineLabel(String theMultiLineText)
	{
		super(theMultiLineText);
		String traceTag = "SimpleMultiLineLabel";
		
		// isLogging is checked first so the trace call is skipped when tracing is off.
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L
										,this
									   	,traceTag);
		
		Color tmpColor = (new JFrame()).getBackground();
		Font tmpFont = (new JFrame()).getFont();
		
		this.setWrapStyleWord(true);
		// This calls the override, which sets the gray disabled look; the next lines restore
		// enabledTextColor, so a new label looks enabled.
		this.setEnabled(false);
		this.setBackground(tmpColor);
		this.setFont(tmpFont);
		super.setDisabledTextColor(enabledTextColor);


		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L
										,this
									   	,traceTag);
	}

	public void setEnabled(boolean aFlag)
	{

		// The component is never really enabled, so isEnabled() returns false even after
		// setEnabled(true); aFlag only picks the color. Calling super.setDisabledTextColor avoids
		// recursing into the overrides below.
		super.setEnabled(false);
		if(aFlag)
		{
			super.setDisabledTextColor(enabledTextColor);
		}
		else
		{
			super.setDisabledTextColor(disabledTextColor);
		}
		repaint();		
	}
	
	public void setEnabledTextColor(Color theColor)
	{
		enabledTextColor = theColor;
		// Setting the enabled color also switches the label to its enabled look;
		// setDisabledTextColor likewise switches it to the disabled look.
		setEnabled(true);
	}
	
	public void setDisabledTextColor(Color theColor)
	{
		disabledTextColor = theColor;
		setEnabled(false);
	}
	
		
	public static void main(String[] args)
	{
		Font tmpFont = (new JLabel()).getFont().deriveFont(Font.BOLD);
		JFrame testFrame = new JFrame("SimpleMultiLineLabel Test");
		SimpleMultiLineLabel enabledDefaultLabel = new SimpleMultiLineLabel("Enabled\nDefault");
		SimpleMultiLineLabel enabledBoldLabel = new SimpleMultiLineLabel("Enabled\nBold");
		enabledBoldLabel.setFont(tmpFont);
		SimpleMultiLineLabel enabledRedLabel = new SimpleMultiLineLabel("Enabled\nRed");
		enabledRedLabel.setEnabledTextColor(Color.red);
		
		SimpleMultiLineLabel disabledDefaultLabel = new SimpleMultiLineLabel("Disabled\nDefault");
		disabledDefaultLabel.setEnabled(false);
		SimpleMultiLineLabel disabledBoldLabel = new SimpleMultiLineLabel("Disabled\nBold");
		disabledBoldLabel.setEnabled(false);
		disabledBoldLabel.setFont(tmpFont);
		SimpleMultiLineLabel disabledWhiteLabel = new SimpleMultiLineLabel("Disabled\nWhite");
		disabledWhiteLabel.setEnabled(false);
		disabledWhiteLabel.setDisabledTextColor(Color.white);
		
		Container theContainer = testFrame.getContentPane();
		theContainer.setLayout(new FlowLayout());
		theContainer.add(enabledDefaultLabel);
		theContainer.add(enabledBoldLabel);
		theContainer.add(enabledRedLabel);
		theContainer.add(disabledDefaultLabel);
		theContainer.add(disabledBoldLabel);
		theContainer.add(disabledWhiteLabel);
		
		testFrame.setSize(800, 200);

		testFrame.show();
		
	}
}

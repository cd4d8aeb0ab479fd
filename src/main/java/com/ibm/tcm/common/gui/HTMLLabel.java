/*
 * Builds a JLabel whose text is wrapped in an HTML font tag, so one face, relative size and named
 * color apply to the whole label. Each shorter constructor fills the missing arguments from static
 * defaults and delegates to the four-argument one. The defaults are the font of a new JPanel and
 * black. Two static helpers turn a point size into a relative HTML size and a Color into a color
 * name. They must be static because the constructor calls them inside super(...), before the
 * object exists. A main method shows eight labels in a grid for a visual check.
 */
package com.ibm.tcm.common.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;


public class HTMLLabel extends JLabel {
    private static String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
    
    /**
     * The panel is created only so its default font can be read at class load; defaultFontFace and
     * defaultFontPtSize come from that font.
     */
    private static JPanel fontPanel = new JPanel();
    private static Font currentFont = fontPanel.getFont();
    
    private static String defaultFontFace = currentFont.getFontName();
    private static int defaultFontPtSize = currentFont.getSize();
    private static Color defaultFontColor = Color.black;
    
    
    /**
     * Pairs point sizes with relative HTML sizes, the same pairs the switch in getVirtualFontSize
     * handles.
     */
    private static final int[][] fontSizeMap =
    {
        { 12, 0 },
        { 10, -1 },
        { 8, -2 },
    };

    //ORIGINAL VALUES SET FOR THIS OBJECT WHEN CREATED
    private String text;
    /**
     * These keep the arguments the label was built with; fontVirtualSize and fontColor hold the
     * converted HTML forms.
     */
    private String fontFace;
    private int fontPtSize;
    private String fontVirtualSize;
    private String fontColor;

    public HTMLLabel(String htmlLabelText, String theFontFace,
                     int effectiveFontPtSize, Color theFontColor) {
   

        
        // The markup has to be built inline because super must be the first statement. Example:
        // ("Hi", "serif", 10, Color.blue) gives "<html><font face=serif size=-1
        // color=blue>Hi</font></html>". htmlLabelText goes in unchanged, so it may carry its own
        // tags, such as the lists in main.
        super ("<html>"
        	        + "<font face=" + theFontFace
        	        + " size=" + getVirtualFontSize(effectiveFontPtSize)
        	        + " color=" + getFontColor(theFontColor)
        	        + ">"
        	        + htmlLabelText
        	        + "</font></html>");

        //set our values
        text = htmlLabelText;
        fontFace = theFontFace;
        fontPtSize = effectiveFontPtSize;
        // Repeats the conversions done for the super call so the stored values match the displayed
        // markup.
        fontVirtualSize = getVirtualFontSize(effectiveFontPtSize);
        fontColor = getFontColor(theFontColor);
      }

    public HTMLLabel(String htmlLabelText) {
        this(htmlLabelText, defaultFontFace, defaultFontPtSize, defaultFontColor);
    }
    
    public HTMLLabel(String htmlLabelText, int effectiveFontPtSize, Color theFontColor) {
        this(htmlLabelText, defaultFontFace, effectiveFontPtSize, theFontColor);
    }

    public HTMLLabel(String htmlLabelText, String theFontFace, Color theFontColor) {
        this(htmlLabelText, theFontFace, defaultFontPtSize, theFontColor);
    }

    public HTMLLabel(String htmlLabelText, int effectiveFontPtSize) {
        this(htmlLabelText, defaultFontFace, effectiveFontPtSize, defaultFontColor);
    }
    
    public HTMLLabel(String htmlLabelText, String theFontFace) {
        this(htmlLabelText, theFontFace, defaultFontPtSize, defaultFontColor);
    }

    public HTMLLabel(String htmlLabelText, String theFontFace, int effectiveFontPtSize) {
        this(htmlLabelText, theFontFace, effectiveFontPtSize, defaultFontColor);
    }
    
    public HTMLLabel(String htmlLabelText, Color theFontColor) {
        this(htmlLabelText, defaultFontFace, defaultFontPtSize, theFontColor);
    }    
      
    
    //black, blue, cyan, darkGray, gray, green, lightGray, magenta, orange, pink, red, white, and yellow.
	private static String getFontColor(Color aColor)
	{
		// Black is the fallback for any color not in the list below; for example, new Color(1,2,3)
		// renders black. A null color throws NullPointerException at the first equals call.
		String htmlFontColor = "black";
		
		// Color.equals compares RGB and alpha values, so new Color(255,0,0) also matches Color.red
		// and yields "red".
		if(aColor.equals(Color.black))
		{
			htmlFontColor = "black";
		}
		else if(aColor.equals(Color.blue))
		{
			htmlFontColor = "blue";
		}
		else if(aColor.equals(Color.cyan))
		{
			htmlFontColor = "cyan";
		}
		else if(aColor.equals(Color.darkGray))
		{
			htmlFontColor = "darkGray";
		}
		else if(aColor.equals(Color.gray))
		{
			htmlFontColor = "gray";
		}
		else if(aColor.equals(Color.green))
		{
			htmlFontColor = "green";
		}
		else if(aColor.equals(Color.lightGray))
		{
			htmlFontColor = "lightGray";
		}
		else if(aColor.equals(Color.magenta))
		{
			htmlFontColor = "magenta";
		}
		else if(aColor.equals(Color.orange))
		{
			htmlFontColor = "orange";
		}
		else if(aColor.equals(Color.pink))
		{
			htmlFontColor = "pink";
		}
		else if(aColor.equals(Color.red))
		{
			htmlFontColor = "red";
		}
		else if(aColor.equals(Color.white))
		{
			htmlFontColor = "white";
		}
		else if(aColor.equals(Color.yellow))
		{
			htmlFontColor = "yellow";
		}
		return htmlFontColor;
	}
	
	private static String getVirtualFontSize(int aPtSize)
	{
		// Only 12, 10 and 8 are mapped; any other size, such as 14, keeps "+0", the base size.
		String htmlFontSize = "+0";

		switch(aPtSize)
		{
			case 12:
			{
				htmlFontSize = "+0";
				break;
			}

			case 10:
			{
				htmlFontSize = "-1";
				break;
			}

			case 8:
			{
				htmlFontSize = "-2";
				break;
			}
		}
		return htmlFontSize;
	}
    
	public static void main(String [] args)
	{
		
		System.out.println("HTMLLabel.defaultFontFace=" + defaultFontFace);
		System.out.println("HTMLLabel.defaultFontPtSize=" + defaultFontPtSize);
		System.out.println("HTMLLabel.defaultFontColor=" + defaultFontColor);
		
		JFrame frame = new JFrame("HTMLLabel");
		
		JLabel labelA = new JLabel("Regular JLabel");

        
        HTMLLabel labelB = new HTMLLabel("HTMLLabel<ul><li>defaultfontface<li>defaultfontsize</ul>");
        HTMLLabel labelC = new HTMLLabel("HTMLLabel<ul><li>defaultfontface<li>12pt fontsize</ul>", 12, Color.red);
        HTMLLabel labelD = new HTMLLabel("HTMLLabel<ul><li>defaultfontface<li>10pt fontsize</ul>", 10, Color.blue);
        HTMLLabel labelE = new HTMLLabel("HTMLLabel<ul><li>defaultfontface<li>8pt fontsize</ul>", 8, Color.yellow);

        HTMLLabel labelF = new HTMLLabel("HTMLLabel<ul><li>sansserif fontface<li>10pt fontsize</ul>", "sansserif", 10);
        HTMLLabel labelG = new HTMLLabel("HTMLLabel<ul><li>serif fontface<li>10pt fontsize</ul>", "serif", 10);
        HTMLLabel labelH = new HTMLLabel("HTMLLabel<ul><li>monospaced fontface<li>10pt fontsize</ul>", "monospaced", 10);
		
        Container theContainer = frame.getContentPane();
        // Eight rows and one column, one row for each label added below.
        theContainer.setLayout(new GridLayout(8,1));
		
		theContainer.add(labelA);
        
        theContainer.add(labelB);
        
        theContainer.add(labelC);
        theContainer.add(labelD);
        theContainer.add(labelE);
        
        theContainer.add(labelF);
        theContainer.add(labelG);
        theContainer.add(labelH);
        
		frame.setBounds(0, 0, 400, 800);
        frame.setVisible(true);
        
	}
}

/*
 * Turns each node of the trap tree into a text label, an icon and a ToolTip. The constructor loads
 * the type names, the color names, the custom-type marker and the icon images from a resource
 * bundle. The render method then reads the owning TrapTree's view, source and time modes and
 * formats one of three cases: a trap leaf, a group node, or the hidden root. Host and IP labels
 * are padded to the longest source seen so far. When that length grows, a tree refresh is queued
 * so rows drawn earlier get the new padding; TrapTree resets the length when the source mode
 * changes or the tree is cleared.
 */
package com.ibm.tcm.managerv2.console.monitor;

import java.awt.Component;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A class which creates the view of the trap tree, including the icons. This
 * determines the information displayed in this tree, as well as icons and ToolTips.
 */
public class TrapTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	private ImageIcon sourceIcon;

	private ImageIcon greenIcon;
	private ImageIcon redIcon;
	private ImageIcon blueIcon;
	private ImageIcon blackIcon;
	private ImageIcon yellowIcon;
	private ImageIcon grayIcon;
	private String types[];
	private String customTypes[];
	private String typeColors[];
	private String customTypeColors[];
	/**
	 * The trap type value that marks a custom trap; label and color for such traps come from the
	 * custom arrays, indexed by the trap's custom type.
	 */
	private int customNumber;
	/**
	 * Length of the longest host or IP string padded so far; it only grows until
	 * resetLongestSource is called.
	 */
	private int longestSource;

	/**
	 * Set by getSpacer when longestSource grows and cleared at the end of every render call.
	 */
	private boolean invalidate = false;

	public TrapTreeCellRenderer() {
		// Read type names, colors and icons from the resource bundle
		try {
			// Any missing key, bad number or image failure jumps to the catch below; fields
			// assigned before the failing step keep their values and later ones stay null.
			ResourceBundle bundle = ResourceBundle.getBundle("com/ibm/tcm/managerv2/console/monitor/resources/TrapMonitor", Locale.getDefault());

			// The Length key fixes how many numbered entries are read, e.g. a length of 3 reads
			// TypeList.0 to 2 and TypeList.Color.0 to 2, so types and typeColors stay parallel by
			// index.
			int typeLength = Integer.parseInt(bundle.getString("TrapMonitor.TypeList.Length"));
			types = new String[typeLength];
			typeColors = new String[typeLength];
			String typeString;
			for (int i = 0; i < typeLength; i++) {
				typeString = "TrapMonitor.TypeList." + i;
				types[i] = bundle.getString(typeString);
				typeColors[i] = bundle.getString("TrapMonitor.TypeList.Color." + i);
			}

			int customTypeLength = Integer.parseInt(bundle.getString("TrapMonitor.CustomTypeList.Length"));
			customTypes = new String[customTypeLength];
			customTypeColors = new String[customTypeLength];
			for (int i = 0; i < customTypeLength; i++) {
				customTypes[i] = bundle.getString("TrapMonitor.CustomTypeList." + i);
				customTypeColors[i] = bundle.getString("TrapMonitor.CustomTypeList.Color." + i);
			}

			customNumber = Integer.parseInt(bundle.getString("TrapMonitor.CustomTypeNumber"));

			ClassLoader cLoader;

			cLoader = ClassLoader.getSystemClassLoader();

			URL greenURL;
			URL redURL;
			URL blueURL;
			URL blackURL;
			URL yellowURL;
			URL grayURL;
			URL sourceURL;

			// Icons
			greenURL = cLoader.getResource(bundle.getString("TrapMonitor.GreenDotLocation"));
			greenIcon = new ImageIcon(greenURL);

			redURL = cLoader.getResource(bundle.getString("TrapMonitor.RedDotLocation"));
			redIcon = new ImageIcon(redURL);

			blueURL = cLoader.getResource(bundle.getString("TrapMonitor.BlueDotLocation"));
			blueIcon = new ImageIcon(blueURL);

			blackURL = cLoader.getResource(bundle.getString("TrapMonitor.BlackDotLocation"));
			blackIcon = new ImageIcon(blackURL);

			yellowURL = cLoader.getResource(bundle.getString("TrapMonitor.YellowDotLocation"));
			yellowIcon = new ImageIcon(yellowURL);

			grayURL = cLoader.getResource(bundle.getString("TrapMonitor.GrayDotLocation"));
			grayIcon = new ImageIcon(grayURL);

			sourceURL = cLoader.getResource(bundle.getString("TrapMonitor.SourceIconLocation"));
			sourceIcon = new ImageIcon(sourceURL);

		} catch (Exception e) {
			System.err.println("Error reading image: " + e);
			// Falls back to 6, the same value TrapTree treats as a custom type.
			customNumber = 6;
		}

		longestSource = 0;
	}

	public void resetLongestSource(){
		longestSource = 0;
	}

	public Component getTreeCellRendererComponent(JTree in_tree, Object in_obj, boolean in_sel, boolean in_exp, boolean in_leaf, int in_row, boolean in_foc) {
		String text = "";
		String tip = "";

		ImageIcon newIcon = null;

		boolean isLeaf = false;

		boolean isTrap = in_obj instanceof TrapTreeNode;
		boolean isGroup = in_obj instanceof TrapGroupNode;
		boolean isSourceGroup = in_obj instanceof SourceGroupNode;

		int view = ((TrapTree) in_tree).getViewMode();
		int sourceMode = ((TrapTree) in_tree).getSourceDisplayMode();
		int timeMode = ((TrapTree) in_tree).getTimeViewMode();
		final TrapTree trapTree = (TrapTree) in_tree;

		if (isTrap) {
			TrapTreeNode node = (TrapTreeNode) in_obj;
			String reportedTime;
			String reportedSource;

			// Get the type name:
			String typeLabel;

			try {
				// Custom traps are labelled by their second index; an index outside either array
				// gives an empty label rather than an error.
				if (node.getType() == customNumber) {
					typeLabel = customTypes[node.getCustomType()];
				} else {
					typeLabel = types[node.getType()];
				}
			} catch (java.lang.ArrayIndexOutOfBoundsException e) {
				System.err.println("trap type was not within known range of traps: " + e);
				typeLabel = "";
			}

			isLeaf = true;

			// Get the source label:

			switch (sourceMode) {
				case TrapTree.MAC_ADDRESS: {
					reportedSource = node.getMAC();
					break;
				}
				case TrapTree.HOST_NAME: {
					// Only host and IP are padded, so those columns line up in the timeline; MAC
					// is shown as is.
					reportedSource = node.getHost() + getSpacer(node.getHost());
					break;
				}
				default:
				case TrapTree.IP_ADDRESS: {
					reportedSource = node.getIP() + getSpacer(node.getIP());
					break;
				}
			}

			// Find formatted time:
			switch (timeMode) {
				// Every time mode, CLIENT_TIME included, shows the server timestamp.
				default:
				case TrapTree.SERVER_TIME: {
					reportedTime = node.getServerTimestamp();
					break;
				}
			}

			// Custom subtypes 1 and 2 add the user to the source text; this compares against the
			// literal 6, not customNumber.
			if (node.getType() == 6 && (node.getCustomType() == 1 || node.getCustomType() == 2)) {
				reportedSource += " " + node.getUser();
			}

			// Whatever the enclosing group already shows moves to the ToolTip: the source in the
			// source view, the type label in the type view.
			switch (view) {
				default:
				case TrapTree.TIME_VIEW: {
					text = reportedTime + "  " + reportedSource + " " + typeLabel;
					tip = node.getIP();
					break;
				}
				case TrapTree.SOURCE_VIEW: {
					text = reportedTime + " - " + typeLabel;
					tip = reportedSource;
					break;
				}
				case TrapTree.TYPE_VIEW: {
					text = reportedTime + " - " + reportedSource;
					tip = typeLabel;
					break;
				}
			}
			// An unknown color name or an out-of-range index falls back to the blue icon.
			String colorToMatch = "blue";

			// Get the correct icon:
			try {
				if (node.getType() == customNumber) {
					colorToMatch = customTypeColors[node.getCustomType()];
				} else {
					colorToMatch = typeColors[node.getType()];
				}
			} catch (java.lang.ArrayIndexOutOfBoundsException e) {
				colorToMatch = "blue";
			}
			if (colorToMatch.equals("green")){
				newIcon = greenIcon;
			} else if (colorToMatch.equals("blue")) {
				newIcon = blueIcon;
			} else if (colorToMatch.equals("red")){
				newIcon = redIcon;
			} else if (colorToMatch.equals("black")){
				newIcon = blackIcon;
			} else if (colorToMatch.equals("yellow")){
				newIcon = yellowIcon;
			} else if (colorToMatch.equals("gray")){
				newIcon = grayIcon;
			}  else {
				// Default
				newIcon = blueIcon;
			}
		}
		else if (isGroup){
			// The root is a TrapGroupNode too, but it is hidden, so it gets no text and no
			// ToolTip.
			if (in_obj == (in_tree.getModel()).getRoot()) {
				text = "";
				tip = null;
			} else {
				TrapGroupNode node = (TrapGroupNode) in_obj;
				switch (view) {
					case TrapTree.TIME_VIEW: {
						text = node.toString();
						tip = null;
						break;
					}
					case TrapTree.SOURCE_VIEW: {
						SourceGroupNode node2 = (SourceGroupNode) in_obj;
						switch (sourceMode) {
							case TrapTree.MAC_ADDRESS: {
								text = node2.getMAC();
								tip = node2.getIP() + " - " + node2.getHost();
								break;
							}
							case TrapTree.HOST_NAME: {
								text = node2.getHost();
								tip = node2.getMAC() + " - " + node2.getIP();
								break;
							}
							default:
							case TrapTree.IP_ADDRESS: {
								text = node2.getIP();
								tip = node2.getMAC() + " - " + node2.getHost();
								break;
							}
						}
						newIcon = sourceIcon;
						break;
					}
					case TrapTree.TYPE_VIEW: {
						try {
							// Group keys are Integer type numbers; custom traps are keyed 7 to 12
							// by TrapTree, so custom subtype 0 lands under key 7 and is labelled
							// types[7].
							int type = ((Integer) node.getKey()).intValue();
							text = types[type];
						} catch (java.lang.ArrayIndexOutOfBoundsException e) {
							System.err.println("trap type was not within known range of traps: " + e);
							text = "";
						}
						tip = "Contains: " + node.getChildCount();
						break;
					}
				}
			}
		}

		// The computed string is passed instead of the node so the default label shows it; only
		// trap rows are drawn as leaves.
		super.getTreeCellRendererComponent(in_tree, text, in_sel, in_exp, isLeaf, in_row, in_foc);

		this.setToolTipText(tip);

		if (newIcon != null) {
			setIcon(newIcon);
		}

		// The refresh runs later on the event thread, after this row is painted, and redraws every
		// row with the new padding.
		if (invalidate) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					trapTree.refresh();
				}
			});
		}

		// Cleared after each call so that one growth in length queues only one refresh.
		invalidate = false;

		return this;
	}

	/*
	 * Pads the source to the length of the longest source seen so far and
	 * flags a refresh of the tree when that length grows.
	 */
	private String getSpacer(String test) {
		String retVal;
		if (longestSource < test.length()) {
			longestSource = test.length();
			invalidate = true;
		} else {
			invalidate = false;
		}

		char[] charVal = new char[longestSource - test.length()];

		for (int i = 0; i < charVal.length; i++) {
			charVal[i] = ' ';
		}
		retVal = new String(charVal);
		return retVal;
	}
}

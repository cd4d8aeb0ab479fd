package com.ibm.tcm.profiles;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the column headers of a JTableProfileView with a bevel border,
 * taking the header text and tool tip from the view's resource bundle.
 *
 */
class ColumnHeaderRenderer implements TableCellRenderer
{
  private final JTableProfileView view;

  public ColumnHeaderRenderer(JTableProfileView view)
  {
    this.view = view;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // A new label per call keeps header cells from sharing border or text state.
    JLabel tempHeaderRenderer = new JLabel();

    tempHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
    // The header value must be a String, and the lookup needs keys with both the .DisplayableName
    // and .ToolTipText suffixes.
    tempHeaderRenderer.setText(view.rb.getString((String) value + ".DisplayableName"));
    tempHeaderRenderer.setToolTipText(view.rb.getString((String) value + ".ToolTipText"));

    return tempHeaderRenderer;
  }
}

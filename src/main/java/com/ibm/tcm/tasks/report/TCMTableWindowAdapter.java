/*
 * A window listener that calls saveState on its table whenever any window it watches starts
 * closing.
 */
package com.ibm.tcm.tasks.report;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TCMTableWindowAdapter extends WindowAdapter
{
  private final TCMTable tcmTable;

  TCMTableWindowAdapter(TCMTable t)
  {
    tcmTable = t;
  }

  public void windowClosing(WindowEvent e)
  {
    tcmTable.saveState();
  }
}

/*
 * Makes a JList of tasks act as both drag source and drop target for moving entries between lists
 * of a ToolBarConfigPanel, one of which holds the panel's available tasks. The drag gesture
 * records the source row, list and separator status in the panel's dndInfo and starts a move; the
 * drop listener records the target, inserts into its own model, then asks the source list to
 * delete or keep its original row. Because the new copy goes in before the old row is removed,
 * removeElement adjusts the index for local moves.
 */
package com.ibm.tcm.managerv2.console;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;

/**
 * list which acts as source and target of the Drag and Drop - Actions
 */
class DnDList extends JList {
  DropTarget dropTarget = null;
  DragSource dragSource = null;
  /**
   * All drag state is read and written through this panel's dndInfo field.
   */
  ToolBarConfigPanel parentPanel = null;
  Cursor cursor = null;
  DropTargetListener myDropTargetListener;
  DragGestureRecognizer dragGestureRecognizer;
  DragGestureListener myDragGestureListener;
  DragSourceListener myDragSourceListener;

  /**
   * Registers the list as its own drop target and as a move-only drag source; listeners stay in
   * fields so close can detach them.
   */
  public DnDList(AbstractListModel model, ToolBarConfigPanel parent) {
    super(model);

    parentPanel = parent;

    myDropTargetListener = new MyDropTargetListener();
    myDragGestureListener = new MyDragGestureListener();
    myDragSourceListener = new MyDragSourceListener();

    dropTarget = new DropTarget(this, myDropTargetListener);
    dragSource = new DragSource();

    dragGestureRecognizer =
      dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, myDragGestureListener);
  }

  private class MyDragGestureListener implements DragGestureListener {
    public void dragGestureRecognized(DragGestureEvent dge) {
      String methodName = "dragGestureRecongized";
      if (ToolBarConfigurator.TRACING) {
        ToolBarConfigurator.trc(0, this, methodName, "", null);
      }

      // Nothing selected gives null, and then no drag starts; the cast needs every list entry to
      // be a TaskDisplay.
      TaskDisplay draggedTask = (TaskDisplay)getSelectedValue();

      if (draggedTask != null) {
        // Saved now because removeElement on this list later deletes by this row.
        parentPanel.dndInfo.setSourceIndex(getSelectedIndex());
        // An entry that is not removable is handled as a separator; setSeparatorDragged also sets
        // the removal flag to the opposite value.
        if (!draggedTask.isRemovable()) {
          parentPanel.dndInfo.setSeparatorDragged(true);
        }
        else {
          parentPanel.dndInfo.setSeparatorDragged(false);
        }

        if (parentPanel.getAvailableTasks().equals((TaskListModel)getModel())) {
          //Panel with available tasks is the source
          parentPanel.dndInfo.setAvailableIsSource(true);
        }
        else {
          parentPanel.dndInfo.setAvailableIsSource(false);
        }

        Toolkit toolKit = Toolkit.getDefaultToolkit();
        // The task's icon becomes the pointer with its hotspot at 16,16; dragOver reapplies this
        // cursor on every move.
        cursor =
          toolKit.createCustomCursor(draggedTask.getImageIcon().getImage(),
                                     new Point(16, 16),
                                     "CustomDragCursor");

        parentPanel.dndInfo.setSourceList((DnDList)dge.getComponent());

        Transferable displayTransferable = new TaskDisplayTransferable(new Object[] {draggedTask});
        // A null cursor leaves the starting cursor to the drag source; the transferable wraps just
        // the one task.
        dge.startDrag(null, displayTransferable, myDragSourceListener);
      }

      if (ToolBarConfigurator.TRACING) {
        ToolBarConfigurator.trc(1, this, methodName, "", null);
      }
    }
  }

  private class MyDragSourceListener implements DragSourceListener {
    public void dragEnter(DragSourceDragEvent dsde) {
    }

    public void dragExit(DragSourceEvent dse) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    public void dragOver(DragSourceDragEvent dsde) {
      DragSourceContext ctx = dsde.getDragSourceContext();
      ctx.setCursor(null);
      ctx.setCursor(cursor);
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
      String methodName = "dragDropEnd";
      if (ToolBarConfigurator.TRACING) {
        ToolBarConfigurator.trc(0, this, methodName, "", null);
      }

      if (dsde.getDropSuccess()) {
      }

      if (ToolBarConfigurator.TRACING) {
        ToolBarConfigurator.trc(1, this, methodName, "", null);
      }
    }
  }

  private class MyDropTargetListener implements DropTargetListener {
    public void dragEnter(DropTargetDragEvent dtde) {
      // Accepts every entering drag as a move without checking flavors; the flavor test happens in
      // drop.
      dtde.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    /**
     * Tests the move bit, so a copy-or-move action passes while a plain copy does not.
     */
    public boolean isDragAcceptable(DropTargetDragEvent e) {
      if ((e.getDropAction() & DnDConstants.ACTION_MOVE) != 0) {
        return true;
      }

      return false;
    }

    public boolean isDropAcceptable(DropTargetDropEvent e) {
      if ((e.getDropAction() & DnDConstants.ACTION_MOVE) != 0) {
        return true;
      }

      return false;
    }

    public void drop(DropTargetDropEvent dtde) {
      String methodName = "drop";
      if (ToolBarConfigurator.TRACING) {
        ToolBarConfigurator.trc(0, this, methodName, "", null);
      }

      if (!isDropAcceptable(dtde)) {
        dtde.rejectDrop();

        return;
      }
      dtde.acceptDrop(DnDConstants.ACTION_MOVE);

      Transferable transferable = dtde.getTransferable();
      DnDList targetList = (DnDList)dtde.getDropTargetContext().getComponent();
      parentPanel.dndInfo.setTargetList(targetList);

      Point location = dtde.getLocation();
      // locationToIndex gives the nearest row, or -1 for an empty list, which the handlers treat
      // as an append.
      int targetIndex = targetList.locationToIndex(location);

      parentPanel.dndInfo.setTargetIndex(targetIndex);

      DataFlavor[] currentFlavors = dtde.getCurrentDataFlavors();
      boolean taskDropped = false;

      // Only the local task flavour is read. Without it the context reports the drop as failed.
      for (int i = 0; i < currentFlavors.length; i++) {
        DataFlavor flavor = currentFlavors[i];

        try {
          if (flavor.equals(TaskDisplayTransferable.localTaskDisplayFlavor)) {
            List tasksToDrop = (List)transferable.getTransferData(flavor);

            Iterator iterator = tasksToDrop.iterator();

            while (iterator.hasNext()) {
              TaskListModel model = (TaskListModel)targetList.getModel();
              // Separators take their own path; otherwise a move within one list reorders it and a
              // move between lists transfers the entry.
              if (parentPanel.dndInfo.isSeparatorDragged()) {
                handleSeparatorDrop(dtde, model, iterator.next(), targetIndex);
              }
              else if (parentPanel.dndInfo.isLocalDrop()) {
                handleLocalDrop(model, iterator.next(), targetIndex);
                // Only a reorder within the other list selects the moved entry and updates the
                // buttons.
                if (!parentPanel.dndInfo.isAvailableSource()) {
                  targetList.setSelectedIndex(model.getLastIndexAdded());
                  parentPanel.switchButtonStates(targetList.getSelectedIndex());
                }
              }
              else {
                handleForeignDrop(model, iterator.next(), targetIndex);
                // Selection follows the entry only when it came from the available list.
                if (parentPanel.dndInfo.isAvailableSource()) {
                  targetList.setSelectedIndex(model.getLastIndexAdded());
                  parentPanel.switchButtonStates(targetList.getSelectedIndex());
                }
              }
            }
            // Reached only when every element was inserted; an exception prints its trace and
            // leaves this false unless a later flavor succeeds.
            taskDropped = true;
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      //remove the dragged element from the source list
      if (taskDropped) {
        // Runs on the source list after insertion, which is why removeElement shifts the index for
        // local moves.
        removeElementOnSource();
      }
      dtde.dropComplete(taskDropped);

      if (ToolBarConfigurator.TRACING) {
        ToolBarConfigurator.trc(1, this, methodName, "", null);
      }
    }

    /**
     * Within the other list the separator is moved and its old row later deleted; within the
     * available list nothing is inserted and the false removal flag keeps the list as is; from the
     * available list a copy is inserted and the source keeps its row; into the available list
     * nothing is inserted but the source row is deleted.
     */
    private void handleSeparatorDrop(DropTargetDropEvent dtde,
                                     TaskListModel model,
                                     Object dropObject,
                                     int targetIndex) {
      if (parentPanel.dndInfo.isLocalDrop()) {
        if (!parentPanel.dndInfo.isAvailableSource()) {
          parentPanel.dndInfo.setRemovable(true);
          handleLocalDrop(model, dropObject, targetIndex);
        }
      }
      else {
        if (parentPanel.dndInfo.isAvailableSource()) {
          parentPanel.dndInfo.setRemovable(false);
          handleForeignDrop(model, dropObject, targetIndex);
        }
        else {
          parentPanel.dndInfo.setRemovable(true);
        }
      }
    }

    /**
     * Inserts before removeElement deletes the old row. With A,B,C,D, dragging A (0) onto C (2)
     * inserts at 3 giving A,B,C,A,D, then remove(0) leaves B,C,A,D; dragging D (3) onto B (1)
     * inserts at 1 giving A,D,B,C,D, then remove(4) leaves A,D,B,C.
     */
    private void handleLocalDrop(TaskListModel model, Object dropObject, int targetIndex) {
      if (targetIndex < 0) {
        model.addElement(dropObject);
      }
      else {
        if (parentPanel.dndInfo.isTargetBigger()) {
          model.insertElementAt(dropObject, targetIndex + 1);
        }
        else {
          model.insertElementAt(dropObject, targetIndex);
        }
      }
    }

    /**
     * An entry returning to the available list is appended and the list re-sorted, so the drop row
     * is ignored; an entry leaving it goes to the drop row, or is appended at -1.
     */
    private void handleForeignDrop(TaskListModel model, Object dropObject, int targetIndex) {
      if (!parentPanel.dndInfo.isAvailableSource()) {
        model.addElement(dropObject);
        model.sortByDescription();
      }
      else if (targetIndex < 0) {
        model.addElement(dropObject);
      }
      else {
        model.insertElementAt(dropObject, targetIndex);
      }
    }
  }

  public void addElement(Object element) {
    TaskListModel model = (TaskListModel)getModel();
    model.addElement(element);
  }

  /**
   * Called on the source list after a drop. With removal off it only turns the flag back on for
   * the next drag; otherwise it deletes the saved row, shifted by one when a local upward move put
   * the copy above it.
   */
  public void removeElement() {
    String methodName = "removeElement()";
    if (ToolBarConfigurator.TRACING) {
      ToolBarConfigurator.trc(0, this, methodName, "", null);
    }

    if (parentPanel.dndInfo.isRemovable()) {
      int index = parentPanel.dndInfo.getSourceIndex();

      if (parentPanel.dndInfo.isLocalDrop()) {
        if (parentPanel.dndInfo.isTargetBigger()) {
          ((TaskListModel)getModel()).remove(index);
        }
        else {
          ((TaskListModel)getModel()).remove(index + 1);
        }
        // The available list is re-sorted, so a reorder inside it does not keep its new position.
        if (parentPanel.dndInfo.isAvailableSource()) {
          ((TaskListModel)getModel()).sortByDescription();
        }
      }
      else {
        ((TaskListModel)getModel()).remove(index);
        if (!parentPanel.dndInfo.isAvailableSource()) {
          if (((TaskListModel)getModel()).getSize() > 0) {
            setSelectedIndex(0);
          }
          parentPanel.switchButtonStates(0);
        }
      }
    }
    else {
      parentPanel.dndInfo.setRemovable(true);
    }
    parentPanel.switchButtonStates(-2);

    if (ToolBarConfigurator.TRACING) {
      ToolBarConfigurator.trc(1, this, methodName, "", null);
    }
  }

  /**
   * remove the element on source
   * if this was a Copy-Action no removing will be done
   * elsewise the Element on source has to be removed
   */
  public void removeElementOnSource() {
    String methodName = "removeElementOnSource()";
    if (ToolBarConfigurator.TRACING) {
      ToolBarConfigurator.trc(0, this, methodName, "", null);
    }

    parentPanel.dndInfo.getSourceList().removeElement();

    if (ToolBarConfigurator.TRACING) {
      ToolBarConfigurator.trc(1, this, methodName, "", null);
    }
  }

  /**
   * Detaches the listeners and drops references; removeElement afterwards throws on the null
   * parentPanel. The drag source listener was only passed to startDrag, so it has nothing to
   * unregister.
   */
  public void close() {
    dropTarget.removeDropTargetListener(myDropTargetListener);
    dragGestureRecognizer.removeDragGestureListener(myDragGestureListener);

    myDropTargetListener = null;
    myDragGestureListener = null;
    myDragSourceListener = null;
    dragGestureRecognizer = null;
    dropTarget = null;
    dragSource = null;

    parentPanel = null;
  }
}

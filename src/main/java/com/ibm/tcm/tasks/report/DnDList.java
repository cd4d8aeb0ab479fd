package com.ibm.tcm.tasks.report;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A JList that acts as both a drag source and a drop target for moving column entries, and that
 * maps arrow and CTRL-ALT keys onto the parent panel's column actions. All drag state lives in
 * parentPanel.dndInfo, which every list of that panel shares. The model must be a ColumnListModel,
 * because drop and removeElement cast it.
 */
class DnDList extends JList {

  DropTarget dropTarget = null;
  DragSource dragSource = null;
  
  TCMTableConfigurator parentPanel = null;
  
  Cursor cursor = null;

  DragGestureRecognizer dgr;
  MyDropTargetListener mdtl;  
  MyDragGestureListener mdgl;
  MyListSelectionListener mlsl;
  
  MyKeyListener mkl;
  
  // The following are boolean, and tell whether a key is pressed.
  // Used in key listener.
  boolean control_key_pressed = false;
  boolean alt_key_pressed = false;

  public DnDList(AbstractListModel model, TCMTableConfigurator panel) {
    super(model);

    // Save off the parent panel.
    parentPanel = panel;

    // Set up the drop target, assigner listener.
    mdtl = new MyDropTargetListener();
    // The DropTarget registers itself on this list, so drops onto it reach mdtl.
    dropTarget = new DropTarget(this, mdtl);
    // Create the DraggingSource.
    dragSource = new DragSource();
    // Assign a listener for the drag gesture.
    mdgl = new MyDragGestureListener();
    // Only move gestures start a drag. The recognizer is kept so its listener can be removed
    // later.
    dgr = dragSource.createDefaultDragGestureRecognizer(this,
                                                  DnDConstants.ACTION_MOVE, mdgl);
    // Assign a listener for when the user highlights something new
    mlsl = new MyListSelectionListener();
    addListSelectionListener(mlsl);
    
    // Assign key listener.
    mkl = new MyKeyListener();
    addKeyListener(mkl);
  }


  // This method is called at the very end of our life, before we are freed
  // up by the garbage collector, it attempts to remove any components
  // that would hold on due to a listener
  public void removeAllListeners() {
    
    // Call at most once: every field used here is null afterwards, so a second call throws
    // NullPointerException.
    dropTarget.removeDropTargetListener(mdtl);
    dropTarget = null;
    dragSource = null;
    mdtl = null;
    
    // The recognizer's listener is removed before dgr is nulled. endListening then drops the
    // source listener held by the gesture listener.
    dgr.removeDragGestureListener(mdgl);
    dgr = null;
    mdgl.endListening();
    mdgl = null;
    
    removeListSelectionListener(mlsl);
    mlsl = null;
    
    removeKeyListener(mkl);
    mkl = null;
  }

  
  
  /**
   * This private class provides a mechanism that handles when the
   * user highlights an item in a list.
   * It then sets the column size slider to the length of that column.
   */
  private class MyListSelectionListener implements ListSelectionListener {

    /**
     * The size slider is updated only for the list on the currently shown tab: selectedList1 on
     * tab 0, and selectedList2 on any other tab. Events from other lists are ignored.
     */
    public void valueChanged(ListSelectionEvent lse) {

      String methodName = "valueChanged";

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      /*
       * This if statement applies when the first configuration tab is selected.
       */
      if (parentPanel.configsTabbedPane.getSelectedIndex() == 0) {

        /*
         * CASE 1:
         * 
         * If the source is the 'selectedList1' then the index of whichever
         * item has been selected will affect the column size slider, if we 
         * are supposed to follow the index in changes, we will do so now.
         */
        if (lse.getSource() == parentPanel.selectedList1) {

          // Find where this index is at in the list, if between 0 and
          // size -1, use that number to set the slider position.
          int index = parentPanel.selectedList1.getSelectedIndex();

          // getSelectedIndex returns -1 when nothing is selected. changing_index_position is false
          // only while the slider is being set from the column manager here.
          if (index > -1) {

            // Set the boolean to instruct that we do we are changing
            // to a new index.
            parentPanel.changing_index_position = false;

            // Now set what the column manager says about this column:
            parentPanel.column_sizeSlider1.setValue(
              parentPanel.the_column_manager.getColumnHeaderLength(index));

            // Always set the boolean to true once finished.
            parentPanel.changing_index_position = true;
          }
        }
      } else {

        /*
         * CASE 2:
         * 
         * If the source is the 'selectedList2' then the index of whichever
         * item has been selected will affect the column size slider, if we 
         * are supposed to follow the index in changes, we will do so now.
         */
        if (lse.getSource() == parentPanel.selectedList2) {


          // Find where this index is at in the list, if between 0 and
          // size -1, use that number to set the slider position.
          int index = parentPanel.selectedList2.getSelectedIndex();

          // This mirrors the first tab but drives column_sizeSlider2 from selectedList2.
          if (index > -1) {

            // Set the boolean to instruct that we do we are changing
            // to a new index.
            parentPanel.changing_index_position = false;

            // Now set what the column manager says about this column:
            parentPanel.column_sizeSlider2.setValue(
              parentPanel.the_column_manager.getColumnHeaderLength(index));

            // Always set the boolean to true once finished.
            parentPanel.changing_index_position = true;          
          }
        }
      } // end of if the first configuration tab is selected.

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }
    }
  }

  
  
  
  /**
   * Below here is an inner class that is where the action is.
   */
  private class MyKeyListener implements KeyListener {

    /**
     * This handles the typed event.. Empty
     */
    public void keyTyped(KeyEvent ke) { }

    /**
     * This is where we are trying to "Handle" the key back to the parent class to see if we
     * need to do anything, if we do, we will do it right here.
     */
    public void keyPressed(KeyEvent ke) {

      // For the selected lists, LEFT removes columns and is checked first. CTRL and ALT only set
      // flags. UP or K moves the column up and DOWN or J moves it down, but only while both flags
      // are set, pressed in either order. For the available lists, RIGHT adds columns. Keys from
      // any other source do nothing. The flags belong to this DnDList instance, so each list
      // tracks its own CTRL and ALT state.
      String methodName = "keyPressed";

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      /*
       * We need to see if we are dealing with the selected JLists, Or the available
       * ones.
       * 
       * Based on where we are at in the process, we will trigger different
       * events.
       */
      if ((ke.getSource() == parentPanel.selectedList1)
        || (ke.getSource() == parentPanel.selectedList2)) {

        /*
         * CASE 1:
         * 
         * We are dealing with the selected lists.
         * 
         * We need to do something depending on what KEY has been hit.
         */

        if (ke.getKeyCode() == KeyEvent.VK_LEFT) {

          /*
           * Someone has decided to move a column over to the Available
           * Columns, that means they have hit the left arrow key while 
           * in the selected lists.
           */
          parentPanel.removeColumns();

        } else if (ke.getKeyCode() == KeyEvent.VK_CONTROL) {

          /*
           * This most likely a CTRL-ALT-UP or CTRL-ALT-DOWN movement event.
           */
          control_key_pressed = true;
        } else if (ke.getKeyCode() == KeyEvent.VK_ALT) {

          /*
           * This most likely a CTRL-ALT-UP or CTRL-ALT-DOWN movement event.
           */
          alt_key_pressed = true;
        } else if ((control_key_pressed)
          && ((alt_key_pressed)
            && (ke.getKeyCode() == KeyEvent.VK_UP))) {

          /*
           * OK, CTRL-ALT-UP has been pressed, tell the table config, to move
           * the selected column, up.
           */
          parentPanel.moveColumnUp();
        } else if ((control_key_pressed)
          && ((alt_key_pressed)
            && (ke.getKeyCode() == KeyEvent.VK_K))) {

          /*
           * OK, CTRL-ALT-K (vi-like binding) has been pressed, tell the table config, to move
           * the selected column, up.
           */
          parentPanel.moveColumnUp();          
        } else if ((control_key_pressed)
          && ((alt_key_pressed)
            && (ke.getKeyCode() == KeyEvent.VK_DOWN))) {

          /*
           * OK, CTRL-ALT-DOWN has been pressed, tell the table config, to move
           * the selected column, down.
           */
          parentPanel.moveColumnDown();
        } else if ((control_key_pressed)
          && ((alt_key_pressed)
            && (ke.getKeyCode() == KeyEvent.VK_J))) {

          /*
           * OK, CTRL-ALT-J has been pressed, tell the table config, to move
           * the selected column, down (vi-like).
           */
          parentPanel.moveColumnDown();          
        }

      } else if ((ke.getSource() == parentPanel.availableList1)
        || (ke.getSource() == parentPanel.availableList2)) {

        /*
         * CASE 2:
         * 
         * We are dealing with one of the available lists.
         * 
         * We need to see if someone has elected to move a column over to the Selected
         * JLists. That would occur if they hit the right arrow key.
         */
        if (ke.getKeyCode() == KeyEvent.VK_RIGHT) {

          // RIGHT is the only key handled for the available lists, and it never touches the CTRL
          // or ALT flags.
          parentPanel.addColumns();
        }
      }

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }
    }

    /**
     * Clears the CTRL and ALT key state when those keys are released.
     */
    public void keyReleased(KeyEvent ke) {

      // Only the selected lists clear the flags, matching the only sources that set them in
      // keyPressed.
      String methodName = "keyReleased";

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      /*
       * Only the selected lists track the CTRL and ALT keys, which are used
       * for moving the selected columns from one place to the other.
       */
      if ((ke.getSource() == parentPanel.selectedList1)
        || (ke.getSource() == parentPanel.selectedList2)) {

        /*
         * This most likely the end of a CTRL-ALT-UP or CTRL-ALT-DOWN movement event.
         */
        if (ke.getKeyCode() == KeyEvent.VK_CONTROL) {

          control_key_pressed = false;
        } else if (ke.getKeyCode() == KeyEvent.VK_ALT) {

          alt_key_pressed = false;
        }
      }

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }
    }
  }

  
  
  
  
  
  /**
   * This class deals with the assigned later to kick start the
   * drag and drop process.
   */
  private class MyDragGestureListener implements DragGestureListener {

    /**
     * One source listener instance is reused for every drag started from this list; endListening
     * releases it.
     */
    MyDragSourceListener mdsl;

    public MyDragGestureListener() {
      mdsl = new MyDragSourceListener();
    }

    /**
     * A drag starts only when an item is selected. The source index, the source kind and the
     * source list are recorded in dndInfo before startDrag, because drop reads the moved element
     * from the source model by that index. The transferable carries only the display text.
     */
    public void dragGestureRecognized(DragGestureEvent dge) {

      String methodName = "dragGestureRecongized";

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      // Find out what was selected in the list.
      Object selected = getSelectedValue();

      // Set the display text based on the fact we dragged it.
      String display_text = (selected != null) ? selected.toString() : null;

      if (display_text != null) {

        // Fill out the drag and drop info
        parentPanel.dndInfo.setSourceIndex(getSelectedIndex());
        // The result decides, for a drop onto another list, whether that list is appended to and
        // re-sorted or inserted into at the drop position.
        if (parentPanel.getAvailableTasks().equals(getModel())) {
          parentPanel.dndInfo.setAvailableIsSource(true);
        } else {
          parentPanel.dndInfo.setAvailableIsSource(false);
        }

        // The component is this list, because the recognizer was created on it.
        parentPanel.dndInfo.setSource((DnDList) dge.getComponent());

        TaskDisplayTransferable transferable =
            new TaskDisplayTransferable(new Object[] {
          display_text
        });
        // With a null cursor, which is the field's initial value, startDrag uses the default drag
        // cursors.
        dge.startDrag(cursor, transferable, mdsl);
      }

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }

    }

    /**
     * Called from removeAllListeners to drop the reference to the source listener.
     */
    public void endListening() {
      mdsl = null;
    }
  }

  /*
   * This class provides the mechanism for when the drag occurs, which are not 
   * of much use, and are empty.
   *
   */
  private class MyDragSourceListener implements DragSourceListener {

    /**
     * Every drag-source callback is empty. Removal of the original entry happens in the target's
     * drop, not in dragDropEnd.
     */
    public void dragEnter(DragSourceDragEvent dsde) {

      // Empty.
    }

    public void dragExit(DragSourceEvent dse) {

      // Empty.
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {

      // Empty.
    }

    public void dragOver(DragSourceDragEvent dsde) {

      // Empty.
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {

      // Empty.
    }
  }


  /*
   * This is the inner class that handles all the drop actions.
   */
  private class MyDropTargetListener implements DropTargetListener {

    public void dragEnter(DropTargetDragEvent dtde) {

      // Every drag entering the list is accepted as a move; drop checks the action again.
      dtde.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public void dragExit(DropTargetEvent dte) {

      // Empty.
    }

    public void dragOver(DropTargetDragEvent dtde) {

      // Empty.
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {

      // Empty.

    }

    public boolean isDragAcceptable(DropTargetDragEvent dtde) {

      // The drop action is a bit mask, so this tests the MOVE bit rather than testing for
      // equality.
      if ((dtde.getDropAction() & DnDConstants.ACTION_MOVE) != 0) {
        return true;
      }
      return false;
    }

    public boolean isDropAcceptable(DropTargetDropEvent dtde) {

      if ((dtde.getDropAction() & DnDConstants.ACTION_MOVE) != 0) {
        return true;
      }
      return false;
    }

    public void drop(DropTargetDropEvent dtde) {

      // Order matters: the copy is inserted before the original is removed, because the index
      // arithmetic in removeElement assumes the insertion has already happened.
      String methodName = "drop";

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      // A drop whose action lacks the MOVE bit is rejected before acceptDrop, so no copy is
      // inserted and the source keeps its entry.
      if (!isDropAcceptable(dtde)) {
        dtde.rejectDrop();
        return;
      }

      dtde.acceptDrop(DnDConstants.ACTION_MOVE);

      dtde.getTransferable();

      // Find out what the target source is.
      DnDList list = (DnDList) dtde.getDropTargetContext().getComponent();

      // The drop context's component is the list this listener belongs to.
      parentPanel.dndInfo.setTarget(list);

      // Find out the location in the Target this drop occurred in.
      int target_index =
          list.locationToIndex((dtde.getLocation()));

      // locationToIndex returns the nearest cell and returns -1 only when the list is empty. So
      // target_index is negative only for a drop on an empty list.
      parentPanel.dndInfo.setTargetIndex(target_index);

      try {
        /*
         * We have both the location and the value that occurred, so we need
         * to pass this information back to the Parent Panel so it can
         * handle things accordingly.
         */

        // If no element was found at the location, the index will be -1.

        ColumnListModel dragFromModel =
            (ColumnListModel) list.getModel();
        if (parentPanel.dndInfo.isLocalDrop()) {

          // It must be the local JList too, so it will be all contained to this
          // display.
          TCMTableConfigurator.Column item_value = (TCMTableConfigurator.Column) dragFromModel
            .elementAt(parentPanel.dndInfo.getSourceIndex());

          /*
           * With the location info and the value involved, insert a copy
           * of the item at its new place; the original is removed afterwards.
           */
          if (target_index < 0) {

            dragFromModel.addElement(item_value);
          } else if (parentPanel.dndInfo.isTargetBigger()) {

            // Inserting after the target leaves the original's index unchanged. Example: in
            // [A,B,C,D], dragging index 0 onto index 2 inserts at 3, giving [A,B,C,A,D];
            // removeElement then removes index 0, leaving [B,C,A,D].
            dragFromModel.insertElementAt(item_value, target_index + 1);

          } else if (!parentPanel.dndInfo.isTargetBigger()) {

            // Inserting at the target pushes the original down by one. Example: in [A,B,C,D],
            // dragging index 3 onto index 1 gives [A,D,B,C,D]; removeElement then removes index 4,
            // leaving [A,D,B,C].
            dragFromModel.insertElementAt(item_value, target_index);
          }
        } else /* DnD not local to the table */
        {
          /*
           * In this case where this is a foreign element of the DnD process, we
           * actually obtain the TableConfigurator JList class that originated 
           * the info, ask it for its model and then finally ask it to be moved
           * from old to the new, if there is a reason why this can't be done,
           * it is trapped as an error and logged.
           */
          
          TCMTableConfigurator.Column val = (TCMTableConfigurator.Column)((ColumnListModel)parentPanel.dndInfo.getSource().
            getModel()).elementAt(parentPanel.dndInfo.getSourceIndex());
          
          // Now get the model to let it know about the new element, then
          // resort if need be.
          if (!parentPanel.dndInfo.isAvailableSource()) {
            // A column dropped from a list other than the available one is appended and the list
            // is re-sorted by description, so the drop position is ignored.
            dragFromModel.addElement(val);
            dragFromModel.sortByDescription();
          } else if (target_index < 0) {
            dragFromModel.addElement(val);
          } else {
            // A column from the available list goes to the drop position, or to the end when the
            // target list is empty.
            dragFromModel.insertElementAt(val, target_index);
          }
        }
      } catch (Exception e) {
        // Any failure, including a model that is not a ColumnListModel, is only logged, and the
        // drop goes on to the removal step.
        TCMLogger.log(4L, this, methodName, "TCM1036E", e);
      }    
      // Now that the DnD is complete, remove source component's info.

      removeElementOnSource();
      
      // removeElementOnSource, above, runs whether or not the insertion succeeded, and the drop is
      // always reported complete.
      dtde.dropComplete(true);

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }
    }
  }


  /**
   * Adds the given element to the end of this list's model.
   */
  public void addElement(Object obj) {

    ((ColumnListModel) getModel()).addElement(obj);
  }

  /**
   * This method works in concert with the DropTargetListener's drop to remove
   * the original entry of the item that was just dropped.
   * 
   * For a local drop the copy was inserted either after the source position
   * (the source index is unchanged) or at or before it, in which case the
   * original entry has shifted down by one.
   */
  public void removeElement() {

    // Grab that which is the source,
    int source_ind = parentPanel.dndInfo.getSourceIndex();

    /*
     * Here we deal with whether the drop occurred in this same list.
     */
    if (parentPanel.dndInfo.isLocalDrop()) {

      // isTargetBigger must give the same answer here as it did in drop, because both choose their
      // index from it. For a foreign drop the source model was not changed by the insertion, so
      // source_ind still points at the original.
      if (parentPanel.dndInfo.isTargetBigger()) {

        ((ColumnListModel) getModel()).remove(source_ind);

      } else {

        ((ColumnListModel) getModel()).remove(source_ind + 1);
      }
    } else /* if from an outside source */
    {

      ((ColumnListModel) getModel()).remove(source_ind);
    }
  }

  /**
   * This method is called on the source component once a completed DnD
   * has occurred, and the target has accepted the drop.
   * 
   * It tells the source component that it can now update its display.
   */
  public void removeElementOnSource() {

    // This runs from the target list's drop listener but removes from the list recorded as the
    // source. That list may be another DnDList sharing the same dndInfo.
    parentPanel.dndInfo.getSource().removeElement();
  }
  
} // End the actual DnDList class Definition.

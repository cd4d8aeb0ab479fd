/*
 * Carries the state of one drag-and-drop move between two DnDList instances: which lists and rows
 * are involved, the dragged element, cursors, and flags that decide whether the source row is
 * deleted after the drop. The drag gesture fills in the source side, the drop handler fills in the
 * target side, and the source list's removal step then reads both through isLocalDrop and
 * isTargetBigger.
 */
package com.ibm.tcm.managerv2.console;

import java.awt.Cursor;
import java.awt.dnd.DragSource;

import javax.swing.JViewport;

/**
 * stores all Information about a Drag and Drop-Action which is in
 * progress. Instances of this Class will be used during the whole Action
 */
class DnDInfo {
  private DnDList sourceList;
  private DnDList targetList;

  private JViewport viewport;

  //drop index in the target list and drag index in the source list
  private int targetIndex;
  private int sourceIndex;

  //boolean, which handles the drag and drop action
  private boolean separatorDragged = false;
  private boolean availableListIsSource = false;
  /**
   * True means the source row is deleted once a drop succeeds; setSeparatorDragged and
   * setRemovable both overwrite it.
   */
  private boolean removeFromSource = true;
  private boolean availableListIsTarget;

  private boolean dragging = false;
  private boolean overDropComponent = true;

  private Cursor dragCursor;
  private Cursor dragBadCursor = DragSource.DefaultCopyNoDrop;

  //the Element to be dragged
  private Object draggedObject;

  public DnDInfo(JViewport viewport) {
    this.viewport = viewport;
  }

  public JViewport getViewport() {
    return viewport;
  }

  public void setOverDropComponent(boolean overDropComponent) {
    this.overDropComponent = overDropComponent;
  }

  public boolean isOverDropComponent() {
    return overDropComponent;
  }

  public void setSourceList(DnDList source) {
    sourceList = source;
  }

  public DnDList getSourceList() {
    return sourceList;
  }

  public void setTargetList(DnDList target) {
    targetList = target;
  }

  public DnDList getTargetList() {
    return targetList;
  }

  public Cursor getBadDragCursor() {
    return dragBadCursor;
  }

  public void setDragging(boolean drag) {
    dragging = drag;
  }

  public boolean isDragging() {
    return dragging;
  }

  public void setSourceIndex(int i) {
    sourceIndex = i;
  }

  public int getSourceIndex() {
    return sourceIndex;
  }

  public void setTargetIndex(int i) {
    targetIndex = i;
  }

  public int getTargetIndex() {
    return targetIndex;
  }

  public void setDraggedObject(Object object) {
    draggedObject = object;
  }

  public Object getDraggedObject() {
    return draggedObject;
  }

  public void setDragCursor(Cursor newCursor) {
    dragCursor = newCursor;
  }

  public Cursor getDragCursor() {
    return dragCursor;
  }

  public void setAvailableIsSource(boolean b) {
    availableListIsSource = b;
  }

  public boolean isAvailableSource() {
    return availableListIsSource;
  }

  public void setAvailableIsTarget(boolean b) {
    availableListIsTarget = b;
  }

  public boolean isAvailableTarget() {
    return availableListIsTarget;
  }

  /**
   * Couples the removal flag to the separator flag, so a setRemovable call must come after this
   * one to take effect.
   */
  public void setSeparatorDragged(boolean dragged) {
    separatorDragged = dragged;
    if (dragged) {
      removeFromSource = false;
    }
    else {
      removeFromSource = true;
    }
  }

  public boolean isSeparatorDragged() {
    return separatorDragged;
  }

  public void setRemovable(boolean remove) {
    removeFromSource = remove;
  }

  public boolean isRemovable() {
    return removeFromSource;
  }

  /**
   * Needs both lists set first, or a null sourceList throws; DnDList has no equals override, so
   * this is an identity test.
   */
  public boolean isLocalDrop() {
    return sourceList.equals(targetList);
  }

  /**
   * An index of -1 counts as bigger, so an append is treated like a move downward; for example
   * source 2 to target 5 gives true, while 5 to 2 or 3 to 3 gives false.
   */
  public boolean isTargetBigger() {
    if (targetIndex == -1) {
      return true;
    }

    return targetIndex > sourceIndex;
  }
}

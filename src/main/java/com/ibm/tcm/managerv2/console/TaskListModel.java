/*
 * A Vector-backed list model for task lists. Each single-row add, set, remove or insert fires the
 * matching list event for that one index, and add, set and insert also record the index for
 * getLastIndexAdded.
 */
package com.ibm.tcm.managerv2.console;

import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * Creates a List model of a Tasklist.
 */

class TaskListModel extends AbstractListModel {
   private Vector list;
   private int lastIndex;

   public TaskListModel() {
      list = new Vector();
   }

   public TaskListModel(Vector list) {
      // The given Vector is shared, so direct changes to it reach the model but fire no events.
      this.list = list;
   }

   public TaskListModel(Collection list) {
      // The collection is copied into a new Vector.
      this.list = new Vector(list);
   }

   public int getSize() { return list.size(); }

   public Object getElementAt(int index) { return list.get(index); }

   public Object elementAt(int index) { return list.get(index); }

   public Object get(int index) { return list.get(index); }

   public int indexOf(Object o) { return list.indexOf(o); }

   public void addElement(Object o) {
      int index = list.size();
      list.addElement(o);
      // For example, adding to a three-item list stores index 3.
      lastIndex  = index;
      fireIntervalAdded(this, index, index);
   }

   public Object set(int index, Object element) {
      Object oldVal = list.set(index, element);
      lastIndex = index;
      fireContentsChanged(this, index, index);
      return oldVal;
   }

   public Object remove(int index) {
      Object removed = list.get(index);
      list.remove(index);
      fireIntervalRemoved(this, index, index);
      return removed;
   }

   public void insertElementAt(Object element, int index) {
      list.insertElementAt(element, index);
      lastIndex = index;
      fireIntervalAdded(this, index, index);
   }

   public int getLastIndexAdded()  { return (lastIndex); }

   public void sortByDescription() {
      Collections.sort(list, new TaskDisplayDescComparator());
      // Only row 0 is reported as changed, although the sort can move every row.
      fireContentsChanged(this,0,0);
   }

   public void reverse() {
      // No event is fired here; fireEvent reports the change afterwards.
      Collections.reverse(list);
   }

   public Vector getListAsVector() {
      // This returns the backing Vector itself, not a copy.
      return list;
   }

   public void fireEvent() {
     fireContentsChanged(this,0,0);
   }

   public String toString() {
      return list.toString();
   }
}

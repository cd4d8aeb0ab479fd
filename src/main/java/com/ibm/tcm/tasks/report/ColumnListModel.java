package com.ibm.tcm.tasks.report;

import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model backed by a Vector. Each mutator fires its own event, and some report only a vague
 * change at 0..0.
 */
class ColumnListModel extends AbstractListModel
{
	private Vector list;

	/**
	 * Create a ColumnListModel with no entries.
	 */
	public ColumnListModel()
	{
		// Create the list model with no columns.
		list = new Vector();
	} // end ColumnListModel()

	
	/**
	 * @param initialCapacity the initial capacity of the list
	 */
	public ColumnListModel(int initialCapacity)
	{
		list = new Vector(initialCapacity);
	} // end ColumnListModel(int initialCapacity)
	

	/**
	 * Create a ColumnListModel with the specified list as the starting entries.
	 * @param initial the initial list to start this model
	 */
	public ColumnListModel(Vector initial)
	{
		// The given Vector is used as is, not copied, so outside changes to it show up here
		// without any event.
		list = initial;
	} // end ColumnListModel(Vector initial)

	
	/**
	 * @param c the collection whose elements start this model
	 */
	public ColumnListModel(Collection c)
	{
		// Unlike the Vector constructor, this one copies the collection.
		list = new Vector(c);
	} // end ColumnListModel(Collection c)
	

	public void add(int location, Object element)
	{
		list.add(location, element);
		// Report the column has been added but don't specify where.
		fireContentsChanged(this, 0, 0);		
	} // end add(int location, Object element)
	
	
	public void clear()
	{
		list.clear();
		// Report the list was emptied but don't specify where.
		fireContentsChanged(this, 0, 0);
	} // end clear()
	
	
	public Vector getList()
	{
		// Vector.clone is shallow: changing the returned Vector leaves the model alone, but the
		// Column objects are shared.
		return (Vector)list.clone();
	} // end getList()
	
	
	public void setList(Vector newList)
	{
		// Clearing first empties the old Vector, including for any caller still holding it. No
		// event is fired, so listeners need fireChangedEvent afterwards.
		list.clear();
		list = newList;
	} // end setList(Vector newList)
	
	
	public int getSize()
	{
		return list.size();
	} // end getSize()


	public Object getElementAt(int index)
	{
		return list.get(index);
	} // end getElementAt(int index)


	/**
	 * Replacement for DefaultListModel method.
	 * @param index
	 */
	public Object elementAt(int index)
	{
		return list.get(index);
	} // end elementAt(int index)


	public Object get(int index)
	{
		return list.get(index);
	} // end get(int index)
	

	public int indexOf(Object elem)
	{
		return list.indexOf(elem);
	} // end indexOf(Object elem)
		
	
	public void addElement(Object obj)
	{
		// Get the current size of the list before adding the new element to find the index
		// where the element is being added to
		int index = list.size();
		list.addElement(obj);
		// The index taken before the add is where the new element lands, e.g. size 3 gives index
		// 3.
		fireIntervalAdded(this, index, index);
	} // end addElement(Object obj)
	

	public Object set(int index, Object element)
	{
		Object oldValue = list.set(index, element);
		fireContentsChanged(this, index, index);
		return oldValue;
	} // end set(int index, Object element)

	

	public Object remove(int index)
	{
 		Object removed = list.get(index);
		list.remove(index);
		fireIntervalRemoved(this, index, index);
		return removed;
	} // end remove(int index)
		
	
	public void insertElementAt(Object obj, int index)
	{
		list.insertElementAt(obj, index);
		fireIntervalAdded(this, index, index);
	} // end insertElementAt(Object obj, int index)

	
	/**
	 * Sort the last item added to the list by its description.
	 */
	public void sortByDescription()
	{
		// Needs a non-empty list of Column objects, or elementAt(-1) throws. Example: [A, C, B]
		// removes B, stops at C (index 1), and gives [A, B, C]. An equal name goes after existing
		// equal ones, since only a result below 0 stops the scan.
		TCMTableConfigurator.Column insertedColumn;
		TCMTableConfigurator.Column sortCompareColumn;
		int index = 0;
		boolean addAtEnd = true;

		// The assumption is only the last added item is not in sorted order.
		insertedColumn = (TCMTableConfigurator.Column)list.elementAt(list.size() - 1);
		list.remove(list.size() - 1);

		// Is the last item inserted before or after an existing item
		for (index = 0; index < list.size(); index++)
		{
			// The compareTo method returns an int > 0 if this String object lexicographically
			// follows the argument string; a negative integer if it lexicographically precedes
			// the argument string.
			sortCompareColumn = (TCMTableConfigurator.Column)list.elementAt(index);
			if (insertedColumn.toString().compareTo(sortCompareColumn.toString()) < 0)
			{
				addAtEnd = false;
				break;
			}
		}
		
		// If queue is empty place it at the front
		if (list.size() == 0)
			list.add(0, insertedColumn);
		// Place it after the last existing element
		else if (addAtEnd)
			list.add(index, insertedColumn);
		// Place it before an existing element
		else
			list.add(index, insertedColumn);
		
		// Report the middle of the list changed, kind of bad.
		fireContentsChanged(this, 0, 0);
	} // end sortByDescription()


	/**
	 * Reverse the order of the list.
	 */
	public void reverse()
	{
		// No event is fired, so callers must call fireChangedEvent.
		Collections.reverse(list);
	} // end reverse()


	/**
	 * @return The Vector of Column objects backing this model.
	 */
	public Vector getListAsVector()
	{
		// This is the live Vector; changes through it fire no events.
		return list;
	} // end getListAsVector()

	
	public String toString()
	{
		return list.toString();
	} // end toString()


	/**
	 * Cause the change event to be fired.
	 */
	public void fireChangedEvent()
	{
		fireContentsChanged(this, 0, 0);
	} // end fireChangedEvent()	
}

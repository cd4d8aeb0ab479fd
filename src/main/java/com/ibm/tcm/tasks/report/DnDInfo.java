package com.ibm.tcm.tasks.report;

import java.awt.Cursor;
import java.awt.dnd.DragSource;

import javax.swing.JViewport;

/**
 * Holds the state of one drag between DnD lists: source and target lists, indexes, cursors and the
 * dragged object.
 */
class DnDInfo
{
	private TCMTableConfigurator.DnDList sourceList;
	private TCMTableConfigurator.DnDList targetList;
	
	private JViewport viewport;
	private int targetIndex;
	private int sourceIndex;

  	// these two data members are initialized to 0
	private int availableListIsSource = 0;
	private int availableListIsTarget = 0;
	
	private boolean dragging = false;
	/**
	 * Starts true, so a drag counts as over a valid drop area until told otherwise.
	 */
	private boolean overDropComponent = true;
	private Cursor dragCursor;
	/**
	 * The no-drop cursor is fixed; unlike dragCursor it has no setter.
	 */
	private Cursor dragBadCursor = DragSource.DefaultCopyNoDrop;

	private Object draggedObject;
	

	/*
	 * Constructor.
	 *
	 * @param viewport The viewport that holds the list.
	 */
	public DnDInfo(JViewport viewport)
	{
		this.viewport = viewport;
	} // end DnDInfo(JViewport viewport)


	/*
	 * @return The viewport that is showing the list.
	 */
	public JViewport getViewport()
	{
		return viewport;
	} // end getViewport()


	public void setOverDropComponent(boolean flag)
	{
		overDropComponent = flag;
	} // end setOverDropComponent(boolean flag)
	
	
	/**
	 * @return boolean Flag indiciating whether to DnD is over a valid drop area.
	 */
	public boolean isOverDropComponent()
	{
		return overDropComponent;
	} // end isOverDropComponent()
	
	
	public void setSourceList(TCMTableConfigurator.DnDList source)
	{
		sourceList = source;
	} // end setSourceList(TCMTableConfigurator.DnDList source)

	
	
	/**
	 * @return TCMTableConfigurator.DnDList that is considered the source.
	 */
	public TCMTableConfigurator.DnDList getSourceList()
	{
		return sourceList;
	} // end getSourceList()

	
	public void setTargetList(TCMTableConfigurator.DnDList target)
	{
		targetList = target;
	} // end setTargetList(TCMTableConfigurator.DnDList target)
	
	
	/**
	 * @return TCMTableConfigurator.DnDList that is considered the target.
	 */
	public TCMTableConfigurator.DnDList getTargetList()
	{
		return targetList;
	} // end getTargetList()
	
	
	public Cursor getBadDragCursor()
	{
		return dragBadCursor;
	} // end getBadDragCursor()
	
	
	public void setDragging(boolean flag)
	{
		dragging = flag;
	} // end setDragging(boolean flag)
	

	public boolean isDragging()
	{
		return dragging;
	} // end isDragging()
	
	
	public void setSourceIndex(int index)
	{
		sourceIndex = index;
	} // end setSourceIndex(int index)
	

	public int getSourceIndex()
	{
		return sourceIndex;
	} // end getSourceIndex()


	public void setTargetIndex(int index)
	{
		targetIndex = index;
	} // end setTargetIndex(int index)
	

	public int getTargetIndex()
	{
		return targetIndex;
	} // end getTargetIndex()
	

	public void setDraggedObject(Object obj)
	{
		draggedObject = obj;
	} // setDraggedObject(Object obj)
	
	
	public Object getDraggedObject()
	{
		return draggedObject;
	} // end getDraggedObject()


	public void setDragCursor(Cursor cursor)
	{
		dragCursor = cursor;
	} // end setDragCursor(Cursor cursor)
	
	
	public Cursor getDragCursor()
	{
		return dragCursor;
	} // end getDragCursor()
	

	// GENERICIZE !!!!
	/**
	 * Set the availableListIsSource value.
	 *
	 * @param flag
	 */
	public void setAvailableIsSource(int flag)
	{
		availableListIsSource = flag;
	} // end setAvailableIsSource(int flag)
	
	
	public boolean isAvailableSource()
	{
	  	// kinda assumes two lists
		return availableListIsSource < 2;
	} // end isAvailableSource()
	

	/**
	 * Set the availableListIsTarget value.
	 *
	 * @param flag
	 */
	public void setAvailableIsTarget(int flag)
	{
		availableListIsTarget = flag;
	} // end setAvailableIsTarget(int flag)
	
	
	public boolean isAvailableTarget()
	{
	  	// kinda assumes two lists
		return availableListIsTarget < 2;
	} // end isAvailableTarget()
	

	public boolean isLocalDrop()
	{
		// The drop is local when both flags hold the same value, e.g. 1 and 1.
		return availableListIsSource == availableListIsTarget;
	} // end isLocalDrop()


	/**
	 * @return boolean Flag indicating if the drop is to a position further down in the list than
	 *         the drag position.  Because dropping on top of item 2 for example means its inserted
	 *         between 2 and 3, the Y location for 2 is considered the lower or smaller.  For 
	 *         example if an item is dragged from 2 to 3 the prior position is considered the origin.
	 *         This assumes a local drop.
	 */
	public boolean isTargetBigger()
	{
		// A target index of -1 counts as further down than any source. Otherwise source 2 with
		// target 3 gives true, and source 3 with target 3 gives false.
		if (targetIndex == -1)
			return true;
		else
			return (targetIndex > sourceIndex);
	} // end isTargetBigger()
	
} // end class DnDInfo

package com.ibm.tcm.tasks;

import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds an ordered table of display and return strings read from a resource bundle, addressed by
 * position, with an optional default and an optional custom position.
 */
public class IndexedResources
{

  /**
   * Element codes for getIndexValue, getDisplayValue and getReturnValue. Each call takes exactly
   * one code: a combined value such as 0x06 matches no case and yields -1 or null.
   */
  public static final int RESOURCE_INDEX   = 0x01;
  public static final int RESOURCE_DISPLAY = 0x02;
  public static final int RESOURCE_RETURN  = 0x04;

  // initial number of resources to be stored
  private static final int INITIAL_COUNT = 20;

  // number of resources stored
  private int count = 0;

  /**
    the resources for this object contained in an array which is indexed by the index of the
    resource
  */
  private IndexedResource indexedResources[] = new IndexedResource[INITIAL_COUNT];

  // the string version of the default index
  private String defaultIndexString;

  // the default index into the indexedResources for this object
  private int defaultIndex;

  // the string version of the customIndex
  private String customIndexString;

  // the index of the customIndex
  private int customIndex;

  /**
   * Keys have the form prefix.displayKey.N and prefix.returnKey.N for N = 0, 1, 2... For example,
   * prefix "p", displayKey "d" and N 2 give "p.d.2". The two index keys are read as
   * prefix.defaultIndexKey and prefix.customIndexKey.
   */
  public IndexedResources(ResourceBundle resources,
                          String prefix,
                          String displayKey,
                          String returnKey,
                          String defaultIndexKey,
                          String customIndexKey)
  {
    int currentIndex;
    boolean hasNext = true;

    // a missing display resource ends the list; a missing return resource falls back to the display value
    for(currentIndex=0; hasNext; )
    {
      String index = null;
      String display = null;
      String returned = null;

      // try to get the display value
      try
      {
        // The return lookup below still runs on the pass that finds no display value, but that
        // pass stores nothing.
        index = Integer.toString(currentIndex);
        display = resources.getString(prefix + "." + displayKey + "." + index);
      }
      catch(MissingResourceException e)
      {
        // Ends the list at the first gap: if keys 0, 1 and 3 exist, count is 2 and entry 3 is
        // never read.
        hasNext = false;
      }

      // try to get the return value
      try
      {
        returned = resources.getString(prefix + "." + returnKey + "." + index);
      }
      catch(MissingResourceException e)
      {
        // if there wasn't a return, use the display as the return value
        returned = display;
      }

      // set the display value into the object array
      if (hasNext)
      {
        if (currentIndex == indexedResources.length)
          indexedResources = Arrays.copyOf(indexedResources, indexedResources.length * 2);
        indexedResources[currentIndex] = new IndexedResource(index, display, returned);
        currentIndex++;
      }
    }

    // set the number of elements in this object
    count = currentIndex;

    // set the default index value
    defaultIndexString = "0";
    // A missing key leaves "0"/0. A present but non-numeric value keeps its raw text in
    // defaultIndexString while defaultIndex stays 0, so the two can disagree.
    defaultIndex = 0;
    try
    {
      defaultIndexString = resources.getString(prefix+"."+defaultIndexKey);
      try
      {
        defaultIndex = Integer.parseInt(defaultIndexString);
      }
      catch(NumberFormatException ne)
      {}
    }
    catch(MissingResourceException e)
    {}

    // set the custom index value
    customIndexString = "-1";
    // -1 means no custom entry. It stays -1 unless the key exists and parses; a non-numeric value
    // is still kept as customIndexString.
    customIndex = Integer.parseInt(customIndexString);
    try
    {
      customIndexString = resources.getString( prefix + "." + customIndexKey );
      try
      {
        customIndex = Integer.parseInt(customIndexString);
      }
      catch(NumberFormatException ne)
      {}
    }
    catch(MissingResourceException e)
    {}
  }


  /**
    constructor - use "-1" as the custom index key
  */
  public IndexedResources( ResourceBundle resources, String prefix, String displayKey, String returnKey, String defaultIndexKey )
  {
    // Looks up prefix + ".-1"; without such a key there is no custom index.
    this(resources, prefix, displayKey, returnKey, defaultIndexKey, "-1");
  }


  /**
    Returns the number of elements in this object
  */
  public int getCount()
  {
    return count;
  }


  /**
    Returns the default index
  */
  public int getDefaultIndex()
  {
    return defaultIndex;
  }


  /**
    Returns the default index as a string
  */
  public String getDefaultIndexString()
  {
    return defaultIndexString;
  }


  /**
    Returns the default display string
  */
  public String getDefaultDisplayString()
  {
    return getDisplayFromIndex(defaultIndex);
  }


  /**
    Returns the default return string
  */
  public String getDefaultReturnString()
  {
    return getReturnFromIndex(defaultIndex);
  }


  /**
    Returns the custom index
  */
  public int getCustomIndex()
  {
    return customIndex;
  }

  /**
    Returns the custom index as a string
  */
  public String getCustomIndexString()
  {
    return customIndexString;
  }


  /**
    Returns true if there is a custom index, false if not
  */
  public boolean hasCustomIndex()
  {
    return (customIndex>-1);
  }


  /**
    Returns whether the display string given is for the custom value or not.
    Also returns true if the string is an invalid display.
  */
  public boolean displayValueIsCustom( String displayValue )
  {
    boolean result = false;

    // Without a custom index this is always false. With one, a display value that matches no entry
    // also counts as custom.
    if( customIndex > -1 )
    {
      int index_of_displayValue = getIndexFromDisplay(displayValue);
      result = ( index_of_displayValue == customIndex || index_of_displayValue == -1 );
    }

    return result;
  }


  /**
    Returns whether the index is for the custom value
  */
  public boolean indexIsCustom( String index )
  {
    // Compares text, not number, so "07" does not match a custom index of "7". A null argument
    // throws NullPointerException.
    return index.equals(customIndexString);
  }


  /**
    Returns whether the index is for the custom value
  */
  public boolean indexIsCustom( int index )
  {
    return (index == customIndex);
  }


  /**
    Returns whether the return value given is for the custom value or not.
    Also returns true if the string is an invalid return.
  */
  public boolean returnValueIsCustom( String returnValue )
  {
    boolean result = false;

    // Same rule as displayValueIsCustom, applied to return values.
    if( customIndex > -1 )
    {
      int index_of_returnValue = getIndexFromReturn(returnValue);
      result = ( index_of_returnValue == customIndex || index_of_returnValue == -1 );
    }

    return result;
  }


  /**
    Returns whether a display value is a known value
  */
  public boolean isValidDisplayValue( String displayValue )
  {
    return getIndexFromDisplay(displayValue) != -1;
  }


  /**
    Returns whether an index value is a known value
  */
  public boolean isValidIndexValue( int index )
  {
    return ( index > -1 && index < count);
  }


  /**
    Returns whether a return value is a known value
  */
  public boolean isValidReturnValue( String returnValue )
  {
    return getIndexFromReturn(returnValue) != -1;
  }


  /**
    Returns the index value of the requested value found in the element described
  */
  public int getIndexValue( int element, String query )
  {
    int index = -1;

    // RESOURCE_INDEX has no case here, so it yields -1 like any other unsupported code.
    switch(element)
    {
     case RESOURCE_DISPLAY:
      index = getIndexFromDisplay(query);
      break;
     case RESOURCE_RETURN:
      index = getIndexFromReturn(query);
      break;
    }

    return index;
  }


  /**
    Returns the index value for the requested value
  */
  public String getIndexValueString( int element, String query )
  {
    // An unknown query gives "-1", not null; null comes only from an unsupported element code.
    String result = null;

    switch(element)
    {
     case RESOURCE_DISPLAY:
      try
      {
        result =  Integer.toString(getIndexFromDisplay(query));
      }
      catch(NumberFormatException e)
      {
        e.printStackTrace();
      }
      break;
     case RESOURCE_RETURN:
      try
      {
        result =  Integer.toString(getIndexFromReturn(query));
      }
      catch(NumberFormatException e)
      {
        e.printStackTrace();
      }
      break;
    }

    return result;
  }


  /**
    Returns the display value for the requested value
  */
  public String getDisplayValue( int element, String query )
  {
    String result = null;

    switch(element)
    {
     case RESOURCE_INDEX:
      result = getDisplayFromIndex(query);
      break;
     case RESOURCE_RETURN:
      result =  getDisplayFromReturn(query);
      break;
    }

    return result;
  }


  /**
    Returns the return value for the requested value
  */
  public String getReturnValue( int element, String query )
  {
    String result = null;

    switch(element)
    {
     case RESOURCE_INDEX:
      result = getReturnFromIndex(query);
      break;
     case RESOURCE_DISPLAY:
      result = getReturnFromDisplay(query);
      break;
    }

    return result;
  }


//**************************************


  /**
    Returns the display value for the index value
  */
  public String getDisplayFromIndex(String indexReturn)
  {
    String returnDisplay = null;

    int indexCheck = -1;

    try
    {
      // An unparsable string is printed and leaves -1, which the range check turns into a null
      // result.
      indexCheck = Integer.parseInt(indexReturn);
    }
    catch(NumberFormatException e)
    {
      e.printStackTrace();
    }

    // Valid positions are 0 to count-1; anything else returns null.
    if ( indexCheck>-1 && indexCheck<count)
    {
      returnDisplay = indexedResources[indexCheck].displayValue;
    }
    return returnDisplay;
  }


  /**
    Returns the display value for the index value
  */
  public String getDisplayFromIndex(int indexCheck)
  {
    String returnDisplay = null;

    if ( indexCheck>-1 && indexCheck<count)
    {
      returnDisplay = indexedResources[indexCheck].displayValue;
    }
    return returnDisplay;
  }


  /**
    Returns the display value for the return value
  */
  public String getDisplayFromReturn (String returnValue)
  {
    String returnDisplay = null;

    boolean done = false;
    // Linear scan in which the first match wins, so duplicate return values always resolve to the
    // lowest position. No match returns null.
    for(int i=0; i<count && !done; i++)
    {
      if (indexedResources[i].returnValue.equals(returnValue))
      {
        returnDisplay = indexedResources[i].displayValue;
        done = true;
      }
    }
    return returnDisplay;
  }


//**************************************


  /**
    Returns the index for the display value
  */
  public int getIndexFromDisplay(String displayValue)
  {
    int indexValue = -1;

    boolean done = false;
    // First match wins for duplicate display values; no match returns -1.
    for(int i=0; i<count && !done; i++)
    {
      if (indexedResources[i].displayValue.equals(displayValue))
      {
        indexValue = i;
        done = true;
      }
    }
    return indexValue;

  }


  /**
    Returns the index for the return value
  */
  public int getIndexFromReturn(String returnValue)
  {
    int indexValue = -1;
    boolean done = false;
    for(int i=0; i<count && !done; i++)
    {
      if (indexedResources[i].returnValue.equals(returnValue))
      {
        indexValue = i;
        done = true;
      }
    }
    return indexValue;
  }


//**************************************


  /**
    Returns the return value for the display value
  */
  public String getReturnFromDisplay(String displayValue)
  {
    String returnReturn = null;

    boolean done = false;
    // Like getIndexFromDisplay: the first matching display supplies the result, and no match
    // returns null.
    for(int i=0; i<count && !done; i++)
    {
      if (indexedResources[i].displayValue.equals(displayValue))
      {
        returnReturn = indexedResources[i].returnValue;
        done = true;
      }
    }
    return returnReturn;
  }


  /**
    Returns the return value for the index value
  */
  public String getReturnFromIndex(String indexReturn)
  {
    String returnReturn = null;

    int indexCheck = -1;

    try
    {
      indexCheck =  Integer.parseInt(indexReturn);
    }
    catch(NumberFormatException e)
    {
      e.printStackTrace();
    }

    if ( indexCheck>-1 && indexCheck<count)
    {
      returnReturn = indexedResources[indexCheck].returnValue;
    }
    return returnReturn;
  }


  /**
    Returns the return value for the index value
  */
  public String getReturnFromIndex(int indexCheck)
  {
    String returnReturn = null;

    if ( indexCheck>-1 && indexCheck<count)
    {
      returnReturn = indexedResources[indexCheck].returnValue;
    }
    return returnReturn;
  }


  /**
    internal data array
  */
  class IndexedResource
  {
    // the index value of this element
    public String indexValue;

    //  the display (or default) value for this row
    public String displayValue;

    // the return value for this row
    public String returnValue;

    public IndexedResource(String indexValue, String displayValue, String returnValue)
    {
      // Nulls are stored as "[NULL]" so the equals calls in the lookups never run on a null stored
      // value. This also means a query of "[NULL]" matches them.
      this.indexValue   = (indexValue==null)   ? "[NULL]" : indexValue;
      this.displayValue = (displayValue==null)? "[NULL]" : displayValue;
      this.returnValue  = (returnValue==null)  ? "[NULL]" : returnValue;
    }
    public String toString()
    {
      StringBuffer s = new StringBuffer();
      s.append("[indexValue="+indexValue+", displayValue="+displayValue+", returnValue="+returnValue+"]");
      return s.toString();
    }
  }


  //***************************************************
  //  printing methods
  //***************************************************


  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append("\n");
    s.append("count="+count+"\n");
    // Prints the raw key text, which may differ from the parsed defaultIndex.
    s.append("defaultIndex="+defaultIndexString+"\n");
    s.append("customIndex="+customIndexString+"\n");
    for(int i=0; i<count; i++)
    {
      s.append("indexedResources["+i+"]->");
      s.append(indexedResources[i].toString());
      s.append("\n");
    }
    return s.toString();
  }


  //***************************************************
  //  debugging methods
  //***************************************************


  private static void P(String msg)
  {
    System.out.println("IndexedResources: "+msg);
  }
}

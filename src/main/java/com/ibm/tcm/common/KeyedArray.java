package com.ibm.tcm.common;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Title:        keyedarray class
 */




public class KeyedArray {


  private static final String copyright = Copyright.COPYRIGHT;
  protected Object[] objects;
  protected String[] keys;

  public KeyedArray() {
    objects = new Object[0];
    keys = new String[0];
  }

  public KeyedArray(int size) {
      objects = new Object[size];
      keys = new String[size];
  }

  public KeyedArray(Hashtable h) {
    this(h.size());

      String key=null;
      Object data=null;
      int i=0;
      for (Enumeration e = h.keys(); e.hasMoreElements() ; )
      {
	  key = (String)e.nextElement();
	  put(i++, key, h.get(key));
      }
  }

  public Object clone()
    {
	KeyedArray temp = new KeyedArray( size() );

	for (int i=0;i<size();i++)
	{
	    temp.put( i, this.getKey(i), this.get(i) );
	}

	return (Object)temp;
    }


  public int size()
  {
      return keys.length;
  }

  public String[] getKeys()
  {
      return keys();
  }


  public void setKey(int which, String s)
  {
      if (which < keys.length)
	  keys[which] = s;
  }


  public void setKeys(String[] k)
  {    String fill=null;

      if (k != null)
      {   if (keys.length == k.length)
	      keys = k;
	  else if (k.length > keys.length)
	  {
	      fill = keys[k.length - 1]; //generate index out of bounds exception
	  }
	  else
	  {
	      fill = k[keys.length - 1]; //generate index out of bounds exception
	  }
      }
      else
	  k.toString(); //generate null pointer exception
  }

  public String[] keys()
  {
      return keys;
  }

  public String getKey(int which)
  {
      return keys[which];
  }


  public Object getItem(int which) { return get(which); }
  public Object getItem(String which) { return get(which); }


  public Object get(int which)
  {
      return objects[which];
  }

  public Object get(String which)
  {
      int temp = getIndex(which);

      if (temp < 0) return null;
      else return objects[temp];
  }

  public void changeListItem(int which, Object OfWhich) { put(which, OfWhich); }
  public void changeListItem(String which, Object OfWhich) { put(which, OfWhich); }
  public void put(int which, Object OfWhich)
  {
      objects[which] = OfWhich;
  }

  public void put(String which, Object OfWhich)
  {
      if (which != null)
      {
	  int temp = getIndex(which);
	  if (temp == -1)
	      add(which, OfWhich);
	  else
	      objects[temp] = OfWhich;
      }
      else which.toString(); //generate null pointer exception
  }


  public void put(int n, String name, Object value)
  {
      objects[n] = value;
      keys[n] = name;
  }


  public void deleteListItem(String which) { remove(which); }
  public void deleteListItem(int which) { remove(which); }
  public void remove(String which)
  {
      int where = getIndex(which);
      if (where == -1) return;

      remove(where);
  }


  public void remove(int which)
  {
      if (which < 0 || which >= size()) return;

      Object[] temp = new Object[objects.length - 1];
      String[] temp2 = new String[keys.length - 1];
      int offset=0;
      for (int i=0;i<objects.length;i++)
      {
	  if (i != which)
	  {    temp[offset] = objects[i];
	       temp2[offset++] = keys[i];
	  }
      }
      objects = temp;
      keys = temp2;
  }

  public void clear()
  {
      objects = new Object[0];
      keys = new String[0];
  }

  public void addListItem(String which, Object ofWhich) { add(which,ofWhich); }
  public void add(String which, Object ofWhich)
  {
      if (keys.length == 0) addFirstItem(which, ofWhich);
      else
      {
	  Object[] temp = new Object[objects.length + 1];
	  String[] key = new String[keys.length + 1];
	  System.arraycopy(objects, 0, temp, 0, objects.length);
	  System.arraycopy(keys, 0, key, 0, keys.length);
	  temp[temp.length - 1] = ofWhich;
	  key[key.length - 1] = which;
	  objects = temp;
	  keys = key;
      }
  }

  public void insertListItem(int where, String which, Object ofWhich) { insert(where,which,ofWhich); }
  public void insert(int where, String which, Object ofWhich)
  {
      if (keys.length == 0) addFirstItem(which, ofWhich);
      else
      {
	  Object[] temp = new Object[objects.length + 1];
	  String[] key = new String[keys.length + 1];
	  System.arraycopy(objects, 0, temp, 0, where);
	  temp[where] = ofWhich;
	  System.arraycopy(objects, where, temp, where + 1, objects.length - where);
	  System.arraycopy(keys, 0, key, 0, where);
	  key[where] = which;
	  System.arraycopy(keys, where, key, where + 1, keys.length - where);
	  objects = temp;
	  keys = key;
      }
  }

  private void addFirstItem(String which, Object ofWhich)
  {

      objects = new Object[1];
      keys = new String[1];
      keys[0] = which;
      objects[0] = ofWhich;

  }



  public int getIndex(String which)
  {
      for (int i=0;i<keys.length;i++)
      {
	  if (keys[i] != null && keys[i].equals(which))
	      return i;
      }

   return -1;
  }

  public String toString() {return toString('\n');}
  public String toString(char delim)
  {
     String pairList = "";
     for(int i=0;i<keys.length;i++)
     {
        pairList = pairList + keys[i] + "=" + objects[i] + delim;
     }
     return pairList;
  }

  /**
   * fromString(String)
   * Fills this keyedarray from a string of "key=value" pairs.
   * Configures keys as is from "key=value" pairs; for lower case keys use alternate fromstring.
   * return void
   * throws Exception if a quoted value has no closing quote
   */
  public void fromString(String s) throws Exception
  {
    this.fromString(s,false); // use "false", do not toLowerCase
  }//end fromstring( )



  /**
   * fromString(String, boolean)
   * Fills this keyedarray from a string of space separated "key=value" pairs.
   * Configures keys as is from "key=value" pairs and parses the value of any
   * quotes which are escaped by a '\'.  Escaped quotes inside a quoted
   * parameter value are unescaped.  Has
   * an option to render the keys in lower case to ensure XML compliance.
   * Use of parameter values containing single quotes is not allowed unless the
   * parameter value is quoted and the inline quotes get escaped.
   *
   * return void
   * throws Exception if a quoted value has no closing quote
   */
  public void fromString(String s, boolean lowerCase) throws Exception
  {
    String s2 = ""; 	// will hold the data assoc. w/ the parsed key
    int iFirst  = 0;
    int iNext	  = 0;
    int iNextEq = 0;
    int iFstQt  = 0;
    int iNxtQt  = 0;
    boolean endOfData = true;

    this.clear( );
    s = s.trim( );
    do
    {
      iNext   = s.indexOf( 32,iFirst );
      iNextEq = s.indexOf( 61,iFirst );
      iFstQt  = s.indexOf( 0x27,iFirst ); // search for '
      if( iNextEq + 1 == iFstQt ) // xy='dbf'
      {								  // xy='db'a'dfklj'
        for( iNxtQt = s.indexOf( 0x27,iFstQt + 1 ); ; iNxtQt = s.indexOf( 0x27,iNxtQt + 1 ) )
        {
          if( iNxtQt != -1 )
		  {
		  	if( s.charAt( iNxtQt + -1 ) != '\\' ) // this quote is not escaped
		  	{
		  		break;
		  	}
		  }
		  else
		  	break;
        }

        if( iNxtQt != -1 )
        {
          iNext = s.indexOf( 32,iNxtQt );
          if( iNext != -1 )
          {
            s2 		  = s.substring( iFirst,iNext - 1 );
					  endOfData = false;
          }
          else
          {
            iNext 	= s.length( ) - 1;
            s2 		  = s.substring( iFirst,iNext );
            endOfData = true;
          }
          // xy='adf
          parsePair(s2, lowerCase); // add 'xy=adf' pair
        }
        else
          throw new Exception( "parameter closing quote not found" );
      }
      else
      {
        if( iNext != -1 ) // set s2 to only have one 'xy=value' pair
        {
          s2 = s.substring( iFirst,iNext );
          endOfData = false;
        }
        else
        {
          s2 = s.substring( iFirst );
          endOfData = true;
        }
        // 	xy=ad
        parsePair(s2,lowerCase); // parse ok
      }
      iFirst = iNext + 1;
    }
    while( ! endOfData );
  }//end method


  /**
   * parsePair
   * Parse a keyvalue string and add to container.
   * Not intended for use external to keyedarray;
   * input string must be in the form of <key>=<value>
   * If the value starts with a quote, that quote is dropped and escaped quotes are unescaped.
   * @param isLowerCase boolean for desired portability to xml.
   * return void
   * throws none
   */
  private void parsePair(String s, boolean isLowerCase)
  {
      	// xy=adfl
  			int isEq = s.indexOf( 61 );
 			String keyOfParam = "";
 			String value = "";
 			if (isEq > -1)
 			{
         keyOfParam = s.substring(0,isEq);
 				if (isLowerCase) keyOfParam = keyOfParam.toLowerCase();
         value = s.substring(isEq+1);
 				// have to parse now for any quotes escaped by a backslash
 				// Expecting format 'some string with quot\'es'
 				int i1 = 0; //this keeps our position
 				if( value.startsWith( "'" ) )
 				{
 					// XXXX\'YYYY\'ZZZZ
 					value = value.substring( 1 ); //take out first quote

 					while( ( i1 = value.indexOf( "\\'" ) ) != -1 )
 					{
 						value = value.substring( 0, i1 ) + value.substring( i1 + 1 ); // take out backslash

 					}
 				}


 				add(keyOfParam, value); 				// PARSED OK
         // assume if s doesn't contain equal sign that no parsing is necessary
 			}
  }//end parsepair

    public Hashtable toHashtable()
    {
	java.util.Hashtable ht = new java.util.Hashtable(keys.length);
	for(int i = 0; i < keys.length; i++)
	{
	    ht.put(keys[i], objects[i]);
	}
	return ht;
    }


  /**
   * Construct a keyedarray from a hashable
   * Values of hashtable will be put into the target object
   * @param h hashable to serve as basis for keyedarray
   */
  public void fromHash(Hashtable h){
		int i = h.size();
	  this.objects = new Object[i];
 		this.keys = new String[i];

 		String key=null;
 		Object data=null;
 		int j=0;
 		for (Enumeration e = h.keys(); e.hasMoreElements() ; )
 		{
 			key = (String)e.nextElement();
 			this.put(j++, key, h.get(key));
 		}
  }//end fromhash

  /**
   * Compares the values of both keyed arrays by key, ignoring index.  Returns true
   * if the sizes match and every value equals the value stored under the same key
   * in the other keyed array.
   * @param ak keyed array to compare
   * @return boolean for equivalence
   */
  public boolean equalsIgnoreIndex(KeyedArray ak)
  {
    boolean ok = this.size() == ak.size( );

    if( ok )
    {
      for(int i = 0; i < this.keys.length && ok; i++)
      {
         ok = this.objects[i] == null ? ak.getIndex(this.keys[i]) >= 0 && ak.get(this.keys[i]) == null
                                      : this.objects[i].equals(ak.get(this.keys[i]));
      }//next
    }//end if

    return ok;
  }

}//end class

package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.util.Vector;

/**
 * This class is designed to simplify sort/arrange/select of WorkstationResource
 * objects into subsets of similar objects.<br>
 * 
 */
public abstract class SortBase {

  // === turn off warnings about copyright
  private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  /**
   * The array of sort names provides the Strings for each of the tabs.<br>
   * For example, suppose you want to create four tabs named: "Red", "Green",
   * "Blue", and "Gray".  Then, create the array and assign it using:
   * <pre>
   *  sortNames=new String [] {"Red","Green","Blue","Gray"};
   * </pre>
   */
  protected String [] sortNames=new String[0];
  
  /**
   * <p>
   * Creates the sort "buckets".<br>
   * Given a WorkstationResource array, go through and sort and arrange 
   * elements into buckets based on criteria you specify.<br>
   * </p>
   * <hr>
   * <p><b>How it works:</b><br>
   * This method sets up an array of Vectors, one Vector for each of the 
   * classes of selection that you wish to make (as specified by the 
   * <code>sortNames</code> array of strings that name each tab).  These
   * Vectors will be populated with WorkstationResource elements.<br>
   * Each test you define in a subclass is applied 
   * to each WorkstationResource object.  If the test returns <code>true</code> 
   * then add the WorkstationResource object to the 
   * array of Vectors at the corresponding index (0 for the first test, 1 for 
   * the second, etc.).  If running the test results in <code>false</code> 
   * then go to the next test.<br>
   * If all of the tests fail for a particular WorkstationResource, then add
   * it to the Vector of "rejected" objects.<br>
   * </p>
   * <p>
   * Once all of the tests have been run, turn each Vector into an array.<br>
   * </p>
   * <p>
   * Return a KeyedArray with the name of the tab as the key, having the
   * array of WorkstationResource objects as its value.<br>
   * Also throw in the number of accepted objects.  The key for this is
   * "acceptedTotal".<br>
   * These were sorted into buckets corresponding to the entries
   * in the <code>sortNames</code> array.
   * </p>
   * <hr>
   * <p><b>Defining subclasses:</b><br>
   * The following methods must be defined to provide the tests, as the base 
   * class has no tests of its own:<br>
   * boolean test0(WorkstationResource resource)<br>
   * <br>
   * boolean test1(WorkstationResource resource)<br>
   * <br>
   * boolean test2(WorkstationResource resource)<br>
   * <br>
   * boolean test3(WorkstationResource resource)<br>
   * <br>
   * boolean test4(WorkstationResource resource)<br>
   * <br>
   * boolean test5(WorkstationResource resource)<br>
   * <br>
   * boolean test6(WorkstationResource resource)<br>
   * <br>
   * boolean test7(WorkstationResource resource)<br>
   * <br>
   * boolean test8(WorkstationResource resource)<br>
   * <br>
   * boolean test9(WorkstationResource resource)<br>
   * <br>
   * boolean test10(WorkstationResource resource)<br>
   * <br>
   * boolean test11(WorkstationResource resource)<br>
   * </p>
   * <p>
   * Only add the tabs that are needed by modifying the 
   * <code>sortNames</code> array.  If 
   * only four tabs are needed, only write the first four test() routines.  
   * If you have six tabs, then also write tests five and six.<br>
   * Things use this routine use the output KeyedArray as follows:<br>
   * k: key/value pair#<br>
   * <i>k_name</i>: key/value pair value at index k<br>
   * <i>k_array</i>: key/value pair value at index k, turned into an array<br>
   * rejected_name: the key is "rejected", the value the name of the bucket<br>
   * rejected_array: the key is "rejected", the value the array objects<br>
   * acceptedTotal: [Integer] total # of accepted objects<br>
   * </p>
   * @param resources an array of <b>WorkstationResource</b> objects
   * @return the KeyedArray object
   */
  public KeyedArray sort(WorkstationResource [] resources) {

    // ###
    String method="sort";
    // Each resource goes into exactly one bucket. The first test that returns true wins, and later
    // tests are not run for that resource. For example, with sortNames {"Red","Green"} and five
    // resources where two pass test0, one passes only test1 and two pass neither, Red gets 2,
    // Green 1, rejected 2, and acceptedTotal is 3. A resource passing both test0 and test1 lands
    // only in Red. An empty array gives empty buckets and acceptedTotal 0; resources must not be
    // null.
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.
      entry(256L,this,method,new Object [] {resources});

    // === the accepted total
    int acceptedTotal=0;

    // === get the number of tabs specified
    // === for this run of SortBase
    int numberOfTabs=sortNames.length;

    // === make a KeyedArray the same size
    KeyedArray keyedArray=new KeyedArray(numberOfTabs);

    // === create an empty vector for each tab
    for(int j=0;j<numberOfTabs;j++) {
      // Buckets are added in sortNames order so that index j holds the results of test j.
      // "rejected" follows at index numberOfTabs, which the no-hit path relies on. With an empty
      // sortNames every resource is rejected.
      keyedArray.put(j,sortNames[j],new Vector());
    }
    // === create an empty vector for rejects - key is "rejected"
    keyedArray.put("rejected",new Vector());

    // === loop through resources from first to last
    for(int k=0;k<resources.length;k++) {
      // === whether pattern found
      boolean hit=false;
      // m is declared outside the tab loop because its final value picks the bucket. A hit breaks
      // with m at the matching test, and no hit leaves m equal to numberOfTabs.
      int m;
      // === for each tab defined in the sortNames array
      for(m=0;m<numberOfTabs;m++) {
        // === indexed switch, one test per tab
        switch(m) {
          // The case number must equal the test number, since m is also the index of the bucket
          // the resource is stored under.
          case 0:
            // === call external tests (will tell if put or not)
            if(test0(resources[k])) {
              hit=true;
            }
            // break leaves only the switch; the hit check below is what ends the tab loop.
            break;
          case 1:
            // === put number 1 through SWITCH
            if(test1(resources[k])) {
              hit=true;
            }
            break;
          case 2:
            // === put number 2 through SWITCH
            if(test2(resources[k])) {
              hit=true;
            }
            break;
          case 3:
            // === put number 3 through SWITCH
            if(test3(resources[k])) {
              hit=true;
            }
            break;
          case 4:
            // === put number 4 through SWITCH
            if(test4(resources[k])) {
              hit=true;
            }
            break;
          case 5:
            // === put number 5 through SWITCH
            if(test5(resources[k])) {
              hit=true;
            }
            break;
          case 6:
            // === put number 6 through SWITCH
            if(test6(resources[k])) {
              hit=true;
            }
            break;
          case 7:
            // === put number 7 through SWITCH
            if(test7(resources[k])) {
              hit=true;
            }
            break;
          case 8:
            // === put number 8 through SWITCH
            if(test8(resources[k])) {
              hit=true;
            }
            break;
          case 9:
            // === put number 9 through SWITCH
            if(test9(resources[k])) {
              hit=true;
            }
            break;
          case 10:
            // === put number 10 through SWITCH
            if(test10(resources[k])) {
              hit=true;
            }
            break;
          case 11:
            // === put number 11 through SWITCH
            if(test11(resources[k])) {
              hit=true;
            }
            break;
          // Only twelve tests exist, so any sortNames entry past index 11 never gets a hit and its
          // bucket stays empty.
          default:
            break;
        }
        // === if hit
        if(hit) {
          // === add 1 to number of accepted
          acceptedTotal++;
          // === done
          break;
        }
      }
      // === if hit add to vector else add to rejects
      // === (with no hit m equals numberOfTabs, the index of "rejected")
      ((Vector)keyedArray.get(m)).add(resources[k]);
    }
    // === now turn each Vector in the keyedArray into an array
    for(int m=0;m<keyedArray.size();m++) {
      // === Vector->Array
      keyedArray.put(m,keyedArray.getKey(m),
        ((Vector)keyedArray.get(m)).toArray(new WorkstationResource[0]));
    }
    // === return the acceptedTotal
    keyedArray.put("acceptedTotal",new Integer(acceptedTotal));

    // ###
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit
      (256L,this,method,keyedArray);
    // The result holds numberOfTabs+2 entries: the tab arrays, the rejected array and
    // acceptedTotal. acceptedTotal is added after the Vector-to-array loop because that loop casts
    // every value to Vector.
    return keyedArray;
  }
  
  // === overriding methods here are expected to return true or false
  // === whether the resource put into bucket or not
  // === since sortNames might be smaller
  // === than the number of tests they don't all have to do something
  // === returning false all the time is OK here

  /**
   * Subclass this as necessary.<br>
   * If the class created is designed to have tab names listed
   * in the <code>sortNames</code> array, the tab order is from 0 to n.
   * Only the tests whose index is below the length of
   * <code>sortNames</code> are run.
   * Order of execution is always ascending order 0-n.
   * You, as the subclass of this class, specify the tabs using the 
   * <code>sortNames</code> array in your instantiating code.<br>
   * If any of the tests fail with an error, in general return false.
   * The <code>resource</code> info will be put into the <b>rejected</b> 
   * category if no test accepts it.
   * If you specify an "other" tab, make sure that your last test is the 
   * catch-all condition.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test0(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test1(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test2(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test3(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test4(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test5(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test6(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test7(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test8(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test9(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test10(WorkstationResource resource) { return false; }
  
  /**
   * Subclass this as necessary.
   * @param resource the WorkstationResource to use in your test
   * @return true if test criteria are met
   */
  protected boolean test11(WorkstationResource resource) { return false; }

}

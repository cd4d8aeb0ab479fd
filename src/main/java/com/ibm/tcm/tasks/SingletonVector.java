package com.ibm.tcm.tasks;

import java.util.Collection;
import java.util.Vector;

//=== The singleton class---cloneable Vector/be very cautious!
final class SingletonVector extends Vector {
  
  // === handle returned when instantiated
  private static SingletonVector vector=new SingletonVector();

  // === no-arg constructor for Vector
  private SingletonVector() {
  }
  
  // === Collection arg constructor for Vector
  private SingletonVector(Collection collection) {
  }
  
  // === int arg constructor for Vector
  private SingletonVector(int value) {
  }
  
  // === (int,int) arg constructor for Vector
  private SingletonVector(int value,int value2) {
  }

  // === get a handle to the vector
  public static SingletonVector getHandle() {
    // Every call returns the one instance created when the class loads, so all callers share the
    // same contents.
    return vector;
  }

}

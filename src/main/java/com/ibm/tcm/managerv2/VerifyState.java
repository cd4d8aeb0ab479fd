package com.ibm.tcm.managerv2;

/** The <i>VerifyState</i> interface can be implemented by a bean that needs
  * to verify that its state is correct.
  */
public interface VerifyState {

    /** Verify the state, throwing IllegalStateException if it is not correct.
      */
    public void verifyState() throws IllegalStateException;
}

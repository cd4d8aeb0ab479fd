/*
 * Callback that TCMThreadRemovalHelper.check invokes when its removal count reaches zero.
 */
package com.ibm.tcm.services.profileserver;

public interface TCMRemovalInterface {
  /**
   * Runs while the helper's lock is held, inside its synchronized check.
   */
  public void done();
}

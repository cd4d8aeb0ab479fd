/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.tcm.managerv2.console;

class DnDList$1 {}

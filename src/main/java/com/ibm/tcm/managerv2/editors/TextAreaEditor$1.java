/*
 * An empty package-private class with no members, state or behavior.
 */
package com.ibm.tcm.managerv2.editors;

class TextAreaEditor$1 {
}

/*
 * An empty package-private class with no members or behavior.
 */
package com.ibm.tcm.tasks.editsettings;

class WorkstationSettingsSortFilterTableModel$1
{
}

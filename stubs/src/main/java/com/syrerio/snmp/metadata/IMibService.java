// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// IMibService: marker type of a MIB lookup service.
package com.syrerio.snmp.metadata;

public interface IMibService
{
}

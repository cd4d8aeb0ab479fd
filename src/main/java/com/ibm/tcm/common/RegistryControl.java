package com.ibm.tcm.common;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Provides access to a RMI registry starting utilities for IBM TCM SSL
 *
 */
public class RegistryControl
{
  //***global componets***
  static final String copyright = Copyright.COPYRIGHT;// copyright info for jar/handy reference

  //***synchronization object***
  private static final Object LOCK = new Object( );

  //***port constants***
  private static final int DEFAULT_PORT = 6611; // default registry port
  private static final int SECURE_PORT = 2413; // default secure port

  //***port holders***
  private static int defaultPort = DEFAULT_PORT; // holds default port for registry
  private static int securePort = SECURE_PORT; // holds secure port used for ssl sockets


	/**
	 * Starts a previously non-existing RMI registry at the <b>default port</b>
	 * or returns the RMI registry at that port if one cannot be created.
	 * @return A registry for the IBM TCM RMI Console.
	 */
	public static Registry startRegistry( )
	throws RemoteException
	{
		return startRegistry( defaultPort );
	}

	/**
	 * Starts a previously non-existing RMI registry at the <b>specified port</b>
	 * or returns the RMI registry at that port if one cannot be created.
	 * A negative port selects the default port.
	 * @return A registry for the IBM TCM RMID Console.
	 */
	public static Registry startRegistry( int port )
	throws RemoteException
	{
		synchronized( LOCK )
		{
			if( port < 0 ) port = defaultPort;
			try
			{
				return LocateRegistry.createRegistry( port );
			}
			catch(RemoteException e)
			{
				return LocateRegistry.getRegistry( port );
			}
		}
	}

	/**
	 * Returns a reference to the RMI registry on the given host at the default port.
	 */
	public static Registry getRegistry( String host )
	throws RemoteException
	{
		return getRegistry( host, defaultPort );
	}

	/**
	 * Returns a reference to the RMI registry on the given host and port.
	 * A negative port selects the default port.
	 */
	public static Registry getRegistry( String host, int port )
	throws RemoteException
	{
		if( port < 0 ) port = defaultPort;
		return LocateRegistry.getRegistry( host, port );
	}


  /**
   * Sets the default RMI port used to start registries using <b>startRegistry()</b>.
   * Default port is 6611.
   *
   * @param port Port number to set as the default port.
   */
  public static void setDefaultPort( int port )
  {
    defaultPort = port;
  }


  /**
   * Sets the default secure port used to start ssl socket registries.
   *
   * @param port Port number to set as the default secure port.
   */
  public static void setSecurePort( int port )
  {
    securePort = port;
  }



  /**
   * Returns default RMI port used to start registries using <b>startRegistry()</b>.
   * @return The default RMI port for the IBM TCM RMI Console.
   */
  public static int getDefaultPort( )
  {
    return defaultPort;
  }


  /**
   * Returns secure port being used by secure socket connections.
   * @return The default secure port for the IBM TCM RMI Console.
   */
  public static int getSecurePort( )
  {
    return securePort;
  }



}

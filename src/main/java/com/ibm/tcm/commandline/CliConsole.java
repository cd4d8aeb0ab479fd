/*
 * Connects over TCP to the TCM service on localhost, sends the command-line arguments followed by
 * a cli:complete marker, and then acts on the reply. A first argument of GUI or STOP reads one
 * reply line, prints it and exits. Any other input echoes server lines until a cli:prompt or
 * cli:complete marker arrives. After a prompt, each line typed on standard input goes through
 * sendMessage, which prints replies until the next prompt or cli:exit. The connected flag, socket
 * streams and lineIn are shared between the constructor, sendMessage and getStarterConnection.
 */
package com.ibm.tcm.commandline;

import com.ibm.tcm.TCMStarter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Title:        cliconsole class
 * Sends the command line arguments and interactive commands to the local TCM service
 */



public class CliConsole {

  /**
   * Set true once the socket opens; the interactive loop runs only while it stays true, and
   * sendMessage clears it on cli:exit or on an error that is not a SocketException.
   */
  private boolean connected = false;
  private Socket socket;
  private BufferedReader remotein;
  private PrintWriter remoteout;
  private String server = "localhost";
  private int port = 4691;
  private String lineIn;

  public CliConsole(String [] args)
  {
      // Any failure, such as a missing property making parseInt throw, falls back to port 4691.
      try {port = Integer.parseInt(TCMStarter.tcmOverrideProperties.getProperty("tcm.cliConsole.port"));}
      catch (Exception e) {port = 4691;}
      // Must run before the arguments are sent, because it creates remoteout; if the connection
      // fails it exits the process.
      getStarterConnection();

      boolean atEnd = false;
      BufferedReader in = null;

      try
	{
	  for (int i = 0; i < args.length; i++)
	      remoteout.println(args[i].trim());

          // Marks the end of the argument list for the service.
          remoteout.println("cli:complete");

          // The PrintWriter does not auto-flush, so without this the arguments could stay buffered
          // and the reply read below would block.
          remoteout.flush();
      }
      catch (Exception e) {System.out.println("Error sending startup arguments: " + e);System.exit(0);}




      if (args.length > 0 && args[0].trim().equals("GUI"))
      {
	  try
	  {
	      lineIn = remotein.readLine();

	      // readLine returns null at end of stream, so this turns a closed connection into the
	      // error message below.
	      if (lineIn == null) throw new IOException("connection closed by the TCM service");
	      if (lineIn.equals("GUISTART"))
		  System.out.println("The IBM NetVista Thin Client Manager graphical user interface is starting");
	      else
		  System.out.println(lineIn);
	  }catch(IOException e) {System.out.println("Error starting TCM GUI: " + e);}

	  // Exits whether or not the GUI reply was read.
	  System.exit(0);
      }
      else if (args.length > 0 && args[0].trim().equals("STOP"))
      {
	  try
	  {
	      lineIn = remotein.readLine();

	      if (lineIn == null) throw new IOException("connection closed by the TCM service");
	      if (lineIn.equals("TCMSTOP"))
	      {
		  System.out.println("The IBM NetVista Thin Client Manager server is shutting down.");
		  System.out.println("The shut down process will wait for currently running scheduled jobs or tasks to complete.");
	      }
	      else
		  System.out.println(lineIn);
	  }catch(IOException e) {System.out.println("Error stopping TCM Server: " + e);}

	  System.exit(0);
      }
      else
      { //cli


	  try{
	    // atEnd is never set, so the loop only ends through break, return or System.exit.
	    do{
		lineIn = remotein.readLine();
		if (lineIn == null)
		{
		    System.out.println("Error: connection closed by the TCM service");
		    System.exit(0);
		}
		if (lineIn.equals("cli:prompt"))
		{
		    System.out.print("\nIBM_TCM_CLI>");
		    break;
		}
		else if (lineIn.equals("cli:complete")) {return;}
		else if (lineIn.startsWith("Error starting TCM:"))
		{
		    System.out.println(lineIn);
		    System.exit(0);
		}
		else
		    System.out.println(lineIn);
	    }while(!(atEnd));
	  }
	  catch(IOException e)
	  {System.out.println("Error: " + e);}
      }

      // interactive mode: forward each line typed by the user


      in = new BufferedReader(new InputStreamReader(System.in));
      String line = null;

      while(connected)
      {
	  try {

	      line = in.readLine();
	      // Null means standard input reached end of file.
	      if (line == null) break;
	      sendMessage(line);
	  }
	  catch (Exception e)
	  {
	      System.out.println(" System error, exiting ");
	      e.printStackTrace();
	      break;
	  }
      }
      try
      {
	  in.close();
	  remotein.close();
	  remoteout.close();
	  System.exit(0);
      }
      catch(IOException e) {System.out.println("Error: " + e);}
  }




   //deliver a message to the msg server
   private void sendMessage(String msg) {


      boolean atEnd = false;

      // Flushes each command at once so the reply loop below has something to wait for.
      remoteout.println(msg);
      remoteout.flush();

      try
      {
	  do{
	      lineIn = remotein.readLine();
	      // A null line throws NullPointerException here; it is caught below as a non-socket
	      // error, which clears connected.
	      if (lineIn.equals("cli:prompt"))
	      {
		  System.out.print("\nIBM_TCM_CLI>");
		  return;
	      }
	      else if (lineIn.equals("cli:exit"))
	      {
		  connected = false;
		  return;
	      }
	      else
		  System.out.println(lineIn);
          }while(!(atEnd));
      }
      catch (Exception e)
      {
	  if (e instanceof SocketException)
	  {
	      // A closed socket is reported as the service shutting down; other socket errors print
	      // the exception, and both exit.
	      if (e.getMessage().indexOf("socket closed") != -1)
	      {
		  System.out.println(" The TCM service is shutting down and the command line interface will now exit");
		  System.out.println(" Any currently running task or scheduled job will be completed before exit.");
		  System.exit(0);
	      }
	      else
	      {
		  System.out.println(" Connection error: " + e);
		  System.out.println(" Command line interface will now exit.");
		  System.exit(0);

	      }
	  }
	  else
	  {
	      System.out.println("Error: " + e);
	      connected = false;
	  }
      }
   }



  private void getStarterConnection() {
    try {
      this.socket = new Socket(InetAddress.getByName(server), port);
      this.remotein = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
      this.remoteout = new PrintWriter(new OutputStreamWriter(this.socket.getOutputStream()));



      connected = true;
    }
    catch (Exception e)
    {
	System.out.println("IBM-TCM service is not running.  Please start IBM-TCM service.");
	// Waits 3 seconds after printing the message, then exits.
	try {Thread.sleep(3000);}catch (Exception e1) {}
	System.exit(0);
    }
  }


  public static void main ( String[] args )
  {
      // All the work, including the exit, happens in the constructor.
      new CliConsole( args );
  }





}

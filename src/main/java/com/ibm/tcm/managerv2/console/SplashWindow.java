package com.ibm.tcm.managerv2.console;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Splash window that loads its image and shows it on a separate "SplashScreen" thread, centred on
 * the screen.
 */
public class SplashWindow extends Window implements Runnable
{
    private static final String copyright =
            "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    private Thread workThread = null;
    private ImageIcon splashImage = null;
    private String splashImageName = null;
    private boolean imageLoaded = false;

    /**
     * Constructor for the SplashWindow object.
     *
     * @param frame      The owner frame.
     */
    public SplashWindow(Frame frame)
    {
        super(frame);
    }

    /**
     * Constructor for the SplashWindow object.
     *
     * @param frame              The owner frame.
     * @param splashImageName    The resource name of the splash image.
     */
    public SplashWindow(Frame frame, String splashImageName)
    {
        super(frame);
        this.splashImageName = splashImageName;
        // Starts loading and display straight away. A later setSplashImageName call starts nothing
        // while this thread reference is still set.
        this.start();
    }

    /**
     * Sets the splashImageName attribute of the SplashWindow object
     * and starts displaying the splash screen.
     *
     * @param splashImageName     The splashImageName value.
     */
    public void setSplashImageName(String splashImageName)
    {
    	this.splashImageName = splashImageName;
    	this.start();
    }
    
    /**
     * The start method.
     */
    public void start()
    {
        // Allows only one work thread per window. stop() clears the reference so that a later
        // start() can launch another.
        if( workThread == null )
        {
            workThread = new Thread(this, "SplashScreen");
            workThread.start();
        }
    }


    /**
     * The stop method.
     */
    public void stop()
    {
        // Only drops the reference. It does not interrupt a thread that is already running.
        workThread = null;
    }


    /**
     * The main run method.
     */
    public void run()
    {
        // The image is loaded once. Later runs only redisplay it.
        if( !imageLoaded )
        {
            loadSplashImage();
        }

        displaySplashWindow();
    }


    /**
     * Loads the Splash Image into the ImageIcon.
     */
    public synchronized void loadSplashImage()
    {
        // A null or empty name leaves imageLoaded false, so the window is never shown or painted.
        if( splashImageName != null && !splashImageName.equals("") )
        {
            // The resource is resolved through the system class loader, not this class's loader.
            URL splashImageURL = ClassLoader.getSystemClassLoader().getResource(splashImageName);
            splashImage = new ImageIcon(splashImageURL);  
                            
            if( splashImage != null )
            {
                // Only a fully loaded image counts. An errored or aborted load keeps the window
                // hidden.
                if( splashImage.getImageLoadStatus() == MediaTracker.COMPLETE )
                {
                    imageLoaded = true;
                }
            }
        }
    }


    /**
     * Displays the SplashWindow and its image.
     */
    public synchronized void displaySplashWindow()
    {
        if( imageLoaded && (splashImage != null) )
        {
            setSize(new Dimension(splashImage.getIconWidth(), splashImage.getIconHeight()));

            Dimension mySize = this.getToolkit().getScreenSize();
            // Centres the window. For example, a 1024x768 screen and a 400x300 image place it at
            // (312, 234).
            this.setLocation((int)(mySize.getWidth() / 2 - splashImage.getIconWidth() / 2), (int)(mySize.getHeight() / 2 - splashImage.getIconHeight() / 2));
            this.setVisible(true);
            this.toFront();
        }
    }


    /**
     * Paints this SplashWindow.
     *
     * @param g     The graphics to use in painting.
     */
    public void paint(Graphics g)
    {
        if( imageLoaded && (splashImage != null) )
        {
            g.drawImage(splashImage.getImage(), 0, 0, splashImage.getImageObserver());
        }
    }


    /**
     * Destroy this SplashWindow.
     */
    public synchronized void dispose()
    {
        stop();
        setVisible(false);

        // Clearing imageLoaded together with the image keeps paint() and displaySplashWindow()
        // from drawing a flushed image.
        if( splashImage != null )
        {
            // Just called for cleanliness.
            splashImage.getImage().flush();

            splashImage = null;
            imageLoaded = false;
        }

        if( splashImageName != null )
        {
            splashImageName = null;
        }

        super.dispose();
    }
}

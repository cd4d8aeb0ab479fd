package com.ibm.tcm.services.message;

import com.ibm.tcm.ras.TCMLogger;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class formats and translates messages using the display resource bundle.
 *
 */
public class MessageFormatter {

    private final static String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

    /**
     * This is the resource bundle from which the message will lookup the
     * translated text.
     */
    private ResourceBundle rb;
    
    /**
     * Loads the resource bundle used to translate the messages.
     */
    public MessageFormatter() {
        try {
            // If the bundle cannot be loaded, rb stays null and formatMessages leaves the vector
            // unchanged.
            rb = ResourceBundle.getBundle("com.ibm.tcm.tasks.resources.display");
        }
        catch(Exception e) {
            e.printStackTrace();
            if(TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.exception(16L, this, "CTOR", e);
            }
        }
    }
    
    /**
     * This method is passed in a Vector of messages.  Each message is either
     * a String key or an Object array holding a key followed by its
     * parameters.  This method will go through each message and attempt to
     * format and translate it, replacing it in place.  The parameters will be
     * formatted and the key will be translated into the default language.  If
     * a String key cannot be found, then the untranslated key is kept; if a
     * composite message fails, it becomes an empty String.
     * 
     * @param messages the messages to convert
     */
    public void formatMessages(Vector messages) {
        String message = "";

        if(rb != null) {
            // The first element is skipped
            for(int i = 1; i < messages.size(); i++) {
                Object msg = messages.elementAt(i);
                if(msg instanceof Object[]) {
                    try {
                        Object[] composite = (Object[])msg;
                        // composite[0] must be a String key. The remaining elements fill {0}, {1}
                        // and so on. For example, {"KEY", "a", 5} formats the pattern for KEY with
                        // {0}="a" and {1}=5.
                        String key = (String)composite[0];                    
                        if(composite.length > 1) {
                            Object[] objects = new Object[composite.length-1];
                            for(int x = 0; x < composite.length-1; x++) {
                                objects[x] = composite[x+1];
                            }
                            message = MessageFormat.format(rb.getString(key), objects);
                        }
                        else {
                            message = rb.getString(key);
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        if(TCMLogger.traceLogger.isLogging) {
                            TCMLogger.traceLogger.exception(16L, this, "formatMessages", e);
                        }
                        // Any failure in a composite message, such as an unknown key or a
                        // non-String key, turns that element into "".
                        message = "";
                    }
                }
                else if(msg instanceof String) {
                    try {
                        message = rb.getString((String)messages.elementAt(i));
                    }
                    catch(MissingResourceException e) {
                        // An unknown String key is kept untranslated rather than dropped.
                        message = (String)messages.elementAt(i);
                    }
                }
                messages.setElementAt(message, i);
            }
        }
    }
}

/*
 * Builds a Swing panel where a broadcast message is typed, caps it at 250 characters and shows the
 * current length in the titled border. A key listener on the text area updates a shared counter
 * after each key release, and truncates the text with a warning when it grows past the limit.
 * getValues packs the text into a Hashtable with an action, the message with line feeds escaped as
 * backslash plus n, and a type taken from the tab currently displayed. setValues reverses the
 * escaping and refreshes the counter and title, and isValidInput repeats the length check before
 * the values are used.
 */
package com.ibm.tcm.tasks.broadcast;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class BroadcastSimplePanel extends TaskGUIPanel
{

  /**
   * This is the panel for the broadcast subtask.
   */
  public JPanel broadcastPanel;

  /**
   * Its title is rebuilt as space, bundle text, space, counter, space whenever the counter
   * changes, so the user sees the current length.
   */
  public TitledBorder border;

  protected ResourceBundle resourceBundle = null;

  protected String broadcastPanelBorderText;

  protected JTextArea messageArea;

  protected JScrollPane broadcastScrollPane;

  /**
   * Length of the text as last seen by the key listener or setValues; the listener compares it
   * with the new length to tell whether the text has just grown past the limit.
   */
  private int counter = 0;
  /**
   * Upper bound in characters, enforced both by the key listener and by isValidInput.
   */
  private final int maxMessageLength = 250;

 public BroadcastSimplePanel(ResourceBundle resources)
  {
    super(new BorderLayout());
    String method = "BroadcastSimplePanel";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, method, new Object[] { resources });
    // Kept for the later title rebuilds and the error dialog texts, so the bundle must hold the
    // border, invalid length and error title keys.
    resourceBundle = resources;
    // A throwaway label supplies the look-and-feel default font, which is made bold for the border
    // title.
    JLabel temp = new JLabel();
    Font font = temp.getFont();
    font = font.deriveFont(Font.BOLD);

    messageArea = new JTextArea();
    messageArea.setLineWrap(true);
    messageArea.setWrapStyleWord(true);

    // The initial title shows a count of 0, matching the empty text area.
    border = new TitledBorder(new EtchedBorder(),
        " "
            + resourceBundle.getString("BroadcastSimplePanel.border")
            + " " + counter + " ");

    border.setTitleFont(font);
    Border insideBorder = new EmptyBorder(2, 2, 2, 2);
    broadcastPanel = new JPanel(new BorderLayout());
    broadcastPanel.setBorder(new CompoundBorder(border, insideBorder));
    add(broadcastPanel);

    messageArea = new JTextArea();
    messageArea.setLineWrap(true);
    broadcastScrollPane = new JScrollPane(messageArea);

    broadcastScrollPane
        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

    broadcastPanel.add(broadcastScrollPane, BorderLayout.CENTER);

    messageArea.setWrapStyleWord(true);
    messageArea.addKeyListener(new KeyListener() {
        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
            String text = messageArea.getText();            
            // Truncates only when the text exceeds the limit and is longer than the last recorded
            // length; for example, with counter at 250, typing a 251st character gives 251 > 250
            // and 250 < 251, so the dialog appears, the text is cut back to 250 and counter stays
            // 250.
            if ((text.length() > maxMessageLength) & (counter < text.length())) { 
                BroadcastSimplePanel.this.messageTooLongMsg();
                BroadcastSimplePanel.this.messageArea
                        .setText(text.substring(0, maxMessageLength));
                counter = maxMessageLength;
            } else {
                // Otherwise the counter simply follows the text length, including after deletions.
                counter = text.length();
            }

            // The title is rebuilt and the panel repainted after every key release so the border
            // shows the new count.
            BroadcastSimplePanel.this.border
                    .setTitle(" "
                            + BroadcastSimplePanel.this.resourceBundle
                                    .getString("BroadcastSimplePanel.border")
                            + " " + counter + " ");
            BroadcastSimplePanel.this.broadcastPanel.repaint();
        }

        public void keyTyped(KeyEvent e) {
        }
    });

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method);

  }

  /**
   * Returns hashtable of the values for the broadcast parameters.
   * 
   * @return Hashtable of broadcast parameters.
   */
  public Hashtable getValues()
  {
    String method = "BroadcastSimplePanel getValues";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, method);
    // The message is stored escaped, so the text a, line feed, b (3 characters) is sent as the 4
    // characters a, backslash, n, b.
    Hashtable values = new Hashtable();
    values.put("action", "broadcast");
    values.put("message", changeNewLineCharacters(messageArea.getText()));

    // Type becomes "workstation" when the workstation tab is displayed and "user" for any other
    // tab.
    if (TCMStarter.getStarter().getThinClientManager().getTabDisplayed()
        .equals("WORKSTATION"))
      values.put("type", "WORKSTATION".toLowerCase());
    else
      values.put("type", "USER".toLowerCase());

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method, values);
    return values;
  }

  /**
   * This method will take the hashtable and divide the hashtable into the
   * different parameters needed for the broadcast.
   * 
   * @param parameters -
   *          The hashtable of broadcast parameters.
   */
  public void setValues(Hashtable parameters)
  {
    String method = "BroadcastSimplePanel setValues";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, method);

    // A missing message key yields null, which changeNewLineCharacters passes through and the
    // block below skips, leaving the text area unchanged.
    String message = changeNewLineCharacters(((String) (parameters
        .get("message"))));

    if (message != null) {
      messageArea.setText(message);
      // The counter is set from the unescaped text so the next key release compares against the
      // loaded length; a loaded text over 250 characters is not cut here, and isValidInput reports
      // it.
      counter = message.length();
      border.setTitle(" "
          + resourceBundle.getString("BroadcastSimplePanel.border") + " "
          + counter + " ");
      broadcastPanel.repaint();
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method);
  }

  /**
   * This checks the validity of the panel entries.
   * 
   * @return boolean - true if the entries are valid and false otherwise.
   */
  public boolean isValidInput()
  {
    String method = "BroadcastSimplePanel isValid";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, method);
    
    boolean toReturn = true;
    // Shows the same beep and error dialog as the key listener but leaves the text untouched,
    // returning false so the caller can refuse the input.
    if (messageArea.getText().length() > maxMessageLength) {
        toReturn = false; // too long message
        messageTooLongMsg();        
    } 
     
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method, new Boolean(toReturn));

    return toReturn;
  }

  private void messageTooLongMsg() {

      String message = messageArea.getText();
      // Beeps, then shows a modal error dialog centred on this panel, with both strings read from
      // the resource bundle.
      Toolkit.getDefaultToolkit().beep();
      JOptionPane
              .showMessageDialog(
                      this,
                      resourceBundle
                              .getString("BroadcastSimplePanel.invalidMessageLength"),
                      resourceBundle
                              .getString("BroadcastSimplePanel.errorTitle"),
                      JOptionPane.ERROR_MESSAGE);
  }
  
  public void finalize()
  {
    String method = "BroadcastSimplePanel finalize";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, method);

    // Removes the first key listener returned for the text area, expecting it to be the anonymous
    // length listener added by the constructor.
    KeyListener[] listener = (KeyListener[]) messageArea
        .getListeners(KeyListener.class);
    messageArea.removeKeyListener(listener[0]);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method);

  }
  
  /**
   * Converts in one direction only: if the text contains any line feed, every line feed becomes
   * backslash plus n; otherwise every backslash followed by n becomes a line feed. Text holding
   * both is only escaped, and null is returned as null.
   */
  private String changeNewLineCharacters(String text) {
      if (text == null)
          return null;
      int NO_SIGN = -1;      
      char CR = 10; // 0x0A (line feed)
      String TEXT_CR = "\\n"; // escaped form: backslash followed by 'n'
      String Java_CR = "\n";

      StringBuffer buffer = new StringBuffer(text);
      if (text.indexOf(CR) > NO_SIGN) {
          // text contains line feeds: escape each one as backslash + 'n'
          for (int i = 0; i < buffer.length(); i++) { 
              // After a replacement the buffer grows by one and the next index holds the inserted
              // n, so the loop moves past it without rescanning.
              if (buffer.charAt(i) == CR)               
                  buffer.replace(i, i + 1, TEXT_CR);                      
              }           
      }       
      else {
          // turn each escaped backslash + 'n' back into a line feed
          for (int i = 0; i < buffer.length(); i++) {
              // The bounds check stops a trailing backslash from reading past the end; for example
              // a, backslash, n, b (4 characters) becomes a, line feed, b (3 characters).
              if ((buffer.charAt(i) == '\\') && (i + 1 < buffer.length()) && (buffer.charAt(i + 1) == 'n'))
                  buffer.replace(i, i + 2, Java_CR);
          }
      }      
      return buffer.toString();
  }
}

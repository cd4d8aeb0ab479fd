/*
 * Edits a String property through a multi-line, line-wrapping text area inside a scroll pane, as a
 * JavaBeans property editor. The rows, columns, editable flag and font are kept on the editor and
 * are read only when getCustomEditor first builds the SimpleTextArea, so they must be set before
 * that call to take effect. setValue stores the value as both the current and the original text
 * and pushes it into the component once it exists. getValue reads the live component text when
 * there is one. A focus listener on the inner JTextArea fires a property change when focus leaves
 * and the text differs from the original text.
 */
package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditorSupport;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Property editor which allows multiple line string selection
 */
public class TextAreaEditor
    extends PropertyEditorSupport {

  private static final String copyright = 
      "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
  /**
   * Null until getCustomEditor runs; getValue and setValue both branch on this so they work before
   * any component exists.
   */
  private SimpleTextArea        textArea;
  /**
   * Seed text for the component, taken at construction; after that the component holds the live
   * text.
   */
  private String                text;
  /**
   * Baseline compared on focus loss; only setValue changes it, so while the typed text stays
   * different, each later focus loss fires another change.
   */
  private String                originalText;
  /**
   * Defaults of 5 rows by 25 columns go straight into the JTextArea constructor and size its
   * preferred size.
   */
  private int                   rows = 5;
  private int                   columns = 25;
  private boolean               editable = true;
  /**
   * Null keeps the JTextArea's own default font.
   */
  private Font                  font = null;

  public TextAreaEditor() {
  }
   
  /**
   * Builds the JTextArea from the owning editor's settings at construction time. The
   * back-reference to the editor gives access to those settings and to originalText. The second
   * reference is the object whose firePropertyChange is called; getCustomEditor passes the same
   * instance for both.
   */
  private static class SimpleTextArea 
      extends JScrollPane {
   
      // Focus adapter which fires a property change when the text area
      // loses focus with a text different from the original one.
      private static class TextAreaFocusListener extends FocusAdapter {
     
         private final SimpleTextArea simpleTextArea;
            
        private TextAreaFocusListener(SimpleTextArea simpleTextArea) {
          this.simpleTextArea = simpleTextArea;
        }
         
        /**
         * Runs each time the inner text area loses focus; with the original "abc" and typed text
         * "abcd", the texts differ and a change is fired.
         */
        public void focusLost(FocusEvent e) {
          if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L,
                                                          this,
                                                          "focusLost");
          }
            
          // A null originalText never equals the text, so in that case every focus loss fires a
          // change.
          if (!simpleTextArea.textArea.getText().equals(simpleTextArea.textAreaEditor.originalText)) {
                	
                // Remove focus listener from object losing focus
            Component comp = (Component)e.getComponent();
                // The listener is detached while the change is fired, so focus events on this
                // component raised by property-change listeners are not handled here again; it is
                // re-attached right after.
                comp.removeFocusListener(this);

            // Update editor with value from text area
            simpleTextArea.editor.firePropertyChange();
                
                // Add focus listener now that editor is updated
                comp.addFocusListener(this);
          }
          if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                                         this,
                                                         "focusLost");
          }
        }
      }
    
     final private TextAreaEditor textAreaEditor;
      private JTextArea textArea;
    private PropertyEditorSupport editor;
      
      SimpleTextArea(TextAreaEditor textAreaEditor, 
                     PropertyEditorSupport editor) {
      this.textAreaEditor = textAreaEditor;
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L,
                                                      this,
                                                      "SimpleTextArea");
      }
          
      this.editor = editor;
      // Snapshot of text, rows and columns; later setRows, setColumns or setValue calls before
      // this point are all reflected, later size changes are not.
      textArea = new JTextArea(textAreaEditor.text, textAreaEditor.rows, textAreaEditor.columns);
      textArea.setLineWrap(true);  // set line wrap at true
      textArea.setEditable(textAreaEditor.editable); 
      if (textAreaEditor.font != null) {
        textArea.setFont(textAreaEditor.font);
      }
        
      // Add text area to scroll pane viewport
      getViewport().add(textArea);
        
      // Make sure the scroll panel does not get bigger than the size
      // the text area prefers.
      setMaximumSize(getPreferredSize());
        
      // The listener goes on the JTextArea, not the scroll pane, because the text area is what
      // receives focus.
      textArea.addFocusListener(new TextAreaFocusListener(this));
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L,
                                                     this,
                                                     "SimpleTextArea");
      }
      }
        
      /**
       * Returns the current typed text, whether or not it has been committed by a focus change.
       */
      Object getValue() {
        return textArea.getText();
      }
  
      void setValue(String value) {
        if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.entry(256L,
                                                        this,
                                                        "setValue");
        }
      textArea.setText(value);
        if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.exit(256L,
                                                       this,
                                                       "setValue");
        }
      }  
        
      boolean getEditable() {
        return textArea.isEditable();
      }

      void setEditable(boolean val) {
              if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L,
                                                      this,
                                                      "setEditable");
        }
        textArea.setEditable(val);
              if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L,
                                                     this,
                                                     "setEditable");
        }
      }
     
  }

  /**
   * A new Integer wrapper is built on every call.
   */
  public Integer getRows() {
    return new Integer(rows);
  }

  /**
   * Unboxes the argument, so a null argument throws NullPointerException; only a component built
   * after this call uses the new row count.
   */
  public void setRows(Integer val) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setRows");
    }
    rows = val.intValue();
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setRows");
    }
  }

  public Integer getColumns() {
    return new Integer(columns);
  }

  /**
   * Same rules as setRows: null throws, and only components built later see the value.
   */
  public void setColumns(Integer val) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setColumns");
    }
    columns = val.intValue();
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setColumns");
    }
  }

  /**
   * Before getCustomEditor has been called textArea is null, and the stored text is returned.
   */
  public Object getValue() {
    return textArea != null ? textArea.getValue() : text;
  }

  /**
   * The value is cast to String, so any other type throws ClassCastException.
   */
  public void setValue(Object value) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setValue");
    }

    text = (String) value;
    // Resetting the baseline here means a value set by code is not treated as a user edit on the
    // next focus loss.
    originalText = text;
    
    if (textArea != null) {
      // Keeps an already built component in step with the new value.
      textArea.setValue(text);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setValue");
    }
  }
  
  /**
   * Get the font used for the text area
   */
  public Font getFont() {
    return font;
  }

  /**
   * Set the font used for the text area
   */
  public void setFont(Font val) {
    String methodName = "setFont";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    methodName,
                                                    val);
    }
    // Read only when the component is built; setting it afterwards does not change an existing
    // text area.
    font = val;
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   methodName);
    }
  }

  /**
   * Returns true if the text area is editable
   */
  public Boolean getEditable() {
    return new Boolean(editable);
  }

  /**
   * Set if the text area is editable
   */
  public void setEditable(Boolean val) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setEditable");
    }
    
    // Read only at component construction; an existing text area keeps its editable state.
    editable = val.booleanValue();
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setEditable");
    }
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public java.awt.Component getCustomEditor() {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "getCustomEditor");
    }
    // Created once and cached, so later calls return the same component with its current text.
    if (textArea == null) {
      textArea = new SimpleTextArea(this, this);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "getCustomEditor");
    }
    return textArea;
  }

}

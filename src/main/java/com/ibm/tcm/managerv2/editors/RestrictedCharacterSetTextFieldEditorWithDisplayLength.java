package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;

/**
 * Use this text field editor field type when you want to create a restricted
 * character set text field editor where the length of the editor's display can 
 * be different than the allowable text length that the user is allowed to input.
 * 
 */
public class RestrictedCharacterSetTextFieldEditorWithDisplayLength
    extends RestrictedCharacterSetTextFieldEditor {
  private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
  /**
   * displayLength is used only once this flag is set. setDisplayLength sets it, and nothing here
   * clears it.
   */
  protected boolean displayLengthSpecified = false;
  protected int displayLength = 0;

  /**
   * This method sets the length of the editor's displayable text. By specifying
   * this property, the editor will allow a length of text larger than the
   * editor's field can display.
   * 
   * @param length{@link Integer} The length of the editor's display
   */
  public void setDisplayLength(Integer displayLength) {
    String methodName = "setDisplayLength";
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.entry(256L, this, methodName);
    // A null argument throws NullPointerException when it is unboxed.
    this.displayLength = displayLength.intValue();
    this.displayLengthSpecified = true;
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * This method returns the length of the editor's displayble text. By
   * specifying this property, the editor will allow a length of text larger
   * then the editor's field can display.
   * 
   * @return{@link Integer} The length of the editor's display length
   */
  public Integer getDisplayLength() {
    return new Integer(displayLength);
  }

  /**
   * set the value in the editor
   * 
   * @param value{@link Object}
   */
  public void setValue(Object value) {
    String methodName = "setValue(Object)";
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.entry(256L, this, methodName);
    // The superclass assigns the same two fields again and then validates. A rejected value is
    // therefore left in them when IllegalArgumentException propagates from super.setValue.
    this.text = (String) value;
    originalText = this.text;
    // A missing display length is only traced and does not change validation.
    if( !displayLengthSpecified ) {
      if( TCMLogger.traceLogger.isLogging )
        TCMLogger.traceLogger.trace(256L, this, methodName, "Display length is not set");
    }
    super.setValue(value);
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.exit(256L, this, methodName);
    return;
  }

  /**
   * create the custom editor for restricted character sets with display length.
   * 
   * @return {@link Component}
   */
  public Component getCustomEditor() {
    String methodName = "getCustomEditor";
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.entry(256L, this, methodName);
    // A display length without a bound length is not used
    if( textField == null ) {
      // Unlike the superclass, setting a display length with a bound length bypasses both of these
      // first branches, so only the third branch makes use of it.
      if( !lengthIsBound ) {
        if( characterSet == null ) {
          textField = new RestrictedTextField().createTextField(this, text,
              characterSetId);
        } else {
          textField = new RestrictedTextField().createTextField(this, text,
              characterSet, inclusion);
        }
      } else if( lengthIsBound && !displayLengthSpecified ) {
        if( characterSet == null ) {
          textField = new RestrictedTextField().createTextField(this, text,
              length, characterSetId);
        } else {
          textField = new RestrictedTextField().createTextField(this, text,
              length, characterSet, inclusion);
        }
      } else if( lengthIsBound && displayLengthSpecified ) {
        // Both limits are passed on: length bounds the input and displayLength sets the editor's
        // display length.
        if( characterSet == null ) {
          textField = new RestrictedTextField().createTextField(this, text,
              length, displayLength, characterSetId.intValue());
        } else {
          textField = new RestrictedTextField().createTextField(this, text,
              length, displayLength, characterSet, inclusion);
        }
      }
    }
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.exit(256L, this, methodName);
    // The text field is built on the first call and reused on later calls.
    return (Component) textField;
  }
}

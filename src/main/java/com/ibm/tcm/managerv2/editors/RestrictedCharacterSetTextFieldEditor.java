package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;

/**
 * This is a text field editor where the allowable set of characters is
 * string-bound. When this is used, the widget will check to make sure that each
 * character of text input is a member of the allowable set of characters, or an
 * exception will be thrown. This set can be set to either "Basic Latin"
 * characters, "Latin Alphanumerics" only, "Latin Numbers" only, or a
 * user-specified set. Also, an "inclusion" or "exclusion" specification
 * describes whether the user-specified set is included or excluded from the
 * allowable set of input.
 */
public class RestrictedCharacterSetTextFieldEditor extends BoundTextFieldEditor {
  private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
  protected char[] characterSet;
  /**
   * With characterSet null by default, getCustomEditor builds the field from this id until
   * setCharacterSet supplies an explicit set.
   */
  protected Integer characterSetId = RestrictedTextField.LATIN_ALPHANUMERIC;
  protected boolean inclusion = true;

  /**
   * This method sets the set of "interesting" characters for input
   * 
   * @param characters a list of characters
   */
  public void setCharacterSet(char characters[]) {
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.entry(256L, this, "setCharacterSet");
    characterSet = characters;
    // The explicit set now drives validation and field creation. A later setCharacterSetId does
    // not clear characterSet, so getCustomEditor still takes the set branch while characterSet is
    // non-null.
    characterSetId = RestrictedTextField.NO_CHARACTER_SET_ID;
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.exit(256L, this, "setCharacterSet");
  }

  /**
   * This method returns a set of "interesting" characters to test for input
   * 
   * @return{@link char[]} a list of characters
   */
  public char[] getCharacterSet() {
    return characterSet;
  }

  /**
   * This method sets the set of "interesting" character types of input.
   * Unknown ids are ignored.
   * 
   * @param{@link Integer} the type of FilterCharacterValues to use
   */
  public void setCharacterSetId(Integer charSetId) {
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.entry(256L, this, "setCharacterSetId");
    // Any id other than these four leaves characterSetId unchanged.
    if( (charSetId == RestrictedTextField.BASIC_LATIN)
        || (charSetId == RestrictedTextField.BASIC_LATIN_XML)
        || (charSetId == RestrictedTextField.LATIN_ALPHANUMERIC)
        || (charSetId == RestrictedTextField.LATIN_NUMBERS) ) {
      characterSetId = charSetId;
    }
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.exit(256L, this, "setCharacterSetId");
    return;
  }

  /**
   * This method returns the set of "interesting" character types of input
   * 
   * @return{@link Integer} the type of FilterCharacterValues used
   */
  public Integer getCharacterSetId() {
    return characterSetId;
  }

  /**
   * This method sets the "inclusion" or "exclusion" specification of the
   * characters in character set defined with a call to setCharacterSet().
   * 
   * @param{@link boolean} <p />
   *               If true, then user-supplied character set is included in the
   *               allowable set of input. <p />
   *               If false, then user-supplied character set is excluded from
   *               the allowable set of input.
   */
  public void setInclusion(Boolean incl) {
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.entry(256L, this, "setInclusion");
    // A null argument throws NullPointerException when it is unboxed.
    inclusion = incl.booleanValue();
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.exit(256L, this, "setInclusion");
  }

  /**
   * This method returns the inclusion or exclusion specification for this
   * editor
   * 
   * @return{@link boolean} <p />
   *               If true, then user-supplied character set is included in the
   *               allowable set of input. <p />
   *               If false, then user-supplied character set is excluded from
   *               the allowable set of input.
   */
  public Boolean getInclusion() {
    return new Boolean(inclusion);
  }

  /**
   * This method sets the value of the text field using the passed string. The
   * characters of the text are checked against the allowable set of characters
   * before the value is passed on.
   * 
   * @param text{@link Object} - The text to use to initialize the text field
   *          value with
   * @exception{@link IllegalArgumentException} if the text contains characters
   *                         that are not allowed.
   * 
   */
  public void setValue(Object text) throws IllegalArgumentException {
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.entry(256L, this, "setValue");
    // Both fields are assigned before validation, so a rejected value stays in text and
    // originalText when the exception is thrown. A value that is not a String fails here with
    // ClassCastException.
    this.text = (String) text;
    originalText = this.text;
    // The check uses the current inclusion flag, set and id, so those setters must run before
    // setValue to affect validation.
    if( !RestrictedTextField.validateCharacters(this.text, inclusion,
        characterSet, characterSetId.intValue()) ) {
      TCMLogger.log(4L, this, "setValue(Object)", "TCM1680W", this.text, null);
      throw new IllegalArgumentException(TCMLogger.getRASMessage("TCM1680W", this.text));
    }
    // Reached only for text that passed validation.
    super.setValue(text);
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.exit(256L, this, "setValue");
    return;
  }

  /**
   * This method returns a TextField with the user-specified interesting
   * character set and the restriction, if specified, of the length.
   * 
   * @return {@link Component}
   */
  public Component getCustomEditor() {
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.entry(256L, this, "getCustomEditor");
    // Construct a new TextField if necessary
    if( textField == null ) {
      if( !lengthIsBound ) {
        // A null set means the field restricts input by characterSetId. Otherwise the explicit set
        // is used together with the inclusion flag.
        if( characterSet == null ) {
          textField = new RestrictedTextField().createTextField(this, text,
              characterSetId);
        } else {
          textField = new RestrictedTextField().createTextField(this, text,
              characterSet, inclusion);
        }
      } else {
        if( characterSet == null ) {
          textField = new RestrictedTextField().createTextField(this, text,
              length, characterSetId);
        } else {
          textField = new RestrictedTextField().createTextField(this, text,
              length, characterSet, inclusion);
        }
      }
    }
    if( TCMLogger.traceLogger.isLogging )
      TCMLogger.traceLogger.exit(256L, this, "getCustomEditor");
    return (Component) textField;
  }
}

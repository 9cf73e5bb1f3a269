/*
 * A Swing text field whose document can refuse input that would push the content past a byte
 * limit. Each constructor chains to the no-argument one, which installs a lowered bevel border;
 * max_length and length_limited are set afterwards and read by the nested document on every
 * insert. createDefaultModel hands the component itself to the document, so the document sees any
 * later change to the limit.
 */
package com.dravaza.ut.textField;

import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field with an optional limit on the byte length of its content
 */
public class CharField extends JTextField implements DbaTextField {
  
  private Toolkit  toolkit;
  private int max_length = 0;
  private boolean length_limited = false;
  private CharField field = null;

  /**
   * Constructor
   */
  public CharField()
  {  
    // field points back to this component; the document reads the current text through it.
    field = this;
    toolkit = Toolkit.getDefaultToolkit();
    try {
      jbInit();
    } catch(Exception e) {
        e.printStackTrace();
    }
  }
  
  public CharField(String value) {
    this();
    setValue(value);
  }
  
  public CharField (String value, int max_length) {
    // this(value) inserts the initial value before the limit is switched on, so that value is not
    // checked against max_length.
    this(value);
    this.max_length = max_length;
    length_limited = true;
  }
  
  public CharField (int max_length) {
    this();
    this.max_length = max_length;
    length_limited = true;
  }
  
  public CharField (int max_length, boolean limited) {
    this();
    this.max_length = max_length;
    length_limited = limited;
  }
  
  /**
   * get the value in string format
   * @return value in string format
   */
  public Object getValue() {
    return getText();
  }
  
  /**
   * set a String value
   * @param value in String format
   */
  public void setValue(String value) 
  {
    setText(value);
  }
  
  /**
   * JTextField calls this from its own constructor, before this class's fields are initialised, so
   * the document only stores the owner and reads its fields at insert time.
   */
  protected Document createDefaultModel() {
    return new CharDocument(this);
  }
  
  protected static class CharDocument extends PlainDocument 
  {
      private final CharField owner;
    
      protected CharDocument(CharField owner) {
          this.owner = owner;
      }
  
      public void insertString(int offs, String str, AttributeSet a)
          throws BadLocationException {
          
          if (owner.length_limited) {
              String temp = owner.field.getText();
              if (temp == null || str == null) return;
              // getBytes uses the platform default charset, so a non-ASCII character may count as
              // several bytes. Example: limit 5, text "abc", inserting "def" gives 3+3 = 6 > 5, so
              // the field beeps and nothing is inserted; the string is never cut to fit.
              byte tmpByteArray[] = temp.getBytes();
              byte strByteArray[] = str.getBytes();
              if (tmpByteArray.length+strByteArray.length > owner.max_length) {
                   owner.toolkit.beep();
                   return;
              }
          }
          super.insertString(offs, str, a);
      }
  }
  
    /**
     * Initialization
     * @throws Exception
     */
  private void jbInit() throws Exception {
    this.setBorder(BorderFactory.createLoweredBevelBorder());
  }
}

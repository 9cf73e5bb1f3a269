/*
 * A password field with the same byte-length check as the plain text field, plus select-all on
 * focus. The no-argument constructor sets the back references and installs a bevel border and a
 * focus listener; the other constructors then set max_length and the limited flag. The nested
 * document reads those fields at every insert, and beeps and drops any string that would exceed
 * the limit.
 */
package com.dravaza.ut.textField;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Password field with an optional limit on the byte length of its content
 */
public class CharPasswordField extends JPasswordField implements DbaTextField {
  
  private Toolkit  toolkit;
  private int max_length = 0;
  private boolean length_limited = false;
  private CharPasswordField field = null;
  private CharPasswordField current = null;
  
  public CharPasswordField(String value, int max_length)
  {
    // The limit is switched on before setValue runs, so an initial value longer than max_length in
    // bytes is refused and the field stays empty.
    this();
    this.max_length = max_length;
    length_limited = true;
    setValue(value);
  }
  
  public CharPasswordField(int max_length, boolean max)
  {
    this();
    this.max_length = max_length;
    length_limited = max;
  }
  
  public CharPasswordField(int max_length)
  {
    this(max_length, true);
  }


  /**
   * Constructor
   */
  public CharPasswordField()
  {  
    field = this;
    current = this;
    toolkit = Toolkit.getDefaultToolkit();
    try {
      jbInit();
    } catch(Exception e) {
        System.out.println(e.getMessage());
    }
  }
  
  /**
   * get the value in string format
   * @return value in string format
   */
  public Object getValue()
  {
    // Builds a new String from the char array returned by getPassword.
    return new String(getPassword());
  }
  
  /**
   * set a String value
   * @param value in String format
   */
  public void setValue(String value) 
  {
    setText(value);
  }
  
  protected Document createDefaultModel() {
    // Called from the JPasswordField constructor before this class's fields are set, so the
    // document only keeps the owner and reads the limit when text arrives.
    return new CharDocument(this);
  }
  
  protected static class CharDocument extends PlainDocument 
  {
      private final CharPasswordField owner;
    
      protected CharDocument(CharPasswordField owner) {
          this.owner = owner;
      }
  
      public void insertString(int offs, String str, AttributeSet a)
          throws BadLocationException {
          
          if (owner.length_limited) {
              // The current content comes from getPassword and, like the inserted string, is
              // turned into bytes with the platform default charset before the sum is compared
              // with max_length.
              String temp = new String(owner.field.getPassword());
              if (temp == null || str == null) return;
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
    this.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        this_focusGained(e);
      }
    });
  }

  /**
   * Selecting everything on focus makes the next keystroke replace the whole password instead of
   * appending to it.
   */
  public void this_focusGained(FocusEvent e) {
    this.selectAll();
  }
}

/*
 * A text field that accepts only digits and, unless positive is set, a leading minus sign. The
 * nested document filters each inserted string character by character and applies an optional
 * character-count limit; getValue then parses the text with a US-locale, integer-only formatter.
 * isOverFlow compares the digits as strings against the int bounds, so out-of-range text is
 * clamped instead of parsed.
 */
package com.dravaza.ut.textField;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field accepting integer input
 */
public class IntegerField extends JTextField implements DbaTextField {
  
  private Toolkit             toolkit         = Toolkit.getDefaultToolkit();
  private NumberFormat        integerFormatter = NumberFormat.getNumberInstance(Locale.US);
  private int max_length = 0;
  private boolean positive = false;
  private boolean length_limited = false;
  private IntegerField field = null;
  /**
   * Decimal strings of the int bounds, "2147483647" (10 characters) and "-2147483648" (11
   * characters), used for the textual range check.
   */
  private static String MAX_VALUE = new Integer(Integer.MAX_VALUE).toString();
  private static String MIN_VALUE = new Integer(Integer.MIN_VALUE).toString();
  
  /**
   * Constructor
   * @param columns number of columns
   */
  public IntegerField(int columns)
  {
    // super(columns) calls createDefaultModel before this class's field initialisers run; the
    // document only keeps the owner and reads toolkit, positive and the limit later.
    super(columns);
    field = this;
    integerFormatter.setParseIntegerOnly(true);
  }
  
  /**
   * Constructor
   * @param value default value
   * @param columns number of columns
   * @param max_length number of max length
   */
  public IntegerField(int value, int columns, int max_length) 
  {
    this(columns);
    // setValue runs before the limit is switched on, so the initial value is not checked against
    // max_length.
    setValue(value);
    this.max_length = max_length;
    length_limited = true;
  }
  
  /**
   * Constructor
   * @param positive flag indicates whether a minus sign is rejected
   */
  public IntegerField(boolean positive)
  {
    this(5);
    this.positive = positive;
  }
  
  public IntegerField(int max_length, boolean flag, boolean positive)
  {
    this(5);
    this.max_length = max_length;
    length_limited = flag;
    this.positive = positive;
  }
  
  public IntegerField(int max_length, boolean flag)
  {
    this(5);
    this.max_length = max_length;
    length_limited = flag;
  }
  
  /**
   * Constructor
   * @param value default value
   * @param columns number of columns
   */
  public IntegerField(int value, int columns)
  {
    this(columns);
    setValue(value);
  }
  
  /**
   * Constructor
   */
  public IntegerField()
  {
    this(5);
  }

  public Object getValue()
  {
    int retVal = 0;
    try {
      String t = getText().trim();
      // Example: "2147483648" overflows and yields Integer.MAX_VALUE, while "-5" parses to -5.
      // Empty text or a lone "-" makes parse throw ParseException, so null is returned.
      if (isOverFlow(t)) {
        System.out.println(t + " is over flow the int range");
        if (t.startsWith("-"))
          retVal = Integer.MIN_VALUE;
        else
          retVal = Integer.MAX_VALUE;
      } else {
        retVal = integerFormatter.parse(t).intValue();
      }
    } catch (ParseException e) {
      return null;
    }
    return new Integer(retVal);
  }

  public boolean isOverFlow(String t)
  {
    t = t.replaceFirst("^(-?)0+(?=\\d)", "$1"); // leading zeros add nothing to the value
    if (t.startsWith("-")) {
      if (t.length() > MIN_VALUE.length()) return true;
      if (t.length() < MIN_VALUE.length()) return false;
      // With equal lengths the first differing digit decides: "-2147483649" differs only in its
      // last digit, 9 > 8, so it overflows, while "-2147483648" matches every digit and gives
      // false.
      for (int i = 0; i < t.length(); i ++) {
        if (t.charAt(i) > MIN_VALUE.charAt(i))
          return true;
        else if (t.charAt(i) < MIN_VALUE.charAt(i))
          return false;
      }
      return false;
    } else {
      // For positives, "2147483648" has as many characters as MAX_VALUE and its last digit 8 > 7
      // gives true; any eleven-digit number is over whatever its digits.
      if (t.length() > MAX_VALUE.length()) return true;
      if (t.length() < MAX_VALUE.length()) return false;
      for (int i = 0; i < t.length(); i ++) {
        if (t.charAt(i) > MAX_VALUE.charAt(i))
          return true;
        else if (t.charAt(i) < MAX_VALUE.charAt(i))
          return false;
      }
      return false;
    }
  }
  
  /**
   * set a integer value
   * @param value in int format
   */
  public void setValue(int value) 
  {
    setText(Integer.toString(value));
  }
  
  /**
   * set a String value
   * @param value in String format
   */
  public void setValue(String value) 
  {
    // Empty or blank strings are stored as given; anything else must parse with Integer.parseInt,
    // which throws NumberFormatException otherwise, and is reformatted, so "  042 " becomes "42".
    if (value.length() > 0) {
      if (value.trim().length() > 0) {
        int i;
        i = Integer.parseInt(value.trim());
        setValue(i);
      } else
        setText(value);
    } else 
      setText(value);
  }
  
  protected Document createDefaultModel() {
      return new IntegerDocument(this);
  }
  
  protected static class IntegerDocument extends PlainDocument 
  {
    private final IntegerField owner;
    
    protected IntegerDocument(IntegerField owner) {
      this.owner = owner;
    }

    public void insertString(int offs, String str, AttributeSet a)
    throws BadLocationException {

      if (str == null) return;
      
      char[] source = str.toCharArray();
      char[] result = new char[source.length];
      int j = 0;
      
      // Disallowed characters are dropped with a beep instead of refusing the whole string. A
      // minus survives only as the first character of a string inserted at offset 0 while positive
      // is false, so pasting "-1a2" there keeps "-12".
      for (int i = 0; i < result.length; i++) {
        if (Character.isDigit(source[i]))
          result[j++] = source[i];
        else if (!owner.positive && offs == 0 && i == 0 && source[i] == '-') {
          result[j++] = source[i];
        }
        else {
          owner.toolkit.beep();
        }
      }
      
      // only the characters kept count against the limit
      if (owner.length_limited) {
        // The limit counts characters, not bytes as the text fields in this package do. Example:
        // limit 3, text "12", inserting "34" gives 2+2 = 4 > 3, so nothing is inserted.
        String temp = owner.field.getText();
        if ((temp.length()+j) > owner.max_length) {
          owner.toolkit.beep();
          return;
        }
      }
      super.insertString(offs, new String(result, 0, j), a);
    }
  }
  
  /**
   * Only later insertions are affected; a minus already in the text stays.
   */
  public void setPositive (boolean b)
  {
    positive = b;
  }
}

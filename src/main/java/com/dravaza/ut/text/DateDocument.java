package com.dravaza.ut.text;

import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Fixed-width "yyyy/mm/dd" document of 10 characters, with '/' at offsets 4 and 7 and spaces for
 * blank positions. Every accepted edit rewrites all 10 characters.
 */
public class DateDocument extends PlainDocument {

	public static final String emptyDate = "    /  /  ";
	/**
	 * Inserting exactly this string clears the field instead of being validated.
	 */
	public static String initString = "    /  /  ";

	private int sep1 = 4; // location of the first separator '/'
	private int sep2 = 7; // location of the second separator '/'
	private int currentYear;
	private JTextComponent textComponent;
	private int newOffset;
	private String currentDateTimeStr = null;
	private boolean isSpecialYear = false;

	public DateDocument(JTextComponent tc) {
		textComponent = tc;
		Calendar now = Calendar.getInstance(); // Get the system date/time in a
											   // Calendar object
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");	   // an object that allow to format the output of dates
		currentDateTimeStr = sdf.format(now.getTime());  // get the date in the current format (xxxx/xx/xx xx:xx:xx)
		// Only the year is kept; it stands in when the year part has no digits.
		currentYear = Integer.parseInt(currentDateTimeStr.substring(0, 4));
	}

	private void errorOut( String s ) {
		System.out.println("**This beep is from DateDocrment --> " + s);
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Left-pads with zeros, e.g. ("3", 2) gives "03". Longer input is returned unchanged.
	 */
	private String addZero(String s, int size) {
		int s_size = s.length();

		if (s_size >= size) {
			return s;
		} else {
			StringBuffer sb = new StringBuffer(size);
			for (int i = 0, count = size - s_size; i < count; ++i) {
				sb.append('0');
			}
			sb.append(s);
			return sb.toString();
		}
	}

	/**
	 * Left-pads with spaces, e.g. ("99", 4) gives "  99".
	 */
	private String addSpace(String s, int size) {
		int s_size = s.length();

		if (s_size >= size) {
			return s;
		} else {
			StringBuffer sb = new StringBuffer(size);
			for (int i = 0, count = size - s_size; i < count; ++i) {
				sb.append(' ');
			}
			sb.append(s);
			return sb.toString();
		}
	}

	/**
	 * Keeps only digits, so " 2 0" becomes "20".
	 */
	private String removeSpace(String s) {
		int size = s.length();
		StringBuffer sb = new StringBuffer(size);
		char[] ca = s.toCharArray();
		for (int i = 0; i < size; ++i) {
			if ( Character.isDigit(ca[i]) ) {
				sb.append(ca[i]);
			}
		}
		return sb.toString();
	}

	public void insertString(int offset, String s, AttributeSet attributeSet)
			throws BadLocationException {
		if ( s == null ) return;

		int length = s.length();
		if (length == 0) {
			super.insertString(offset, s, attributeSet);
			return;
		}
		// Check to see if the insertion is the same as the initial string, then we need to reset the field
		if ( !s.equals(initString)) {

			// now we need to check to see if the whole string is valid or not
			String t = textComponent.getText();
			// The insertion overwrites instead of pushing text right. With "2024/01/05", offset 0
			// and "19", the result is "1924/01/05".
			String new_s = t.substring(0, offset) + s + (t.length() > offset + length ? t.substring(offset+length):"");
			// Text may not run past the 10th character.
			if ( offset + length > 10) {
				errorOut(new_s);
				return;
			}

			// the string after insertion should follow the pattern 	yyyy/mm/dd
			// 		yyyy	: year
			//		  /		: always the 5th and 8th char of the string
			//		 mm		: a valid number between 1-12
			//		 dd		: a valid number between 1-31 with respect to the value of mm.
			if ( new_s.equals (emptyDate) ) {   // the user deletes everything -> reset the date field
				super.remove(0, 10);
				super.insertString(0, new_s, attributeSet);
				return;
			}

			// just do basic checking
			char[] ca = new_s.toCharArray();

			// we filter out garbage here
			if ( ca[sep1] != '/' || ca[sep2] != '/') {  // make sure that SEP1 and SEP2 is the correct separator
				errorOut(new_s);
				return;
			}

			// all other characters other than the separators are number or space
			for (int i = 0; i < 10; ++i) {
				if ( !atSeparator(i) && !Character.isDigit(ca[i]) && ca[i] != ' ') {
					errorOut(new_s);
					return;
				}
			}

			// we need to check meaningful error (like month > 12,...)
			//   chop the string into 3 pieces for checking
			String year = new_s.substring(0, 4);
			String month = new_s.substring(5, 7);
			String day = new_s.substring(8, 10);

			// Once the caret has passed the year, strip spaces and leading zeros from it
			// so the year is rewritten in its normalized form
			if ( offset + length >= 5) {
				year = removeSpace(year);
				// if the year does not contain any digit, then we use the current year
				int iyear = year.length() == 0 ? currentYear : Integer.parseInt(year);
				// if the year is >= 70 and < 100 --> automatically make it 19xx
				// if the year is < 70  --> automatically make it 20xx
				if ( iyear < 70 ) {
					iyear += 2000;
				} else if ( iyear >= 70 && iyear < 100 ) {
					iyear += 1900;
				}
				year = Integer.toString(iyear);
			}

			// determine whether the year is a leap year
			int checkSpecialYear = removeSpace(year).length() == 0 ? currentYear : Integer.parseInt(removeSpace(year));

			// Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
			if (checkSpecialYear % 400 == 0) {
				isSpecialYear = true;
			} else if (checkSpecialYear % 100 == 0) {
				isSpecialYear = false;
			} else if (checkSpecialYear % 4 == 0) {
				isSpecialYear = true;
			} else {
				isSpecialYear = false;
			}

			// check to see if the month is > 12 or not
			int imonth = month.trim().length() == 0 ? 1 : Integer.parseInt(month.trim());		  
			if ( imonth > 12 ) {
				errorOut(s);
				return;
			}

			// Once the edit reaches the month digits, the month is rewritten as a number, 0
			// becoming 1. addZero pads it back, so "2 " becomes "02".
			if (offset + length >= 7) {
			// now we adjust the month here
			//    month 02 --> just "2"
				if (imonth == 0)
					imonth = 1;
				month = Integer.toString(imonth);
			}
			if (offset + length >= 8) {
				if (imonth == 0)
					imonth = 1;
				month = Integer.toString(imonth);
			}

			// now we check for the correctness of the day with its month
			int[] mon_days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
			// A blank day counts as 1, and day 0 passes the limit check.
			int iday = day.trim().length() == 0 ? 1 : Integer.parseInt(day.trim());
			  // february of leap year
			  if ( imonth == 2) {
				  // Feb 29 is accepted in 2024 but rejected in 2023.
				  if ((isSpecialYear && iday > 29) || (!isSpecialYear && iday > 28)) {
					  errorOut(s);
					  return;
				  }
			  } else { // non-February
				  // Month 0 is checked as January.
				  if ( imonth == 0 ) imonth++;
				  if (iday > mon_days[imonth-1]) {
					  errorOut(s);
					  return;
				  }
			  }

			// Once the edit fills the last position, day 0 becomes 1.
			if (offset + length >= 10) {
			// now we correct the day here
			//    0 or 00 --> 1
				if (iday == 0)
					iday = 1;
				day = Integer.toString(iday);
			}

			// if all the checking passes, then we assign the value manually
			new_s = addSpace(year, 4)+'/'+addZero(month, 2)+'/'+addZero(day, 2);
			super.remove(0, 10);
			super.insertString(0, new_s, attributeSet);
			// The caret skips a separator, so typing the fourth year digit at offset 3 puts it at
			// 5.
			if (atSeparator(offset+length))
				textComponent.setCaretPosition(offset+length+1);	// set the caret position after the insertion
			else
				textComponent.setCaretPosition(offset+length);
			return;
		}

		// else if the insert is the same as the initial string
		int len = textComponent.getText().length();
		if ( len > 0 ) {
			super.remove(offset, len);
		}

		super.insertString(offset, s, attributeSet);
	}

	/**
	 * Removal never shortens the text; deleted characters become spaces so the separators stay at
	 * 4 and 7.
	 */
	public void remove(int offset, int length) throws BadLocationException {
		if (length == 0) {
			return;
		}

		// Deleting a separator blanks the character to its left instead, e.g. offset 4 blanks
		// offset 3.
		if (atSeparator(offset)) {
			// If the user deletes the separator, we do not allow removing it;
			// instead the character on the left of the separator is replaced
			// with a space and the caret is moved onto it.
			super.remove(offset-1, 1);
			super.insertString(offset-1, " ", null);
			textComponent.setCaretPosition( offset-1 );
		} else {
			// for all remaining characters the removed part is
			// replaced with spaces
			int i = textComponent.getCaretPosition();
			super.remove(offset, length);
			// offset + length must stay within 10; a range over a separator gets the '/' back from
			// emptyDate.
			super.insertString(offset, emptyDate.substring(offset,offset+length), null);
			// With the caret past the range (backspace), it stays at the deletion point, or steps
			// before a separator just left of it.
			if (offset < i) {
				if (atSeparator(offset - 1)) {
					textComponent.setCaretPosition(offset - 1);
				} else {
					textComponent.setCaretPosition(offset);
				}
			} else {
				// push the caret position after the deletion to the next character
				if (atSeparator(offset + 1)) {
					textComponent.setCaretPosition(offset + 2);
				} else {
					// If the whole field is now empty, set the caret position to the first character.
					if ( textComponent.getText().equals(emptyDate )) {
						textComponent.setCaretPosition(0);
					} else {
						textComponent.setCaretPosition(offset + 1);
					}
				}
			}
		}
	}

	private boolean atSeparator(int offset) {
		return offset == sep1 || offset == sep2;
	}

}

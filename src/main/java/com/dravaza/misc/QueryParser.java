package com.dravaza.misc;

import java.util.Vector;

public class QueryParser {
	/**
	 * get a prepared SQL statement from the specified command string
	 * <code>command</code>
	 * 
	 * @param command
	 *            a String that may contains text parameters
	 * @return String a new string in which all text parameters signed by "$" in
	 *         <code>command</code> are replaced by "?"
	 */
	public static String getPreparedStmt(String command) {
		StringBuffer result = new StringBuffer(command.length());
		char[] chs = command.toCharArray();
		int length = chs.length, i;
		// Example: "a=$x.y and b=${n} and c='$$'" becomes "a=? and b=? and c='$'".
		for (i = 0; i < length; i++) {
			if (chs[i] != '$') {
				result.append(chs[i]);
			} else {
				i++;
				if (i >= chs.length) {
					System.out.println("[Error] invalid text expression, end of a single $.");
					// A trailing lone '$' returns null, so callers must handle null.
					return null;
				}
				if (chs[i] == '$') {
					result.append('$');
				} else if (chs[i] == '{') {
					// get a END indicator
					for (i++; i < chs.length && chs[i] != '}'; i++)
						;
					if (i < chs.length)
						result.append('?');
					else {
						System.out.println("[Error] invalid text expression, miss. ");
						return null;
					}
				} else {
					// A bare name is letters, digits and '_', with at most one dotted part.
					// "$a.b.c" becomes "?.c", and a '$' followed by any other character still
					// becomes "?".
					for (; i < chs.length && (Character.isLetterOrDigit(chs[i]) || chs[i] == '_'); i++)
						;
					if (i < chs.length && chs[i] == '.') {
						i++;
						for (; i < chs.length && (Character.isLetterOrDigit(chs[i]) || chs[i] == '_'); i++)
							;
					}
					result.append('?');
					// The scan stops on the first character after the name, so step back so the
					// outer loop does not skip it.
					i--;
				}
			}
		}
		return result.toString();

	}

	/**
	 * get variables in the specified sql command
	 * 
	 * @param command
	 *            a String that may contains text parameters
	 * @return a Vector contains all text parameter names
	 */
	public static Vector getVariables(String command) {
		Vector v = null;
		char[] chs;
		int begin = 0, i, length;
		v = new Vector();
		chs = command.toCharArray();
		length = chs.length;
		// Entries come in the same order as the '?' marks that getPreparedStmt writes for the same
		// command, and the same inputs return null.
		for (i = 0; i < length; i++) {
			if (chs[i] != '$') {
			} else {
				i++;
				if (i >= length) {
					System.out.println("[Error] invalid text expression, end of a single $.");
					return null;
				}
				if (chs[i] == '$') {
				} else if (chs[i] == '{') {
					for (begin = i + 1, i++; i < length; i++) {
						if (chs[i] == '}') {
							// A braced name is stored with a '$' prefix and without braces, e.g.
							// "${ab}" gives "$ab".
							v.add('$' + new String(chs, begin, i - begin));
							break;
						}
					}
					if (i >= length) {
						System.out.println("[Error] invalid text expression, miss. ");
						return null;
					}
				} else {
					// Starts at the '$', so "$x.y" is stored as "$x.y". "$$" adds nothing.
					begin = i - 1;
					for (; i < chs.length && (Character.isLetterOrDigit(chs[i]) || chs[i] == '_'); i++)
						;
					if (i < chs.length && chs[i] == '.') {
						i++;
						for (; i < chs.length && (Character.isLetterOrDigit(chs[i]) || chs[i] == '_'); i++)
							;
					}
					String tvar = new String(chs, begin, i - begin);
					v.add(tvar);
					i--;
				}
			}
		}
		return v;
	}
}

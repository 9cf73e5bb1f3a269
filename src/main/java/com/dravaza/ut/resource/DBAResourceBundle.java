package com.dravaza.ut.resource;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Wraps a ResourceBundle for a given locale, falling back to the key when a string is missing
 */

public class DBAResourceBundle {
  public ResourceBundle res = null;
  Locale locale = null;
  String resource;

  /**
   * If loading fails, res stays null and every lookup returns the key itself.
   */
  public DBAResourceBundle(String resource, Locale l) {
    try {
      locale = l;
      this.resource = resource;
      res = ResourceBundle.getBundle(resource, l);
    }
    catch (Exception e) {
      System.out.println("Can't get resource file " + resource + " " + locale.toString());
    }
  } // end DBAResourceBundle


  public String getString(String str) {
    if (res == null)return str;
    String S="";
    try {
      S=res.getString(str);
    }
    catch (Exception e) {
      System.out.println("get \""+str+"\" resource from "+resource+" "+locale.toString()+" file : "+e.getMessage());
      S= str;
    }
    return S;

  } // end getString


  /**
   * Like getString, but outside English the text is padded with one space on each side, e.g.
   * "Title" becomes " Title ".
   */
  public String getTitle(String str) {
    if (res == null)return str;
    String S="";
    try {
      S=res.getString(str);
      if(!locale.getLanguage().equals(Locale.ENGLISH.getLanguage()))
        S=" "+S+" ";
    }
    catch (Exception e) {
      System.out.println("get \""+str+"\" resource failed: "+e.getMessage());
      S= str;
    }
    return S;

  } // end getTitle



} // END class DBAResourceBundle

package com.dravaza.ut.resource;

import com.dravaza.ut.locale.LocaleManager;

import java.util.ResourceBundle;

/**
 * Wraps the help ResourceBundle for the current locale, falling back to the "home" entry when a string is missing
 */

public class HelpResourceBundle {
  ResourceBundle res = null;
  String resource;

  /**
   * If the bundle fails to load, res stays null and getString returns each key unchanged.
   */
  public HelpResourceBundle(String resource) {
    try {
      this.resource = resource;
      res = ResourceBundle.getBundle(resource, LocaleManager.getLocale());
    }
    catch (Exception e) {
      System.out.println("Can't get resource file " + resource);
    }
  } // end HelpResourceBundle


  public String getString(String str) {
    if (res == null)return str;
    String S="";
    try {
      // A missing key gives the "home" text instead, or the word "home" when that entry is missing
      // too.
      S=res.getString(str);
    }
    catch (Exception e) {
      System.out.println("get \""+str+"\" resource from "+resource+" file : "+e.getMessage());
      // a missing "home" entry must not fall back to itself
      S= "home".equals(str) ? str : getString("home");
    }
    return S;

  } // end getString


} // END class HelpResourceBundle

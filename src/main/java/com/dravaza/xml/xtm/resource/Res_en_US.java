/*
 * Holds the US English messages of the xtm resource bundle, keyed by name; for example, the parser
 * for xtm:table reports a disallowed child element through parse_failed_cannot_be_under_xtt_table.
 */
package com.dravaza.xml.xtm.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle {
  /**
   * Each row pairs a key with its message, and a % sign marks where a value such as an element
   * name is filled in; the keys match those of the other locale classes.
   */
  static final Object[][] contents = new String[][] { { "could_not_add_url_to_system_classloader", "Could not add URL to system class loader." },
      { "xtm_just_accept", "XTM just accept \"http://www.w3.org/2001/XMLSchema\" URI" }, { "invalid_root_element", "Invalid root element %" }, { "no_parametermetadata_available", "No \"ParameterMetaData\" object can available." }, { "fail_to_get_parameter_count", "Fail to get Parameter count." },
      { "fail_to_get_parameter_type", "Fail to get Parameter type." }, { "conversion_fail_cannot_be_under_xtt_connect", "Parse failed : % cannot be under <xtm:connect>." },
      { "parse_failed_cannot_be_under_xtt_preparedstatement", "Parse failed : % cannot be under <xtm:preparedStatement>." }, { "parse_failed_cannot_be_under_xtt_table", "Parse failed : % cannot be under <xtm:table>." } };

  @Override
  public Object[][] getContents() {
    // Returns the shared table itself, which ListResourceBundle reads to answer key lookups.
    return contents;
  }
}

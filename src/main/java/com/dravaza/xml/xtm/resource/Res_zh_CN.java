/*
 * Holds the simplified Chinese messages of the xtm resource bundle, keyed like the other locale
 * classes.
 */
package com.dravaza.xml.xtm.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle {
  /**
   * Each row pairs a key with its message, and a % sign marks the spot for a value such as an
   * element name.
   */
  static final Object[][] contents = new String[][] { { "could_not_add_url_to_system_classloader", "无法添加URL到系统类输入程序。" }, { "xtm_just_accept", "XTM只接受 \"http://www.w3.org/2001/XMLSchema\" URI" },
      { "invalid_root_element", "无效的根元素%" }, { "no_parametermetadata_available", "没有 \"ParameterMetaData\" 对象可以利用。" }, { "fail_to_get_parameter_count", "无法获得参数数量。" }, { "fail_to_get_parameter_type", "无法获得参数类型。" },
      { "conversion_fail_cannot_be_under_xtt_connect", "分析失败：%不能在 <xtm:connect>目录下。" }, { "parse_failed_cannot_be_under_xtt_preparedstatement", "分析失败：%不能在 <xtm:preparedStatement>目录下。" },
      { "parse_failed_cannot_be_under_xtt_table", "分析失败：%不能在 <xtm:table>目录下。" } };

  @Override
  public Object[][] getContents() {
    // Returns the shared table that ListResourceBundle uses for key lookups.
    return contents;
  }
}

/*
 * Wraps a prepared statement's JDBC parameter metadata so callers can read the parameter count and
 * each parameter's type code, with every SQLException turned into a plain Exception carrying a
 * localized message. A wrapper is only built through getParameterMetaData.
 */
package com.dravaza.xml.xtm.jdbc;

import com.dravaza.ut.locale.LocaleManager;

import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * The parameters of a prepared statement: how many, and their java.sql.Types.
 */
public class WrapParameterMetaData {
	private static ResourceBundle res =
		ResourceBundle.getBundle("com.dravaza.xml.xtm.resource.Res", LocaleManager.getLocale());
	private ParameterMetaData pmd = null;

	private WrapParameterMetaData(ParameterMetaData pmd) {
		this.pmd = pmd;
	}

	public static WrapParameterMetaData getParameterMetaData(PreparedStatement pstmt) throws Exception {
		ParameterMetaData pmd = null;
		try {
			pmd = pstmt.getParameterMetaData();
		} catch (SQLException e) {
		}
		// A driver that throws and a driver that returns null end the same way: the SQLException
		// is dropped and the localized no-metadata error is thrown.
		if (pmd == null)
			throw new Exception(res.getString("no_parametermetadata_available"));
		return new WrapParameterMetaData(pmd);
	}

	public int getParameterCount() throws Exception {
		try {
			return pmd.getParameterCount();
		} catch (SQLException e) {
			throw new Exception(res.getString("fail_to_get_parameter_count"));
		}
	}

	/**
	 * @param index 1 for the first parameter
	 */
	public int getParameterType(int index) throws Exception {
		try {
			// Indexes start at 1, as in JDBC. A driver's failure on a bad index reaches the caller
			// only as the localized message.
			return pmd.getParameterType(index);
		} catch (SQLException e) {
			throw new Exception(res.getString("fail_to_get_parameter_type"));
		}
	}
}

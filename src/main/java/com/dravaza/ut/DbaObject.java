/*
 * Static helpers that end JDBC work quietly: roll back, switch auto-commit, or close a resource.
 * Each helper catches the checked exception itself, so callers never handle SQLException or
 * IOException. close picks the close call from the object's runtime type and reports the outcome
 * as a boolean instead of throwing.
 */
package com.dravaza.ut;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DbaObject
{

	/**
	 * Any SQLException from the rollback is dropped, so the caller cannot tell whether the
	 * rollback happened.
	 */
	public static void rollback(Connection conn)
	{
		try
		{
			conn.rollback();
		}
		catch (SQLException sqle)
		{}
	}
	public static void setAutoCommit(Connection conn, boolean b)
	{
		try
		{
			conn.setAutoCommit(b);
		}
		catch (SQLException sqle)
		{}
	}
	/**
	 * Returns true for null or a successful close. Returns false when close throws, or for a type
	 * not listed below, which is logged and left open.
	 */
	public static boolean close(Object obj)
	{
		if(obj==null)
		{
			return true;
		}
		if (obj instanceof Statement)
		{
			try
			{
				((Statement) obj).close();
				return true;
			}
			catch (SQLException sqle)
			{
				return false;
			}
		}
		else if (obj instanceof ResultSet)
		{
			try
			{
				((ResultSet) obj).close();
				return true;
			}
			catch (SQLException sqle)
			{
				return false;
			}
		}
		else if (obj instanceof PreparedStatement)
		{
			try
			{
				((PreparedStatement) obj).close();
				return true;
			}
			catch (SQLException sqle)
			{
				return false;
			}
		}
		else if (obj instanceof OutputStreamWriter)
		{
			try
			{
				((OutputStreamWriter) obj).close();
				return true;
			}
			catch (IOException ioe)
			{
				return false;
			}
		}
		else if (obj instanceof InputStream)
		{
			try
			{
				((InputStream) obj).close();
				return true;
			}
			catch (IOException ioe)
			{
				return false;
			}
		}
		else if (obj instanceof OutputStream)
		{
			try
			{
				((OutputStream) obj).close();
				return true;
			}
			catch (IOException ioe)
			{
				return false;
			}
		}
		else if (obj instanceof Connection)
		{
			try
			{
				if (obj!= null)
				{
					((Connection) obj).close();
				}
				return true;
			}
			catch (java.sql.SQLException E)
			{
				// Only a failed Connection close prints a stack trace; the other branches fail
				// silently.
				System.out.println("Transaction failed : " + E.getMessage()); 
				E.printStackTrace();
				return false;
			}
		}
		else
		{
			System.out.println("obj is not closed, obj class = "+obj.getClass());
			return false;
		}
	}	
}

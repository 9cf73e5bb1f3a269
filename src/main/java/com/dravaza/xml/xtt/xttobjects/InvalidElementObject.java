/*
 * Records one validation problem: the tree node it concerns, a message, and whether it comes from
 * a JDBC query, which the two-argument constructor sets to false. toString joins them as "node :
 * message", using the node's own toString.
 */
package com.dravaza.xml.xtt.xttobjects;

import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

public class InvalidElementObject {

	private XTTTreeNodeInterface errorXTT = null;
	private String errorStr = null;
	private boolean isJDBC = false;
	
	public InvalidElementObject(XTTTreeNodeInterface error_xtt,String error_str,boolean isJdbc){
		this.errorXTT = error_xtt;
		this.errorStr = error_str;
		this.isJDBC = isJdbc;
	}
		
	public InvalidElementObject(XTTTreeNodeInterface error_xtt,String error_str){
		this(error_xtt,error_str,false);
	}
	
	
	public String toString(){
		return this.errorXTT + " : " + this.errorStr;
	}
	
	public boolean isJDBC(){
		return this.isJDBC;
	}
	
	public XTTTreeNodeInterface getXTTTreeNodeInterface(){
		return this.errorXTT;
	}
	
	public String getErrorString(){
		return this.errorStr;
	}
}

/*
 * Holds the XSLT namespace URI and a small DOM helper that looks for a node by namespace URI and
 * local name. The transfer-map namespace string depends on whether LocaleManager reports the
 * DBMaker variant.
 */
package com.dravaza.xml.xtm;

import com.dravaza.ut.locale.LocaleManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XtmDef {

  public static String XSL_NAMESPACE = "http://www.w3.org/1999/XSL/Transform";

  /**
   * Yields "dbmaker.xml.XMLTransferMap" when getIsDBMaker is true, and
   * "dbmaster.xml.XMLTransferMap" otherwise.
   */
  public static String getXTMNAMESPACE() {
    String name_space = "dbmaker";
    if( !LocaleManager.getIsDBMaker() )
      name_space = "dbmaster";
    name_space += ".xml.XMLTransferMap";
    return name_space;
  }
/** Get child node by namespace and localname */
  public static Node searchNode(Element parent,
			  String uri, String name, short type) {
/* Return node or null */
    Node	tNode 			= null;
    String	nsuri			= null;
    String	localname		= null;

    // The parent itself is returned when it matches, without checking the type argument; otherwise
    // only direct children of the given node type are searched.
    nsuri = parent.getNamespaceURI();
    localname = parent.getLocalName();
    // A null namespace URI or local name, as on nodes built without namespace awareness, never
    // matches.
    if( nsuri != null && nsuri.compareTo(uri) == 0 &&
        localname != null && localname.compareTo(name) == 0 ) 
	  tNode = parent;

    if( tNode != null )
      return tNode;

    // The loop does not stop at the first hit, so with several matching children the last one is
    // returned.
    for( Node node = parent.getFirstChild(); node != null; 
       node = node.getNextSibling() ) {
      if( node.getNodeType() == type ) {
	nsuri = node.getNamespaceURI();
        localname = node.getLocalName();
        if( nsuri != null && nsuri.compareTo(uri) == 0 &&
             localname != null && localname.compareTo(name) == 0 )
          tNode = node;
      }
    }
    return tNode;
  }
}

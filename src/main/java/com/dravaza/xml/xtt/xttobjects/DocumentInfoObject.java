/*
 * Builds the XSD element declaration, or the DTD ELEMENT and ATTLIST text, for one named element
 * from its child nodes, which are Attribute and QueryElement objects. writeDuplicate first splits
 * the children into attributes and child query elements through sortChildren. When some
 * QueryElement registered through addDuplicate has a child-name list that differs from this
 * element's own, it writes a choice of content models; otherwise it hands off to write. write
 * reads only the split lists, so it needs sortChildren to have run first, and only writeDuplicate
 * triggers that. Both writers overwrite xsdStr and return it, while group_serial keeps counting
 * across calls.
 */
package com.dravaza.xml.xtt.xttobjects;

import com.dravaza.misc.XTTUt;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.util.Enumeration;
import java.util.Vector;

public class DocumentInfoObject {
	/**
	 * QueryElements sharing this element's name; each is a candidate alternative content model in
	 * writeDuplicate.
	 */
	private Vector duplicateQueryVector = new Vector(); 
	private Vector children = null;
	/**
	 * Used as the XSD type of a childless element and as the simpleContent base when there is text
	 * but no child elements.
	 */
	private String type = "xsd:string";
	private String name = null;
	/**
	 * qeVector and attVector are filled by sortChildren with child QueryElements and Attributes in
	 * child order; write reads these, not children.
	 */
	private Vector qeVector = new Vector();
	private Vector attVector = new Vector(); 
	private String xsdStr = "";
	private String dtdStr = "";
	/**
	 * When true the element carries text: #PCDATA in DTD output, mixed or simpleContent in XSD
	 * output.
	 */
	private boolean hasTextValue = false;
	/**
	 * Suffix for xsd:group names, starting at 1 and rising by one per group written, so a second
	 * call continues from where the first stopped, e.g. from item3.
	 */
	private int group_serial = 1;

	public DocumentInfoObject(Vector children,String name) {
		this.children = children;
		this.name = name;
	}
	
	public void addDuplicate(QueryElement qe){
		duplicateQueryVector.add(qe);
	}

	public void setType(String type){
		this.type = type;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getType(){
		return this.type;
	}
	
	public Vector getChildren(){
		return this.children;
	}
	
	public void setHasTextValue(boolean hasText){
		this.hasTextValue = hasText;
	}
	public boolean getHasTextValue(){
		return this.hasTextValue;
	}
	
	/**
	 * Equality is by name alone, so Vector lookups such as contains or indexOf match any object
	 * with the same element name whatever its children.
	 */
	public boolean equals(Object obj){
		if(obj instanceof DocumentInfoObject){
			DocumentInfoObject dio = (DocumentInfoObject)obj;
			return dio.name.equals(this.name);
		}else{
			return false;
		}
	}
	
	
	public String writeDuplicate(boolean isXSD){
		sortChildren();
		
		int size = duplicateQueryVector.size();
		QueryElement qe = null;
		
		// Index 0 of sa and ba stands for this element and index i+1 for duplicate i; each sa
		// entry joins that node's child element names with spaces, e.g. "a b ".
		String[] sa = new String[size + 1];
		for(int x=0;x<=size;x++){
			sa[x] = "";
		}
		
		Vector v = new Vector();
		Vector vv = null;
		// get the current attributes
		Enumeration enumeration = null;
		Object obj = null;
		if(children != null){
			enumeration = children.elements();
			while(enumeration.hasMoreElements()){
				obj = enumeration.nextElement();
				if(obj instanceof Attribute){
					v.add(obj);
				}else{
					// Every child that is not an Attribute is cast to QueryElement, so children
					// may hold only these two kinds here.
					sa[0] += ((QueryElement)obj).getLocalName()+" ";
				}
			}
		}
		
		// get the rest of the attributes
		for(int i=0;i<size;i++){
			// Attributes of every duplicate are gathered into v together with this element's own,
			// so the declaration covers their union.
			qe = (QueryElement)duplicateQueryVector.elementAt(i);
			vv = qe.getChildren();
			if(vv != null){
				enumeration = vv.elements();
				obj = null;
				while(enumeration.hasMoreElements()){
					obj = enumeration.nextElement();
					if(obj instanceof Attribute){
						v.add(obj);
					}else{
						sa[i+1] += ((QueryElement)obj).getLocalName() + " ";
					}
				}
			}
		}
		
		// sa is the array that is storing the children's names of the current index
		// ba have the same size, and this array is used to decide which index will be written
		boolean[] ba = new boolean[size+1];
		for(int i=0;i<=size;i++){
			ba[i] = true;
		}
		
		// A later entry is switched off when its name string equals an earlier entry that is still
		// on; sa = {"a b ", "a b ", "c "} gives ba = {true, false, true}. Order counts, so "a b "
		// and "b a " differ.
		for(int i=0;i<=size;i++){
			if(ba[i]){
				for(int j=i+1;j<=size;j++){
					if(sa[i].equals(sa[j])){
						ba[j] = false;
					}
				}
			}
		}
		
		// merge the attributes by name; differing types fall back to xsd:string
		int v_size = v.size();
		Vector vx = new Vector();
		Attribute a1 = null;
		Attribute a2 = null;
		// Keeps the first Attribute of each name in vx; a later one with the same name but another
		// xsdType widens the kept one to xsd:string, e.g. id as xsd:int then xsd:string leaves one
		// id of xsd:string.
		for(int i=0;i<v_size;i++){
			a1 = (Attribute)v.elementAt(i);
			if(i != 0){
				// find the attr
				int vx_size = vx.size();
				boolean b = false;
				dup_loop:for(int j=0;j<vx_size;j++){
					a2 = (Attribute)vx.elementAt(j);
					if(a1.getName().equals(a2.getName())){
						if(!a1.xsdType.equals(a2.xsdType)){
							a2.xsdType = "xsd:string";
							b = true;
						}else{
							b = true;
							break dup_loop;
						}
					}
				}
				if(!b){
					vx.add(a1);
				}
			}else{
				vx.add(a1);
			}
		}
		
		boolean overOne = false;
		// ba[0] is skipped because it is never cleared; in the example above ba[2] makes overOne
		// true, so the choice form is written.
		for(int i=1;i<=size;i++){
			if(ba[i]){
				overOne = true;
				break;
			}
		}
		
		Vector groupVector = new Vector();
		if(isXSD){
			if(overOne){
				// Write as xsd
				xsdStr = "<xsd:element name=\""+name+"\">\n";
				xsdStr += (XTTUt.buildSpaceString (2)+"<xsd:complexType>\n");
				xsdStr += (XTTUt.buildSpaceString (4)+"<xsd:choice>\n");
				QueryElement qele = null;
				// the element's own children are the first choice
				xsdStr += (XTTUt.buildSpaceString (6)+"<xsd:sequence>\n");
				for(int i=0;i<qeVector.size();i++){
					xsdStr += (XTTUt.buildSpaceString (8)+"<xsd:element ref=\""+((QueryElement)qeVector.elementAt(i)).getLocalName()+"\"/>\n");
				}
				xsdStr += (XTTUt.buildSpaceString (6)+"</xsd:sequence>\n");
				for(int i=1;i<=size;i++){
					if(ba[i]){
						qele = (QueryElement)duplicateQueryVector.elementAt(i-1);
						// The duplicate's XSD local name becomes the group name, e.g. item1, which
						// ties that QueryElement to the group written below.
						qele.setXSDLocalName(name+group_serial);
						groupVector.add(duplicateQueryVector.elementAt(i-1));
						xsdStr += (XTTUt.buildSpaceString (6)+"<xsd:group ref=\""+name+group_serial+"\"/>\n");
						group_serial++;
					}
				}
				xsdStr += (XTTUt.buildSpaceString (4)+"</xsd:choice>\n");
				
				// attributes
				int vx_size = vx.size();
				Attribute attr = null;
				if(vx_size > 0){
					for(int i=0;i<vx_size;i++){
						attr = (Attribute)vx.elementAt(i);
						xsdStr += (XTTUt.buildSpaceString (4)+"<xsd:attribute name=\""+attr.getName()+"\"");
						xsdStr += (" type=\""+attr.xsdType+"\"/>\n");
					}
				}
				
				xsdStr +=(XTTUt.buildSpaceString (2)+"</xsd:complexType>\n");
				
				xsdStr += "</xsd:element>\n";
				
				// for groups
				int groupVector_size = groupVector.size();
				qele = null;
				Vector qe_children_vector = new Vector();
				for(int i=0;i<groupVector_size;i++){
					// The vector is cleared for each group so a group lists only its own child
					// elements; a duplicate with no QueryElement children gives an empty group.
					qe_children_vector.removeAllElements();
					qele = (QueryElement)groupVector.elementAt(i);
					xsdStr +=  "<xsd:group name=\""+qele.getXSDLocalName()+"\">\n";
					if(qele.getChildren() != null){
						// get QueryElement Children
						int children_size = qele.getChildren().size();
						XTTTreeNodeInterface childXTT = null;
						for(int j=0;j<children_size;j++){
							childXTT = (XTTTreeNodeInterface)qele.getChildren().elementAt(j);
							if(childXTT instanceof QueryElement){
								qe_children_vector.add(childXTT);
							}
						}
					}
					
					int qe_children_vector_size = qe_children_vector.size();
					qele = null;
					if(qe_children_vector_size > 0){
						xsdStr += (XTTUt.buildSpaceString (2)+"<xsd:sequence>\n");
						for(int k=0;k<qe_children_vector_size;k++){
							qele = (QueryElement)qe_children_vector.elementAt(k);
							xsdStr += (XTTUt.buildSpaceString (4)+"<xsd:element ref=\"" + qele.getLocalName() + "\"/>\n");
						}
						xsdStr += (XTTUt.buildSpaceString (2)+"</xsd:sequence>\n");
					}
					xsdStr += "</xsd:group>\n";
				}
			}else{
				// Write as normal
				xsdStr = write(isXSD);
			}
		}else{
			if(overOne){
				// Write as DTD
				xsdStr = "<!ELEMENT "+name+" (";
				// print the qeVector on xsdStr first		
				QueryElement qele = null;
				if(children != null && qeVector.size() > 0){
					int qe_size = qeVector.size();
					if(qe_size > 1){
						xsdStr += " (";
					}
					for(int i=0;i<qe_size;i++){
						qele = (QueryElement)qeVector.elementAt(i);
						xsdStr += qele.getLocalName() + ", "; 	
					}
					// Trimming drops the space after the last ", " so the trailing comma can be
					// cut off.
					xsdStr = xsdStr.trim();
					if(xsdStr.endsWith(",")){
						xsdStr = xsdStr.substring(0,xsdStr.length()-1);
					}
					if(qe_size > 1){
						xsdStr += " )";
					}
					xsdStr += "|";
				}
				
				Vector tmpVector = new Vector();
				Vector childrenVector = null;
				for(int i=1;i<=size;i++){
					if(ba[i]){
						tmpVector.removeAllElements();
						qele = (QueryElement)duplicateQueryVector.elementAt(i-1);
						childrenVector = qele.getChildren();
						if(childrenVector != null){
							// get QueryElement Children
							int children_size = childrenVector.size();
							XTTTreeNodeInterface xtt = null;
							for(int y=0;y<children_size;y++){
								xtt = (XTTTreeNodeInterface)childrenVector.elementAt(y);
								if(xtt instanceof QueryElement){
									tmpVector.add(xtt);
								}
							}
							
							int tmpVector_size = tmpVector.size();
							
							if(tmpVector_size > 0){
								// write the element
								if(tmpVector_size > 1){
									xsdStr += " (";
								}
								for(int z=0;z<tmpVector_size;z++){
									qele = (QueryElement)tmpVector.elementAt(z);
									xsdStr += qele.getLocalName() + ", ";
								}
								xsdStr = xsdStr.trim();
								if(xsdStr.endsWith(",")){
									xsdStr = xsdStr.substring(0,xsdStr.length()-1);
								}
								
								if(tmpVector_size > 1){
									xsdStr += " )";
								}
								xsdStr += "|";
							}
						}
					}
				}
				// Removes the | left after the last alternative before the list is closed.
				xsdStr = xsdStr.trim();
				if(xsdStr.endsWith("|")){
					xsdStr = xsdStr.substring(0,xsdStr.length()-1);
				}
				xsdStr += (" )>\n");
				
				// attributes
				int vx_size = vx.size();
				Attribute attr = null;
				if(vx_size > 0){
					// Every merged attribute is declared as optional CDATA whatever its xsdType.
					xsdStr += (XTTUt.buildSpaceString (2)+"<!ATTLIST "+name+"\n");
					for(int i=0;i<vx_size;i++){
						attr = (Attribute)vx.elementAt(i);
						xsdStr += (XTTUt.buildSpaceString (4)+attr.getName()+" CDATA #IMPLIED\n");
					}
					xsdStr +=(XTTUt.buildSpaceString (2)+">\n");
				}				
			}else{
				// Write as normal
				xsdStr = write(isXSD);
			}
		}
		
		return xsdStr;
	}
	
	/**
	 * With children null or empty this yields "<xsd:element name="n" type="xsd:string"/>" under
	 * the default type, or a #PCDATA or EMPTY declaration in DTD form.
	 */
	public String write(boolean isXSD){
		if(isXSD){
			xsdStr = "<xsd:element name=\""+name+"\"";
			
			if(children != null && children.size() > 0){
				xsdStr += ">\n";
				// text among child elements is mixed content
				xsdStr += (XTTUt.buildSpaceString (2)+"<xsd:complexType"+(hasTextValue && qeVector.size() > 0 ? " mixed=\"true\"" : "")+">\n");
		
				if(hasTextValue){
					if(qeVector.size() > 0){
						xsdStr += (XTTUt.buildSpaceString (8)+"<xsd:sequence>\n");
						int qeVector_size = qeVector.size();
						QueryElement qe = null;
						for(int i=0;i<qeVector_size;i++){
							qe = (QueryElement)qeVector.elementAt(i);
							xsdStr +=(XTTUt.buildSpaceString (10)+"<xsd:element ref=\""+qe.getLocalName()+"\"");
							// A child query element with a non-empty command may repeat, so it
							// gets maxOccurs="unbounded".
							if(qe.getCommand() != null && qe.getCommand().length() > 0){
								xsdStr += " maxOccurs=\"unbounded\"/>\n";
							}else{
								xsdStr += " />\n";
							}
						}
						xsdStr += (XTTUt.buildSpaceString (8)+"</xsd:sequence>\n");
						
						if(attVector.size() > 0){
							int attVector_size = attVector.size();
							Attribute attr = null;
							for(int j=0;j<attVector_size;j++){
								attr = (Attribute)attVector.elementAt(j); 
								xsdStr +=(XTTUt.buildSpaceString (8)+"<xsd:attribute name=\""+attr.getName()+"\" type=\""+attr.xsdType+"\"/>\n");
							}
						}
					}else{
						// With text and no child elements, the content is simpleContent extending
						// type, and the attributes sit inside the extension.
						xsdStr += (XTTUt.buildSpaceString (4)+"<xsd:simpleContent>\n");
						xsdStr += (XTTUt.buildSpaceString (6)+"<xsd:extension base=\""+type+"\">\n");
						int attVector_size = attVector.size();
						Attribute attr = null;
						for(int j=0;j<attVector_size;j++){
							attr = (Attribute)attVector.elementAt(j);
							xsdStr +=(XTTUt.buildSpaceString (8)+"<xsd:attribute name=\""+attr.getName()+"\" type=\""+attr.xsdType+"\"/>\n");
						}
						xsdStr += (XTTUt.buildSpaceString (6)+"</xsd:extension>\n");
						xsdStr += (XTTUt.buildSpaceString (4)+"</xsd:simpleContent>\n");
					}
				}else{
					if(qeVector.size() > 0){
						xsdStr += (XTTUt.buildSpaceString (4)+"<xsd:sequence>\n");
						int qeVector_size = qeVector.size();
						QueryElement qe = null;
						for(int i=0;i<qeVector_size;i++){
							qe = (QueryElement)qeVector.elementAt(i);
							xsdStr +=(XTTUt.buildSpaceString (6)+"<xsd:element ref=\""+qe.getLocalName()+"\"");
							if(qe.getCommand() != null && qe.getCommand().length() > 0){
								xsdStr += " maxOccurs=\"unbounded\"/>\n";
							}else{
								xsdStr += " />\n";
							}
						}
						xsdStr += (XTTUt.buildSpaceString (4)+"</xsd:sequence>\n");
						if(attVector.size() > 0){
							int attVector_size = attVector.size();
							Attribute attr = null;
							for(int j=0;j<attVector_size;j++){
								attr = (Attribute)attVector.elementAt(j); 
								xsdStr +=(XTTUt.buildSpaceString (4)+"<xsd:attribute name=\""+attr.getName()+"\" type=\""+attr.xsdType+"\"/>\n");
							}
						}
					}else{
						// With no text and no child elements the complexType holds only attribute
						// declarations.
						int attVector_size = attVector.size();
						Attribute attr = null;
						for(int j=0;j<attVector_size;j++){
							attr = (Attribute)attVector.elementAt(j); 
							xsdStr +=(XTTUt.buildSpaceString (4)+"<xsd:attribute name=\""+attr.getName()+"\" type=\""+attr.xsdType+"\"/>\n");
						}						
					}
				}	
				xsdStr += (XTTUt.buildSpaceString (2)+"</xsd:complexType>\n");
				xsdStr += "</xsd:element>\n";
			}else{				
				// A null or empty type leaves the element without a type attribute.
				if(type != null && type.length() > 0){
					xsdStr += " type=\""+type+"\"";
				}
				xsdStr += "/>\n";
			}
		}else{		
			xsdStr = "<!ELEMENT "+name;
			
			if(children != null){
				int size = children.size();
				if(size > 0){
					if(qeVector.size() > 0){
						// text among child elements is mixed content: (#PCDATA | a | b)*
						if(hasTextValue){
							xsdStr +=" (#PCDATA | ";
						}else{
							xsdStr += " (";
						}
						int qe_size = qeVector.size();
						QueryElement qe = null;
						// incase of duplications
						Vector writedQENameVector = new Vector();
						for(int i=0;i<qe_size;i++){
							qe = (QueryElement)qeVector.elementAt(i);
							if(writedQENameVector.indexOf(qe.getLocalName()) < 0){
								writedQENameVector.add(qe.getLocalName());
								xsdStr += qe.getLocalName();
								// The separator is " | " for mixed content, "*, " when a child has
								// both a query name and a command, and ", " otherwise; a with both
								// and plain b give "<!ELEMENT n (a*, b) >".
								if(hasTextValue){
									xsdStr += " | ";
								}else if(qe.getQueryName() != null && qe.getQueryName().length() > 0 && qe.getCommand() != null && qe.getCommand().length() > 0){
									xsdStr += "*, ";
								}else{
									xsdStr += ", ";
								}
							}
						}
						xsdStr = xsdStr.trim();
						// With text, children a and b give "(#PCDATA | a | b" before ")* >" closes
						// it.
						if(xsdStr.endsWith(",") || xsdStr.endsWith("|")){
							xsdStr = xsdStr.substring(0,xsdStr.length()-1).trim();
						}
						xsdStr += hasTextValue ? ")* >\n" : ") >\n";						
					}else{
						if(hasTextValue){
							xsdStr += " (#PCDATA) >\n";
						}else{
							xsdStr += " EMPTY >\n";
						}
					}
					
					// write the Attribute
					if(attVector.size() > 0){
						int att_size = attVector.size();
						Attribute attr = null;
						xsdStr += (XTTUt.buildSpaceString (2)+"<!ATTLIST "+name+"\n");
						for(int j=0;j<att_size;j++){
							attr = (Attribute)attVector.elementAt(j);
							xsdStr +=(XTTUt.buildSpaceString (4)+attr.getName()+" CDATA #IMPLIED\n");
						}
						xsdStr +=(XTTUt.buildSpaceString (2)+">\n");
					}
				}else{
					if(hasTextValue){
						xsdStr += " (#PCDATA) >\n";
					}else{
						xsdStr += " EMPTY >\n";
					}	
				}
			}else{
				if(hasTextValue){
					xsdStr += " (#PCDATA) >\n";
				}else{
					xsdStr += " EMPTY >\n";
				}
			}
		}
		
		return xsdStr;
	}
		
	// Separate the children into AttributeElements and QueryElements
	private void sortChildren(){
		if(children != null){
			int size = children.size();
			XTTTreeNodeInterface childXTT = null;
			for(int j=0;j<size;j++){
				childXTT = (XTTTreeNodeInterface)children.elementAt(j);
				if(childXTT instanceof QueryElement){
					qeVector.add(childXTT);
				}else if(childXTT instanceof Attribute){
					attVector.add(childXTT);
				}
			}
			// children is the same Vector passed to the constructor, so anyone else holding it
			// sees the reordering.
			children.removeAllElements();
			if(attVector.size() > 0){
				children.addAll(attVector);
			}
			if(qeVector.size() > 0){
				children.addAll(qeVector);
			}			
		}
	}

}

/*
 * Acts as a combo box editor backed by a CharField. setItem shows an Attribute's link value, a
 * QueryElement's link text, any other object's toString, or empty text for null. getItem returns
 * the field's current text.
 */
package com.dravaza.ut;

import com.dravaza.ut.textField.CharField;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

public class ComboEditorField implements ComboBoxEditor{
	
	CharField aCharField  = new CharField(255,true);
	Object curItem = null;
	
	public Component getEditorComponent(){
		return aCharField;
	}
	
	public void addActionListener(ActionListener l){
		aCharField.addActionListener(l);
	}
	
	public void removeActionListener(ActionListener l){
		aCharField.removeActionListener(l);
	}
	
	public void selectAll(){
		aCharField.selectAll();
	}
	
	/**
	 * Returns the typed String even when setItem was given an Attribute or QueryElement, so
	 * curItem is not what the combo box gets back.
	 */
	public Object getItem(){
		Object retVal = aCharField.getText();
		return retVal;
	}
	
	public void setItem(Object anObject){
		curItem = anObject;
		if(curItem!=null){
			if(curItem instanceof Attribute){
				Attribute att = (Attribute) curItem;
				aCharField.setText(att.getLinkValue());
			}else if(curItem instanceof QueryElement){
				QueryElement qe = (QueryElement) curItem;
				aCharField.setText(qe.getLinkTextValue());
			}else{
				aCharField.setText(curItem.toString());
			}
		}else{
			aCharField.setText("");
		}
	}
	
	
}

package com.dravaza.ut.comp;

import com.dravaza.ut.GuiUt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action that invokes a named method of a target object by reflection.
 */
public class ReflectionAction extends AbstractAction
{
    private String methodname = "";
    private Object target = "";
    Component jc = null;

    /**
     * Constructor of ReflectionAction.
     *
     * @param target Target
     * @param methodname Method name
     * @param name Action name
     * @param icon Icon
     *
     * @see javax.swing.AbstractAction
     */
    public ReflectionAction(Object target, String methodname, String name, Icon icon)
    {
	super(name, icon);
	this.target = target;
	this.methodname = methodname;
    }

    /**
     * Constructor of ReflectionAction.
     *
     * @param target Target
     * @param methodname Method name
     *
     */
    public ReflectionAction(Object target, String methodname)
    {
	this.target = target;
	this.methodname = methodname;
    }

    /**
     * Perform the action.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
	// For a Component target the wait cursor is shown during the call, and it is reset below even
	// when the call fails, because exceptions are caught here.
	if (target instanceof Component)
	{
	    jc = (Component)(target);
	    jc.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	try
	{
	    // getMethod matches parameter types exactly, so the target needs a public method whose
	    // parameter is the event's runtime class (ActionEvent when e is null).
	    Class argTypes[] = new Class[1];
	    if (e != null)
		argTypes[0] = e.getClass();
	    else
		argTypes[0] = ActionEvent.class;
	    Method method = target.getClass().getMethod(methodname, argTypes);
	    Object argList[] = new Object[1];
	    argList[0] = e;
	    method.invoke(target, argList);
	}
	catch (OutOfMemoryError oome)
	{
	    GuiUt.showOutOfMemoryErrorDlg(oome);
	}
	catch (Exception ex)
	{
	    // A missing method or a failing call is only printed. Nothing is rethrown to the caller of
	    // the action.
	    ex.printStackTrace();
	    System.out.println("target=" + target + " methodname=" + methodname);
	    System.out.println(ex.getMessage());
	}

	if (jc != null)
	{
	    jc.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
    }
}

/*
 * Forwards each list selection change to a public method, named at construction, on a target
 * object, calling it by reflection with the event; failures are printed, and an out-of-memory
 * error opens a dialog instead.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.GuiUt;

import java.lang.reflect.Method;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReflectionListSelection implements ListSelectionListener
{
    private String  methodname = "";
    private Object  target = "";

    public ReflectionListSelection(Object target, String method) 
    {
        this.target = target;
        methodname = method;
    }

    public void valueChanged(ListSelectionEvent e )
    {   
        Method targetMethod = null;
        
        try 
        {
            Class[] argTypes = new Class[]  {e.getClass()};
            // getMethod needs a public method whose parameter type is exactly the event's runtime
            // class, and the lookup is repeated on every event.
            targetMethod = target.getClass().getMethod(methodname, argTypes);
            
            Object[] args = new Object[]    {e};
            targetMethod.invoke(target, args);
        }
        catch(OutOfMemoryError oome)
        {
            GuiUt.showOutOfMemoryErrorDlg(oome);
        }
        catch(Exception ex)
        {
            System.out.println("method=" + targetMethod);
            System.out.println(ex.getMessage());
        }
    }
}

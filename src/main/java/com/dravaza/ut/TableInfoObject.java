package com.dravaza.ut;

/**
 * A TableInfoObject is the object that shown in table/view information in
 * main frame.
 */
public class TableInfoObject implements ComboBoxObject
{
    /**
     * These empty defaults let an instance from the no-argument constructor print as "".
     */
    public String owner = "";
    public String name = "";
    public String precision = "";
    public String scale = "";
    public String type = "";
    public String nullable = "";
    public String loginUserName = "";
    boolean isView = false;
    boolean isIncludeView = true;

    /**
     * Constructor of TableInfoObject.
     *
     * @param owner Table owner name
     * @param name Table or view name
     * @param isView true for view, false for table
     * @param isIncludeView true to prefix the text with "(View)" or "(Table)"
     * @param loginUserName user whose own objects are shown without owner
     *
     */
    public TableInfoObject(String owner, String name, boolean isView,
        boolean  isIncludeView, String loginUserName)
    {
        this.owner = owner;
        this.name = name;
        this.isView = isView;
        this.isIncludeView = isIncludeView;
	this.loginUserName = loginUserName;
    }

    /**
     * With isIncludeView false, toString() takes the plain owner/name branch with no "(View)" or
     * "(Table)" prefix.
     */
    public TableInfoObject()
    {
	isIncludeView = false;
    }

    public TableInfoObject(String owner, String name, boolean isView,
        boolean  isIncludeView, String type, String precision, String scale,
        String nullable, String loginUserName)
    {
        this.owner = owner;
        this.name = name;
        this.isView = isView;
        this.isIncludeView = isIncludeView;
        this.type = type;
        this.precision = precision;
        this.scale = scale;
        this.nullable = nullable;
	this.loginUserName = loginUserName;
    }

    public String getOwner()
    {
        return owner;
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public String getPrecision()
    {
        return precision;
    }

    public String getScale()
    {
        return scale;
    }

    public String getNullable()
    {
        return nullable;
    }

    public boolean isView()
    {
        return isView;
    }

    public String toString()
    {
        // This branch calls equalsIgnoreCase on owner, so owner must not be null here. The other
        // branch accepts null parts. The comparison ignores case, so owner "ABC" with login "abc"
        // shows only the name after the prefix.
        if (isIncludeView)
        {
            if (isView)
            {
		/**
		 * if it's a view's information, the information
		 * will show as "(View)OWNER.VIEWNAME"
		 */
		if (owner.equalsIgnoreCase(loginUserName))
		    return "(View)" + GuiUt.getIDString(name);
		else
                    return "(View)" + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name);
            }
            else
            {
		/**
		 * if it's a table's information, the information will show as
		 * "(Table)OWNER.TABLENAME"
		 */
		if (owner.equalsIgnoreCase(loginUserName))
		    return "(Table)" + GuiUt.getIDString(name);
		else
                    return "(Table)" + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name);
            }
        }
        else // show owner and/or name
        {
            // An empty or null part is dropped with no stray dot: only the owner gives the owner
            // alone, and neither part gives "".
            if (owner == null || owner.length() == 0)
            {
                if (name == null || name.length() == 0)
                {
                    return "";
                }
                else
                {
                    return GuiUt.getIDString(name);
                }
            }
            else
            {
                if (name == null || name.length() == 0)
                {
                    return GuiUt.getIDString(owner);
                }
                else
                {
                    return GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name);
                }
            }
        }
    }

    /**
     * Implementation for interface ComboBoxObject
     */
    public void setValue(String name)
    {
        // Only the name is replaced; owner and view settings are kept.
        this.name = name;
    }
}

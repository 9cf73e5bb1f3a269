package com.dravaza.xml.xttinterface;

/**
 * A node with display settings, read and written by their codes:
 * 0 abbreviation, 1 indent, 2 linebreak, 3 linebreakchar, 4 display_mode,
 * 5 null_handling, 6 lo_mode, 7 null_handling of a query element.
 */
public interface DisplaySettingInterface {

    /**
     * Values are strings for every code, the numeric and mode settings included; the code must be
     * one of the eight listed above.
     */
    public String getValue(short variable);

    public void setValue(short variable, String value);
}

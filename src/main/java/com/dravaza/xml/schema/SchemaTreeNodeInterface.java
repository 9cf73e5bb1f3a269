package com.dravaza.xml.schema;

import com.dravaza.xml.xttinterface.TreeNodeInterface;

/**
 * A table or view of the schema tree that can be dragged into a template.
 */
public interface SchemaTreeNodeInterface extends TreeNodeInterface {

    /**
     * Owner and table name together identify the node in database metadata.
     */
    public String getOwnerName();

    public String getTableName();
}

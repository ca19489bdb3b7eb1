/*
 * Describes one collection by id and name, tied to a brand through brand_id, with an item count
 * and a favorite flag, all read-only.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class Collection  implements Serializable {
    /**
     * This is the same value as Brand's UID, which changes nothing, since Java checks it only
     * against the same class name.
     */
    private static final long serialVersionUID = -6646742855569752036L;

    protected Integer collection_id;
    protected Integer brand_id;
    protected String collection_name;
    protected Integer collection_count;
    protected Integer is_favorite;

    public Integer getCollectionId() { return collection_id; }
    public Integer getBrandId() { return brand_id;}
    public String getCollectionName() { return collection_name; }
    public Integer getCollectionCount() { return collection_count; }
    public Integer getIsFavorite() { return is_favorite; }

}

package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A block of a home page.
 */
public class AppBlock extends RealmObject {
    @PrimaryKey
    private String blockId;
    private String type;
    private String title;

    public String getBlockId() {
        return blockId;
    }
}

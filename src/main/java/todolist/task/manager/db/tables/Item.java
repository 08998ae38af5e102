package todolist.task.manager.db.tables;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class Item {

    /**
     * Shared by the column mapping below and the ItemDAO filters, so renaming it changes both.
     */
    public static final String NAME_FIELD_URL = "url";

    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(canBeNull = false, columnName = NAME_FIELD_URL, dataType = DataType.INTEGER)
    private int wallpaperId;
    private String wallpaperName;

    /**
     * OrmLite calls this constructor when it builds objects from query results, before filling in
     * the mapped columns.
     */
    public Item() {
        this.wallpaperId = 0;
        this.wallpaperName = "";
    }

    public Item(int wallpaperId, String wallpaperName) {
        this.wallpaperId = wallpaperId;
        this.wallpaperName = wallpaperName;
    }

    public int getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(int wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public String getWallpaperName() {
        return wallpaperName;
    }

    public void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }
}

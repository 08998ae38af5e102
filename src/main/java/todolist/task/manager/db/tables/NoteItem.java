/*
 * Maps one note row: a generated id, name, description, creation value, colour, password number
 * and favourite flag. Each column name is held in a public constant so the DAOs can filter and
 * sort by it. NoteDAO reads and deletes these objects. MainFragmentAdapter shows the name and
 * passes getId to NoteListDAO to count the tasks whose note_id equals it.
 */
package todolist.task.manager.db.tables;

import com.j256.ormlite.field.DatabaseField;

public class NoteItem {

    public static final String NAME_FIELD_NAME_NOTE = "name_note";
    public static final String NAME_FIELD_DESC = "desc";
    public static final String NAME_FIELD_CREATED_LONG = "created_long";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_ID = "id";
    public static final String NAME_FIELD_PASSWORD = "password";
    public static final String NAME_FIELD_IS_FAVORITE = "is_favorite";

    /**
     * Assigned by the database when the row is inserted. It stays 0 on an object that has not been
     * stored yet.
     */
    @DatabaseField(generatedId = true, columnName = NAME_FIELD_ID)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_NAME_NOTE)
    private String noteName;

    @DatabaseField(columnName = NAME_FIELD_DESC)
    private String noteDesc;

    @DatabaseField(columnName = NAME_FIELD_CREATED_LONG)
    private long noteCreatedLong;

    @DatabaseField(columnName = NAME_FIELD_COLOR)
    private int noteColor;

    /**
     * The no-argument constructor sets this to -1, while the other numeric fields start at 0.
     */
    @DatabaseField(columnName = NAME_FIELD_PASSWORD)
    private int notePassword;

    @DatabaseField(columnName = NAME_FIELD_IS_FAVORITE)
    private boolean isFavorite;

    /**
     * OrmLite uses this constructor for every row it reads, then overwrites these defaults with
     * the column values.
     */
    public NoteItem() {
        this.noteName = "";
        this.noteDesc = "";
        this.noteCreatedLong = 0L;
        this.noteColor = 0;
        this.notePassword = -1;
        this.isFavorite = false;
    }

    /**
     * Leaves Id at 0, so the database assigns the id when the object is created.
     */
    public NoteItem(String noteName, String noteDesc, long noteCreatedLong, int noteColor, int notePassword, boolean isFavorite) {
        this.noteName = noteName;
        this.noteDesc = noteDesc;
        this.noteCreatedLong = noteCreatedLong;
        this.noteColor = noteColor;
        this.notePassword = notePassword;
        this.isFavorite = isFavorite;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNoteDesc() {
        return noteDesc;
    }

    public void setNoteDesc(String noteDesc) {
        this.noteDesc = noteDesc;
    }

    public int getNoteColor() {
        return noteColor;
    }

    public void setNoteColor(int noteColor) {
        this.noteColor = noteColor;
    }

    public long getNoteCreatedLong() {
        return noteCreatedLong;
    }

    public void setNoteCreatedLong(long noteCreatedLong) {
        this.noteCreatedLong = noteCreatedLong;
    }

    public int getId() {
        return Id;
    }

    /**
     * Setting the id makes id-based DAO calls, such as queryForId or deleteItem, target the row
     * with that id.
     */
    public void setId(int id) {
        this.Id = id;
    }

    public int getNotePassword() {
        return notePassword;
    }

    public void setNotePassword(int notePassword) {
        this.notePassword = notePassword;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}

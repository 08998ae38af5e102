/*
 * Maps one task row owned by a note: a generated id, the owning note's id in note_id, a name, a
 * checked flag and a time value. NoteListDAO filters on note_id to gather a note's tasks, so
 * noteIdNote must equal the NoteItem id for the task to be listed or counted.
 */
package todolist.task.manager.db.tables;

import com.j256.ormlite.field.DatabaseField;

public class NoteListItem {

    public static final String NAME_FIELD_NAME_NOTE = "name";
    public static final String NAME_FIELD_NOTE_ID = "note_id";
    /**
     * Uses the same column name as NoteItem's creation field, but here it maps to
     * noteNotificationTime.
     */
    public static final String NAME_FIELD_CREATED_LONG = "created_long";
    public static final String NAME_FIELD_ID = "id";
    public static final String NAME_FIELD_IS_CHECKED = "is_checked";

    @DatabaseField(columnName = NAME_FIELD_ID, generatedId = true)
    private int Id;

    /**
     * A plain int column with no foreign-key or cascade mapping. NoteDAO.deleteItem removes only
     * the note row, so the note's tasks stay in this table.
     */
    @DatabaseField(columnName = NAME_FIELD_NOTE_ID)
    private int noteIdNote;

    @DatabaseField(columnName = NAME_FIELD_NAME_NOTE)
    private String noteName;

    @DatabaseField(columnName = NAME_FIELD_IS_CHECKED)
    private boolean noteIsChecked;

    @DatabaseField(columnName = NAME_FIELD_CREATED_LONG)
    private long noteNotificationTime;

    /**
     * OrmLite builds each queried row through this constructor, then overwrites the defaults with
     * the column values.
     */
    public NoteListItem() {
        this.noteIdNote = 0;
        this.noteName = "";
        this.noteIsChecked = false;
        this.noteNotificationTime = 0L;
    }

    /**
     * The first argument links the task to its note. Id stays 0 until the database assigns it on
     * insert.
     */
    public NoteListItem(int noteIdNote, String noteName, boolean noteIsChecked, long notificationTime) {
        this.noteIdNote = noteIdNote;
        this.noteName = noteName;
        this.noteIsChecked = noteIsChecked;
        this.noteNotificationTime = notificationTime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getNoteIdNote() {
        return noteIdNote;
    }

    public void setNoteIdNote(int noteIdNote) {
        this.noteIdNote = noteIdNote;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public boolean isNoteIsChecked() {
        return noteIsChecked;
    }

    public void setNoteIsChecked(boolean noteIsChecked) {
        this.noteIsChecked = noteIsChecked;
    }

    public long getNoteNotificationTime() {
        return noteNotificationTime;
    }

    public void setNoteNotificationTime(long noteNotificationTime) {
        this.noteNotificationTime = noteNotificationTime;
    }
}

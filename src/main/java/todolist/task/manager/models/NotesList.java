/*
 * Holds a row's name and checked state while it is edited. With the no-argument constructor a row
 * starts with an empty name and unchecked, and its id and noteId stay 0.
 */
package todolist.task.manager.models;

/**
 * One row of a list being created, before it is stored as a NoteListItem.
 */
public class NotesList {
    private int id;
    private String name;
    private boolean isChecked;
    private int noteId;

    /**
     * Gives an empty string rather than null, so reading the name of a new row never yields null.
     */
    public NotesList() {
        this.name = "";
        this.isChecked = false;
    }

    public NotesList(int id, String name, boolean isChecked, int noteId) {
        this.id = id;
        this.name = name;
        this.isChecked = isChecked;
        this.noteId = noteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}

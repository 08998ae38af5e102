/*
 * Accesses NoteListItem rows, the task entries linked to a note through the note_id column.
 * getItemsByNoteId supplies the task count that MainFragmentAdapter shows on each note card.
 */
package todolist.task.manager.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import todolist.task.manager.db.tables.NoteListItem;

public class NoteListDAO extends BaseDaoImpl<NoteListItem, Integer> {

    public NoteListDAO(ConnectionSource connectionSource, Class<NoteListItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<NoteListItem> getAllItems() throws SQLException {
        return queryForAll();
    }

    public NoteListItem getItem(Integer noteListId) throws SQLException {
        return queryForId(noteListId);
    }

    /**
     * Filters on the task's own generated id, so it removes a single task, not all the tasks of a
     * note.
     */
    public void deleteItem(int noteListId) throws SQLException {
        DeleteBuilder<NoteListItem, Integer> deleteBuilder = this.deleteBuilder();
        deleteBuilder.where().eq(NoteListItem.NAME_FIELD_ID, noteListId);
        deleteBuilder.delete();
    }

    /**
     * Filters on note_id and sorts by id descending, so tasks with higher ids come first. An
     * unknown note id yields an empty list.
     */
    public List<NoteListItem> getItemsByNoteId(int noteId) throws SQLException {
        QueryBuilder<NoteListItem, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where()
                .eq(NoteListItem.NAME_FIELD_NOTE_ID, noteId);
        queryBuilder.orderBy(NoteListItem.NAME_FIELD_ID, false);
        PreparedQuery<NoteListItem> preparedQuery = queryBuilder.prepare();
        List<NoteListItem> noteList = this.query(preparedQuery);
        return noteList;
    }

}

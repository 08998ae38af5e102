/*
 * Queries and deletes NoteItem rows through OrmLite. It offers exact and partial name lookups,
 * sorting by a column the caller chooses, and fetching the note with the highest generated id.
 * Each query method builds a QueryBuilder, prepares it and returns the resulting list.
 */
package todolist.task.manager.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import todolist.task.manager.db.tables.NoteItem;

public class NoteDAO extends BaseDaoImpl<NoteItem, Integer> {

    public NoteDAO(ConnectionSource connectionSource, Class<NoteItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void updateTable(Integer noteId) throws SQLException {

    }

    public List<NoteItem> getAllItems() throws SQLException {
        return queryForAll();
    }

    /**
     * queryForId returns null when no row has this id.
     */
    public NoteItem getItem(Integer noteId) throws SQLException {
        return queryForId(noteId);
    }

    /**
     * Filters on the generated id column, so it removes at most one note.
     */
    public void deleteItem(int noteId) throws SQLException {
        DeleteBuilder<NoteItem, Integer> deleteBuilder = this.deleteBuilder();
        deleteBuilder.where().eq(NoteItem.NAME_FIELD_ID, noteId);
        deleteBuilder.delete();
    }

    /**
     * Exact match on name_note. Several notes can share a name, which is why a list is returned.
     */
    public List<NoteItem> getItemByName(String noteName) throws SQLException {
        QueryBuilder<NoteItem, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where()
                .eq(NoteItem.NAME_FIELD_NAME_NOTE, noteName);
        PreparedQuery<NoteItem> preparedQuery = queryBuilder.prepare();
        List<NoteItem> noteList = this.query(preparedQuery);
        return noteList;
    }

    public List<NoteItem> getListByContainsName(String noteName) throws SQLException {
        // Wraps the text in % wildcards for LIKE, so "shop" becomes "%shop%" and matches any name
        // containing it. Any % or _ typed by the user also acts as a wildcard.
        noteName = "%" + noteName + "%";
        QueryBuilder<NoteItem, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where()
                .like(NoteItem.NAME_FIELD_NAME_NOTE, noteName);
        PreparedQuery<NoteItem> preparedQuery = queryBuilder.prepare();
        List<NoteItem> noteList = this.query(preparedQuery);
        return noteList;
    }

    /**
     * bySortBy is a raw column name, such as NoteItem.NAME_FIELD_CREATED_LONG. isASC true sorts
     * ascending and false sorts descending.
     */
    public List<NoteItem> getListSortBy(String bySortBy, boolean isASC) throws SQLException {
        QueryBuilder<NoteItem, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.orderBy(bySortBy, isASC);
        PreparedQuery<NoteItem> preparedQuery = queryBuilder.prepare();
        List<NoteItem> noteList = this.query(preparedQuery);
        return noteList;
    }

    /**
     * Sorts by id descending and keeps one row, so the list holds the note with the highest id, or
     * is empty when the table has no rows.
     */
    public List<NoteItem> getLastItem() throws SQLException {
        QueryBuilder<NoteItem, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.limit(1L);
        queryBuilder.orderBy(NoteItem.NAME_FIELD_ID, false);
        PreparedQuery<NoteItem> preparedQuery = queryBuilder.prepare();
        List<NoteItem> noteList = this.query(preparedQuery);
        return noteList;
    }

}

/*
 * Reads and deletes Item rows through OrmLite, keyed by an Integer id. The lookup by wallpaper id
 * and the delete both filter on the url column, which holds the item's wallpaperId rather than its
 * generated id.
 */
package todolist.task.manager.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import todolist.task.manager.db.tables.Item;

public class ItemDAO extends BaseDaoImpl<Item, Integer> {

    public ItemDAO(ConnectionSource connectionSource, Class<Item> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Item> getAllItems() throws SQLException {
        return queryForAll();
    }

    public Item getItem(Integer itemId) throws SQLException {
        return queryForId(itemId);
    }

    /**
     * Deletes every row whose url column equals the argument, so several rows can go at once. If
     * no row matches, nothing is deleted and no error is raised.
     */
    public void deleteItem(int itemId) throws SQLException {
        DeleteBuilder<Item, Integer> deleteBuilder = this.deleteBuilder();
        deleteBuilder.where().eq(Item.NAME_FIELD_URL, itemId);
        deleteBuilder.delete();
    }

    /**
     * Filters on the url column, that is the stored wallpaperId, and returns all matches. The list
     * is empty when no row matches.
     */
    public List<Item> getItemByName(int wallpaperId) throws SQLException {
        QueryBuilder<Item, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where()
                .eq(Item.NAME_FIELD_URL, wallpaperId);
        PreparedQuery<Item> preparedQuery = queryBuilder.prepare();
        List<Item> itemList = this.query(preparedQuery);
        return itemList;
    }

}

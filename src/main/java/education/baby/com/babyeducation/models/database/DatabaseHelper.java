/*
 * Keeps the app's local SQLite store through ORMLite. A single shared helper opens the database,
 * creates one table for each class in TABLES, and rebuilds them all when the version number rises.
 * The class circle methods work alongside ClassCircleDao. Saving a post replaces its picture,
 * comment and praise rows, matched by the classcircle_id column. Loading a post turns what was
 * read back into the lists the rest of the app uses. An upgrade drops every table, so stored rows
 * do not survive a version change.
 */
package education.baby.com.babyeducation.models.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.ClassCirclePic;
import education.baby.com.babyeducation.entry.CommentBean;
import education.baby.com.babyeducation.entry.ConstactInfo;
import education.baby.com.babyeducation.entry.PraiseBean;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The ORMLite helper over the app's database: one table for each entry the DAOs keep.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "baby_education.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which drops and recreates every
     * table in TABLES.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Both onCreate and onUpgrade walk this array, so an entity added here gets its table created
     * and dropped with the rest.
     */
    private static final Class<?>[] TABLES = {ConstactInfo.class, ClassCircleItem.class,
            ClassCirclePic.class, CommentBean.class, PraiseBean.class};

    /**
     * Guarded by the class lock that getHelper takes.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The one helper of the application, created on first use.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The application context is kept, so the helper outlives whichever activity first
            // asked for it.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // createTableIfNotExists leaves an existing table and its rows as they are.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // A failed create is rethrown unchecked, since onCreate cannot throw SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag makes ORMLite ignore errors, so a table that does not exist yet is
                // skipped instead of aborting the upgrade.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Recreates the now empty tables on the same connection source.
        onCreate(database, connectionSource);
    }

    /**
     * Replaces the stored pictures, comments and praise of a class circle post with its lists
     * (the post's own row is kept through ClassCircleDao).
     */
    public void saveCircleChildren(ClassCircleItem item) throws SQLException {
        Dao<ClassCirclePic, Integer> picDao = getDao(ClassCirclePic.class);
        Dao<CommentBean, Integer> commentDao = getDao(CommentBean.class);
        Dao<PraiseBean, Integer> praiseDao = getDao(PraiseBean.class);
        // Old rows of all three child tables are deleted first, so a post saved twice does not
        // keep its earlier pictures, comments or praise next to the new ones.
        for (Dao<?, Integer> dao : new Dao[]{picDao, commentDao, praiseDao}) {
            DeleteBuilder<?, Integer> delete = dao.deleteBuilder();
            // The post's id selects the rows; a post with no stored children deletes nothing.
            delete.where().eq("classcircle_id", item.getId());
            delete.delete();
        }
        if (item.getPics() != null) {
            // A null picture list leaves the post with no picture rows at all after the delete
            // above.
            for (ClassCirclePic pic : item.stringToPicObject()) {
                picDao.create(pic);
            }
        }
        if (item.getComments() != null) {
            for (CommentBean comment : item.getComments()) {
                // Comments go through createOrUpdate, while pictures and praise are always
                // inserted as new rows.
                commentDao.createOrUpdate(comment);
            }
        }
        if (item.getPraise() != null) {
            for (PraiseBean praise : item.getPraise()) {
                praiseDao.create(praise);
            }
        }
    }

    /**
     * Fills the lists of a post read from its table with its stored pictures, comments and
     * praise.
     */
    public void loadCircleChildren(ClassCircleItem item) {
        item.setPics(item.picObjectToString());
        // Copies into new ArrayLists and turns a null stored collection into an empty list, so
        // callers get a list they can change and never null.
        item.setComments(item.getDbComments() == null ? new ArrayList<CommentBean>() : new ArrayList<>(item.getDbComments()));
        item.setPraise(item.getDbPraises() == null ? new ArrayList<PraiseBean>() : new ArrayList<>(item.getDbPraises()));
    }
}

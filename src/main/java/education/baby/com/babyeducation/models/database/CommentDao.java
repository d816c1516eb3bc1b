/*
 * Local storage for comment beans: writes go through an ORMLite Dao obtained from the shared
 * DatabaseHelper, and reads select rows by their id column. Errors are printed and swallowed, so
 * callers get no signal of failure.
 */
package education.baby.com.babyeducation.models.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import education.baby.com.babyeducation.entry.CommentBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommentDao implements DBOperation<CommentBean> {
    private DatabaseHelper helper;
    private Context context;
    private Dao<CommentBean, Integer> dao;

    /**
     * When the helper or Dao lookup throws, dao remains null and later calls fail quietly inside
     * their catch blocks.
     */
    public CommentDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(CommentBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(CommentBean commentBean) {
        try {
            dao.createOrUpdate(commentBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(final CommentBean commentBean) {
        try {
            dao.delete(commentBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void update(CommentBean commentBean) {
        try {
            dao.update(commentBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<CommentBean> getAllData(int id) {
        List<CommentBean> list = new ArrayList<>();
        try {
            // Returns every row whose id column equals the argument, or the initial empty list if
            // the query throws.
            list = dao.queryBuilder().where().eq("id", id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

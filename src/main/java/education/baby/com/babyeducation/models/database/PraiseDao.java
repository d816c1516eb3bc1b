/*
 * Saves, removes and looks up praise records in the local database using an ORMLite Dao from the
 * shared DatabaseHelper. Every method catches and prints its own exception, so failed writes are
 * silent and a failed lookup yields an empty list.
 */
package education.baby.com.babyeducation.models.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import education.baby.com.babyeducation.entry.PraiseBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PraiseDao implements DBOperation<PraiseBean> {

    private DatabaseHelper helper;
    private Context context;
    private Dao<PraiseBean, Integer> dao;

    /**
     * Setup failure leaves dao null; later calls then throw inside their try blocks and are only
     * logged.
     */
    public PraiseDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(PraiseBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(PraiseBean praiseBean) {
        try {
            // createOrUpdate chooses between insert and update by whether a row with this id
            // already exists.
            dao.createOrUpdate(praiseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(PraiseBean praiseBean) {
        try {
            dao.delete(praiseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(PraiseBean praiseBean) {
        try {
            dao.update(praiseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<PraiseBean> getAllData(int id) {
        List<PraiseBean> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().where().eq("id", id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

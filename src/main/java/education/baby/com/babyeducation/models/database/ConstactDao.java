/*
 * Keeps contact records in the local database through an ORMLite Dao from the shared
 * DatabaseHelper. Besides the shared add, delete and update operations it offers a no-argument
 * getAllData that returns the whole table. Exceptions are printed and swallowed throughout.
 */
package education.baby.com.babyeducation.models.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import education.baby.com.babyeducation.entry.ConstactInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConstactDao implements DBOperation<ConstactInfo> {

    private DatabaseHelper helper;
    private Context context;
    private Dao<ConstactInfo, Integer> constactDao;

    /**
     * If setup throws, constactDao stays null and every later operation only prints an exception.
     */
    public ConstactDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            constactDao = helper.getDao(ConstactInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(ConstactInfo constactInfo) {
        try {
            // Insert-or-update keyed on the object's id, so saving the same contact twice keeps
            // one row.
            constactDao.createOrUpdate(constactInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(ConstactInfo constactInfo) {
        try {
            constactDao.delete(constactInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(ConstactInfo constactInfo) {
        try {
            constactDao.update(constactInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ConstactInfo> getAllData(int id) {
        return null;
    }

    public List<ConstactInfo> getAllData() {
        List<ConstactInfo> list = new ArrayList<>();
        try {
            // queryForAll reads the whole table; on failure the empty list created above is
            // returned instead.
            list = constactDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}

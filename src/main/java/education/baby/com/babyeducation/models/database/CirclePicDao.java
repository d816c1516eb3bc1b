/*
 * Persists class-circle picture records through an ORMLite Dao taken from the shared
 * DatabaseHelper, offering add, delete, update and a lookup by id. Every operation catches its own
 * exception and prints it, so callers never see a failure: writes simply do nothing and the lookup
 * returns an empty list.
 */
package education.baby.com.babyeducation.models.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import education.baby.com.babyeducation.entry.ClassCirclePic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CirclePicDao implements DBOperation<ClassCirclePic> {

    private DatabaseHelper helper;
    private Context context;
    private Dao<ClassCirclePic,Integer> dao;

    /**
     * If setup fails, dao stays null and every later call just prints the resulting exception.
     */
    public CirclePicDao(Context context) {
        this.context=context;
        try {
            helper=DatabaseHelper.getHelper(context);
            dao=helper.getDao(ClassCirclePic.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(ClassCirclePic circlePicDao) {
        try {
            // createOrUpdate inserts when no row has this object's id and updates that row
            // otherwise.
            dao.createOrUpdate(circlePicDao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(ClassCirclePic circlePicDao) {
        try {
            dao.delete(circlePicDao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(ClassCirclePic circlePicDao) {
        try {
            dao.update(circlePicDao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ClassCirclePic> getAllData(int id) {
        List<ClassCirclePic> list=new ArrayList<>();
        try {
            list=dao.queryBuilder().where().eq("id",id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

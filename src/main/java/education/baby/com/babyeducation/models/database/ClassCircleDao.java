/*
 * Stores class-circle feed items in the local database via an ORMLite Dao from the shared
 * DatabaseHelper and reads them back filtered by class or by student. Both reads sort by id
 * descending, so the highest id comes first. Exceptions are printed and swallowed, so writes
 * become no-ops and reads return an empty list.
 */
package education.baby.com.babyeducation.models.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import education.baby.com.babyeducation.entry.ClassCircleItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClassCircleDao implements DBOperation<ClassCircleItem> {

    private DatabaseHelper helper;
    private Context context;
    private Dao<ClassCircleItem, Integer> classCircleDao;

    /**
     * A failed setup leaves classCircleDao null, so each later call prints a NullPointerException
     * instead of working.
     */
    public ClassCircleDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            classCircleDao = helper.getDao(ClassCircleItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(ClassCircleItem classCircleItem) {
        try {
            // Inserts a new row or overwrites the one with the same id, so re-adding a fetched
            // item does not duplicate it.
            classCircleDao.createOrUpdate(classCircleItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(ClassCircleItem classCircleItem) {
        try {
            classCircleDao.delete(classCircleItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(ClassCircleItem classCircleItem) {
        try {
            classCircleDao.update(classCircleItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ClassCircleItem> getAllData(int classId) {
        List<ClassCircleItem> list = new ArrayList<>();
        try {
            list = classCircleDao.queryBuilder().orderBy("id", false).where().eq("classId", classId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same ordering as getAllData but keyed on the studentId column; items with ids 3, 9 and 5
     * come back as 9, 5, 3.
     */
    public List<ClassCircleItem> getMyRecord(int studentId) {
        List<ClassCircleItem> list = new ArrayList<>();
        try {
            list = classCircleDao.queryBuilder().orderBy("id", false).where().eq("studentId", studentId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

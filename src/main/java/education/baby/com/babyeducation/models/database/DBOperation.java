/*
 * Shared contract for the per-table helpers: add, delete, update, query by int.
 */
package education.baby.com.babyeducation.models.database;

import java.util.List;

public interface DBOperation<T> {
    void add(T t);

    void delete(T t);

    void update(T t);

    List<T> getAllData(int id);
}

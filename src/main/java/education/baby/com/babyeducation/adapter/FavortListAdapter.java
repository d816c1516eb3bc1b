package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import education.baby.com.babyeducation.entry.PraiseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The praise of a post for a FavortListView, which shows the names itself.
 */
public class FavortListAdapter extends BaseAdapter {

    private List<PraiseBean> datas = new ArrayList<>();

    /**
     * Keeps the list itself; a null list is ignored.
     */
    public void setDatas(List<PraiseBean> datas) {
        if (datas != null) {
            this.datas = datas;
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public PraiseBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Not used: FavortListView lays the names out on one line.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

/*
 * Lists photo tasks as rows with a rounded thumbnail, file name and progress bar. getView reuses
 * rows through a TaskHolder stored in the row's tag. It loads the image from the task's path with
 * Glide and sets the bar's maximum and current values from the task's size and progress. The list
 * can be swapped with setDatas or edited in place through getDatas.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.PhotoTaskInfo;
import education.baby.com.babyeducation.models.images.GlideRoundTransform;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.SpringProgressView;

import java.util.ArrayList;
import java.util.List;

public class PhotoTaskAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoTaskInfo> datas = new ArrayList<>();

    public PhotoTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_task, null);
            holder = new TaskHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskHolder) convertView.getTag();
        }
        PhotoTaskInfo info = getItem(position);
        holder.fileNameView.setText(info.getFileName());
        // The same mipmap shows while loading and replaces an image that fails to load. Glide ties
        // the request to picView, so a reused row's earlier load gives way to this one.
        Glide.with(context).load(info.getPath())
                .transform( new GlideRoundTransform(context, 4)).placeholder
                (R.mipmap.head_class).error(R.mipmap.head_class).into(holder.picView);

        // The maximum is set before the current value, so the bar has its range when the progress
        // arrives.
        holder.progressView.setMaxCount(info.getSize());
        holder.progressView.setCurrentCount(info.getProgress());
        LogUtil.d("-------getView:"+info.getSize()+" "+info.getProgress());
        return convertView;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public PhotoTaskInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<PhotoTaskInfo> getDatas() {
        return datas;
    }

    /**
     * The given list is kept, not copied, so later edits to it appear when the list is redrawn. A
     * null list would fail in getCount.
     */
    public void setDatas(List<PhotoTaskInfo> datas) {
        this.datas = datas;
    }

    static class TaskHolder {
        @Bind(R.id.pic_view)
        ImageView picView;
        @Bind(R.id.progress_view)
        SpringProgressView progressView;
        @Bind(R.id.file_name_view)
        TextView fileNameView;

        TaskHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

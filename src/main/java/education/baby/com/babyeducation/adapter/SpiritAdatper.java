/*
 * Shows one row per SpiritInfo record: a name, the check time with a label chosen by getIo(), and
 * buttons for a picture and a video. getView fills a new or recycled row and shows each button
 * only when its URL is non-empty. Button clicks are routed by row position to the OnItemBtnClick
 * listener held in the adapter. The click handlers read that field when clicked, not when bound,
 * so the listener can be set at any time.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.callback.OnItemBtnClick;
import education.baby.com.babyeducation.entry.SpiritInfo;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

public class SpiritAdatper extends BaseListAdapter<SpiritInfo> {

    private Context context;
    /**
     * Read at click time by the row handlers. It stays null until setOnItemBtnClick is called, and
     * clicks are ignored while it is null.
     */
    private OnItemBtnClick onItemBtnClick;

    public SpiritAdatper(Context context){
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_security_spirit,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final SpiritInfo spiritInfo  = getItem(position);
        // The student name goes into the view bound as timeView; the time itself appears in
        // descView.
        viewHolder.timeView.setText(spiritInfo.getStudentName());
        // The label starts as a generic text and is replaced only when getIo() is exactly 0 or 1.
        // Any other value keeps the generic text.
        String cont = "校园";
        if(spiritInfo.getIo() == 0){
            cont = "进入校园";
        }else if(spiritInfo.getIo() == 1){
            cont = "离开校园";
        }
        // DateUtil converts the check time from the YYYY_MM_DD_HH_MM_SS style to the HH_MM style.
        // The result is placed before the label, separated by three spaces.
        cont = DateUtil.StringToString(spiritInfo.getCheckTime(), DateStyle.YYYY_MM_DD_HH_MM_SS,DateStyle.HH_MM)+"   "+cont;
        viewHolder.descView.setText(cont);
        // Both branches set visibility explicitly because a recycled row may still carry the state
        // of an earlier item.
        if(TextUtils.isEmpty(spiritInfo.getCheckPicUrl())){
            viewHolder.picBtn.setVisibility(View.GONE);
        }else{
            viewHolder.picBtn.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(spiritInfo.getCheckVideoUrl())){
            viewHolder.videoBtn.setVisibility(View.GONE);
        }else{
            viewHolder.videoBtn.setVisibility(View.VISIBLE);
        }
        // The separator reads the visibilities set just above, so it must come after them. It
        // shows only when both buttons are visible.
        if(viewHolder.picBtn.getVisibility() == View.VISIBLE && viewHolder.videoBtn.getVisibility() == View.VISIBLE){
            viewHolder.separateView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.separateView.setVisibility(View.GONE);
        }
        // New listeners are attached on every bind so that a recycled row reports its current
        // position, not the one it was first created for.
        viewHolder.picBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemBtnClick != null){
                    onItemBtnClick.onPicBtnClick(position);
                }
            }
        });
        viewHolder.videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemBtnClick != null){
                    onItemBtnClick.onVideoBtnClick(position);
                }
            }
        });
        return convertView;
    }


    public OnItemBtnClick getOnItemBtnClick() {
        return onItemBtnClick;
    }

    public void setOnItemBtnClick(OnItemBtnClick onItemBtnClick) {
        this.onItemBtnClick = onItemBtnClick;
    }

    static class ViewHolder {
        @Bind(R.id.pic_btn)
        View picBtn;
        @Bind(R.id.video_btn)
        View videoBtn;
        @Bind(R.id.time_view)
        TextView timeView;
        @Bind(R.id.desc_view)
        TextView descView;
        @Bind(R.id.separate)
        View separateView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Binds homework detail entries (ResponseBean.NoreadPerson) to recycled list rows that show text,
 * an optional voice clip and an optional picture grid. Each row's views are looked up once through
 * a ButterKnife-bound ViewHolder kept in the row's tag. The adapter holds one shared playIndex.
 * The row at that position shows a running voice animation, and every other row shows the static
 * voice icon. Voice taps go to an OnVoiceClick listener with the row position, and picture taps
 * open SharePicPrevewActivity on the tapped picture.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ResponseBean;
import education.baby.com.babyeducation.ui.SharePicPrevewActivity;
import education.baby.com.babyeducation.utils.Utils;
import education.baby.com.babyeducation.view.MyGridView;

import java.util.ArrayList;

public class HWDetailAdapter extends BaseListAdapter<ResponseBean.NoreadPerson> {

    private Context context;
    /**
     * Position of the row whose voice animation runs; -1 matches no position, so no row animates
     * until setPlayIndex gives a real index.
     */
    private int playIndex = -1;
    private OnVoiceClick onVoiceClick;

    public HWDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A supplied convertView is reused; the holder created at inflation is stored in its tag,
        // so later reuses skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hw_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ResponseBean.NoreadPerson hwDetail = getItem(position);

        viewHolder.contentView.setText(hwDetail.getContent());
        // The voice block is hidden when the audio URL is null or empty, and shown otherwise.
        if (TextUtils.isEmpty(hwDetail.getAudioUrl())) {
            viewHolder.voiceParentView.setVisibility(View.GONE);
        } else {
            viewHolder.voiceParentView.setVisibility(View.VISIBLE);
        }
        if (hwDetail.getOperType() == 0) {
            //parent 0
            viewHolder.voiceView.setBackgroundResource(R.drawable.bg_my_voice);
            viewHolder.hwTipView.setImageResource(R.mipmap.ic_hw_detail_parent);
        } else if (hwDetail.getOperType() == 1) {
            // teacher 1
            viewHolder.voiceView.setBackgroundResource(R.drawable.bg_teacher_voice);
            viewHolder.hwTipView.setImageResource(R.mipmap.ic_hw_detail_teacher);
        }
        viewHolder.voiceLengthView.setText(Utils.secToTime(hwDetail.getAudioLength()));

        if (TextUtils.isEmpty(hwDetail.getImgUrl())) {
            viewHolder.picGridView.setVisibility(View.GONE);
        } else {
            viewHolder.picGridView.setVisibility(View.VISIBLE);
            // A fresh NewsPicAdatper is built on every bind, so the grid never keeps pictures from
            // a row this view showed earlier.
            final NewsPicAdatper picAdatper = new NewsPicAdatper(context);

            // The grid is display-only: add and delete buttons are off and their callbacks do
            // nothing, so only preview acts.
            picAdatper.setIsShowAddBtn(false);
            picAdatper.setIsShowDelBtn(false);
            picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
                @Override
                public void addPic() {
                    //empty
                }

                @Override
                public void preview(int position) {
                    // Passes the full picture list and the tapped index so the preview opens on
                    // that picture, with is_local_picture set to false.
                    Intent intent = new Intent(context, SharePicPrevewActivity.class);
                    intent.putStringArrayListExtra("news_pic_list", (ArrayList<String>) picAdatper.getPics());
                    intent.putExtra("is_local_picture", false);
                    intent.putExtra("preview_pager_index", position);
                    context.startActivity(intent);
                }

                @Override
                public void delete(int position) {
                    //empty
                }
            });

            String picUrl = hwDetail.getImgUrl();
            // The image field holds comma-separated URLs; for example "a.jpg,b.jpg" yields two
            // grid entries in that order.
            String[] split = picUrl.split(",");
            for (String p : split) {
                picAdatper.getPics().add(p);
            }
            viewHolder.picGridView.setAdapter(picAdatper);
        }

        // The listener is set again on every bind so a recycled view reports its current position,
        // not the one it first showed.
        viewHolder.voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVoiceClick != null) {
                    onVoiceClick.voiceClick(position);
                }
            }
        });
        // A recycled view may still carry a running AnimationDrawable in its tag from the row it
        // showed before; it is stopped and the tag cleared before this row's state is applied.
        if ((viewHolder.voiceView).getTag() != null) {
            AnimationDrawable tag = (AnimationDrawable) (viewHolder.voiceView).getTag();
            tag.stop();
            (viewHolder.voiceView).setTag(null);
        }
        // Only the row matching playIndex animates; its drawable is stored in the tag so the next
        // rebind of this view can stop it.
        if (playIndex == position) {
            viewHolder.voiceView.setImageResource(R.anim.voice_play_anim);
            AnimationDrawable drawable = (AnimationDrawable) viewHolder.voiceView.getDrawable();
            drawable.start();
            (viewHolder.voiceView).setTag(drawable);
        } else {
            viewHolder.voiceView.setImageResource(R.mipmap.ic_voice);
        }


        return convertView;
    }

    public void setOnVoiceClick(OnVoiceClick onVoiceClick) {
        this.onVoiceClick = onVoiceClick;
    }

    static class ViewHolder {
        @Bind(R.id.content_view)
        TextView contentView;
        @Bind(R.id.voice_view)
        ImageView voiceView;
        @Bind(R.id.voice_length_view)
        TextView voiceLengthView;
        @Bind(R.id.voice_parent_view)
        LinearLayout voiceParentView;
        @Bind(R.id.pic_grid_view)
        MyGridView picGridView;
        @Bind(R.id.ic_hw_tip_view)
        ImageView hwTipView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public int getPlayIndex() {
        return playIndex;
    }

    /**
     * Only assigns the field; rows pick up the new index the next time getView runs for them.
     */
    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public interface OnVoiceClick{
        void voiceClick(int position);
    }
}

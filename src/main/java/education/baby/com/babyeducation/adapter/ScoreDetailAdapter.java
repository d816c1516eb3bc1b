/*
 * Renders one row per ScoreDetailInfo: subject and score, plus optional average, max, min and
 * ranking columns. The ClassScoreInfo passed to the constructor decides once which optional
 * columns appear. getView reuses recycled row views through a tagged ViewHolder and fills them
 * from getItem(position).
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassScoreInfo;
import education.baby.com.babyeducation.entry.ScoreDetailInfo;

public class ScoreDetailAdapter extends BaseListAdapter<ScoreDetailInfo> {

    private Context context;
    /**
     * Supplies the show flags for average, max, min and ranking. It is dereferenced on every
     * getView call, so it must not be null.
     */
    private ClassScoreInfo scoreInfo;

    public ScoreDetailAdapter(Context context, ClassScoreInfo scoreInfo){
        this.context = context;
        this.scoreInfo = scoreInfo;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored as the tag. Recycled rows read that tag instead of looking the views up
        // again.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score_detail,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        ScoreDetailInfo scoreDetailInfo = getItem(position);
        // Columns are only ever hidden here, never made visible again. Every row reads its flags
        // from the same scoreInfo, so a recycled row already has the right visibility.
        if(!scoreInfo.isShowAve()){
            viewHolder.averageView.setVisibility(View.GONE);
        }
        if(!scoreInfo.isShowMax()){
            viewHolder.maxView.setVisibility(View.GONE);
        }
        if(!scoreInfo.isShowMin()){
            viewHolder.minView.setVisibility(View.GONE);
        }
        if(!scoreInfo.isShowRanking()){
            viewHolder.paimingView.setVisibility(View.GONE);
        }
        viewHolder.kemuView.setText(scoreDetailInfo.getSubject());
        // Numbers are turned into text by concatenating with an empty string, so a score of 95
        // becomes "95". Passing an int to setText would be read as a resource id instead.
        viewHolder.chengjiView.setText(""+scoreDetailInfo.getScore());
        viewHolder.paimingView.setText(""+scoreDetailInfo.getRanking());
        viewHolder.minView.setText(""+scoreDetailInfo.getMin());
        viewHolder.maxView.setText(""+scoreDetailInfo.getMax());
        viewHolder.averageView.setText(""+scoreDetailInfo.getAve());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.kemu_view)
        TextView kemuView;
        @Bind(R.id.chengji_view)
        TextView chengjiView;
        @Bind(R.id.average_view)
        TextView averageView;
        @Bind(R.id.max_view)
        TextView maxView;
        @Bind(R.id.min_view)
        TextView minView;
        @Bind(R.id.paiming_view)
        TextView paimingView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

/*
 * Binds each JiangyiInfo in the inherited list to a row showing its title and description, keeping
 * the row's two text views in a ViewHolder stored in the row's tag.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.JiangyiInfo;

/**
 * Lists handout documents (JiangyiInfo), each row with its title and description.
 */
public class DocListAdapter extends BaseListAdapter<JiangyiInfo> {

    private Context context;

    public DocListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row builds a holder; every row this adapter hands out carries one, which
        // the else branch relies on.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doc_jiangyi, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.doc_title_view);
            holder.descView = (TextView) convertView.findViewById(R.id.doc_desc_view);
            // The tag carries the holder, so a recycled row is bound without any findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JiangyiInfo info = getItem(position);
        holder.titleView.setText(info.getTitle());
        holder.descView.setText(info.getDescription());
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are set once, when the row is
     * inflated.
     */
    static class ViewHolder {
        TextView titleView;
        TextView descView;
    }
}

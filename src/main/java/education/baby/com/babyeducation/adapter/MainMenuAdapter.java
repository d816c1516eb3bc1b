/*
 * Fills the cells of a draggable dynamic grid menu, where each cell shows a MainMenu entry's
 * background, icon, label and an optional tip badge. Each cell view is inflated once and then
 * recycled through a ViewHolder stored in the view's tag, so each call to getView only rewrites
 * the field values for the current position.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.MainMenu;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class MainMenuAdapter extends BaseDynamicGridAdapter {
    private Context context;
    private OnMenuClick onMenuClick;

    public void setOnMenuClick(OnMenuClick onMenuClick) {
        this.onMenuClick = onMenuClick;
    }

    /**
     * Callback contract for menu cell clicks, reporting the grid position of the clicked cell.
     */
    public interface OnMenuClick {
        void onMenuClick(int position);
    }

    /**
     * Both constructors pass the column count to the dynamic-grid base and keep the context for
     * inflating cells in getView.
     */
    public MainMenuAdapter(Context context, int columnCount) {
        super(context, columnCount);
        this.context = context;
    }

    public MainMenuAdapter(Context context,
                           List<?> items,
                           int columnCount) {
        super(context, items, columnCount);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's XML layout attributes are not applied;
            // the grid gives the cell its layout params when it attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_menu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The base adapter stores items untyped, so every item must be a MainMenu or this cast
        // throws ClassCastException.
        MainMenu mainMenu = (MainMenu) getItem(position);
        // Visibility is set in both branches because a recycled cell may still show the badge
        // state of the item it held before.
        if (mainMenu.isShowTip()) {
            holder.menuTipView.setVisibility(View.VISIBLE);
        } else {
            holder.menuTipView.setVisibility(View.GONE);
        }
        holder.menuBtn.setBackgroundResource(mainMenu.getBgRes());
        holder.menuBtn.setImageResource(mainMenu.getIconRes());
        holder.menuTextView.setText(mainMenu.getText());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.menu_tip_view)
        TextView menuTipView;
        @Bind(R.id.menu_btn)
        ImageView menuBtn;
        @Bind(R.id.menu_text_view)
        TextView menuTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Feeds a list of class circle posts to a list view, building each row from a recycled or newly
 * inflated item layout. getView fills in the avatar, name, relative time and text. It then chooses
 * which action buttons to show by comparing the logged-in user's id, read from the application
 * singleton, with the post's author. Delete, shield, comment, collect, share and praise clicks are
 * routed to the CirclePresenter given through setCirclePresenter. Praises and comments are shown
 * through adapters that each row creates once and refills on every bind. The item's type code
 * decides whether the image grid, a video cover or neither is shown.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.config.CommentConfig;
import education.baby.com.babyeducation.dialog.CommentDialog;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.CommentBean;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.PraiseBean;
import education.baby.com.babyeducation.models.images.GlideRoundTransform;
import education.baby.com.babyeducation.presenter.CirclePresenter;
import education.baby.com.babyeducation.spannable.ISpanClick;
import education.baby.com.babyeducation.ui.HeadPreviewActivity;
import education.baby.com.babyeducation.ui.SharePicPrevewActivity;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.StringUtils;
import education.baby.com.babyeducation.utils.Utils;
import education.baby.com.babyeducation.view.ExPandTextView;
import education.baby.com.babyeducation.view.classcircle.CommentListView;
import education.baby.com.babyeducation.view.classcircle.FavortListView;
import education.baby.com.babyeducation.view.classcircle.MultiImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassCircleAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list so getCount works before setDatas is called. setDatas stores the
     * caller's list object itself, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    private List<ClassCircleItem> datas = new ArrayList<>();
    /**
     * Set after construction; handlers that test for null skip the presenter call until it is set.
     */
    private CirclePresenter mPresenter;

    public ClassCircleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.mPresenter = presenter;
    }

    public List<ClassCircleItem> getDatas() {
        return datas;
    }

    /**
     * A null argument is ignored and the previous list is kept, so datas is never null.
     */
    public void setDatas(List<ClassCircleItem> datas) {
        if (datas != null) this.datas = datas;
    }

    /**
     * Returns the item's own type code; the switch at the end of getView shows the image grid for
     * 1, hides both the grid and the video for 2, and shows the video cover for 3.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ClassCircleItem getItem(int position) {
        return datas.get(position);
    }

    /**
     * The position doubles as the id, so an id refers to a slot in the list rather than to a
     * particular post.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A row is inflated only when there is no view to recycle. The holder is stored in the
        // view's tag, so a recycled row gets back the same holder and the same child adapters.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_circle, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // The image grid is not among the fields bound by ButterKnife, so it is looked up
            // here; if the layout lacks it, the field stays null.
            MultiImageView multiImageView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
            if (null != multiImageView) {
                holder.multiImageView = multiImageView;
            }

            // Each row owns one comment adapter and one praise adapter for its whole life; later
            // binds swap only the data lists inside them.
            holder.commentAdapter = new CommentAdapter(mContext);
            holder.favortListAdapter = new FavortListAdapter();

            holder.favortListview.setAdapter(holder.favortListAdapter);
            holder.commentListView.setAdapter(holder.commentAdapter);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ClassCircleItem circleItem = datas.get(position);

        final String name = circleItem.getParentName();
        final String headImg = circleItem.getAvatar();
        final String content = circleItem.getRecordText();
        final long createTime = circleItem.getAddTime();
        final List<PraiseBean> favortDatas = circleItem.getPraise();
        final List<CommentBean> commentsDatas = circleItem.getComments();
        final List<String> photos = circleItem.getPics();

        // A null list and an empty list are treated alike: both count as no praises or no
        // comments.
        boolean hasFavort = false;
        boolean hasComment = false;

        if (favortDatas != null && favortDatas.size() > 0) {
            hasFavort = true;
        }
        if (commentsDatas != null && commentsDatas.size() > 0) {
            hasComment = true;
        }

        // Loads the avatar through BitmapUtil.getPicThum with argument 75, rounds it with radius
        // 4, and shows the default head image while loading or on error.
        Glide.with(mContext)
                .load(BitmapUtil.getPicThum(headImg, 75))
                .placeholder(R.mipmap.head_class)
                .error(R.mipmap.head_class)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(mContext, 4))
                .into(holder.headItemView);

        holder.nameItemView.setText(name);
        // java.util.Date reads createTime as milliseconds since the epoch; StringUtils turns it
        // into the relative time text.
        holder.timeItemView.setText(StringUtils.friendly_time(new Date(createTime)));
        holder.contentItemView.setContentText(content);
        // Null or empty text hides the expandable text view entirely instead of leaving a blank
        // gap.
        holder.contentItemView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        holder.headItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw avatar address, not the thumbnail, to the preview screen under
                // the "head_photo_url" extra.
                Intent intent = new Intent(mContext, HeadPreviewActivity.class);
                intent.putExtra("head_photo_url", headImg);
                mContext.startActivity(intent);
            }
        });

        // The user and user id are held as finals so the comment listeners created below can
        // compare them with each commenter when clicked.
        final AppUserInfo user = BabyApplication.getInstance().getUserInfo();
        final int appUserId = user.getData().getResponse().getUser().getUsrId();


        // The post's author sees delete and share; the collect button is hidden on the author's
        // own posts.
        if (appUserId == circleItem.getParentId()) {
            holder.deleteItemBtn.setVisibility(View.VISIBLE);
            holder.collectionParentView.setVisibility(View.VISIBLE);
            holder.shareBtn.setVisibility(View.VISIBLE);
            holder.collectionBtn.setVisibility(View.GONE);
            holder.deleteItemBtn.setText("删除");
            holder.deleteItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first listener only closes the dialog; the second closes it and then
                    // asks the presenter to delete this post.
                    DialogUtil.getCommonDialog(mContext, "", "确定删除该条记录?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mPresenter != null) mPresenter.deleteCircle(circleItem);
                        }
                    }).show();
                }
            });
        } else if ("2".equals("2")) {

            // A director sees the button relabelled as the shield action, while other users have
            // it hidden.
            if (BabyApplication.getInstance().getUserInfo().getData().getResponse().isDirector()) {
                holder.deleteItemBtn.setText("屏蔽此条");
                holder.deleteItemBtn.setVisibility(View.VISIBLE);
            } else {
                holder.deleteItemBtn.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is hidden; after confirmation it calls
            // shieldSns for this post.
            holder.deleteItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getCommonDialog(mContext, "", "确认屏蔽该条记录?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            if (mPresenter != null) mPresenter.shieldSns(circleItem);

                        }
                    }).show();
                }
            });
            holder.collectionParentView.setVisibility(View.GONE);
        } else {
            holder.deleteItemBtn.setVisibility(View.GONE);
            holder.collectionParentView.setVisibility(View.VISIBLE);
            holder.collectionBtn.setVisibility(View.VISIBLE);
            holder.shareBtn.setVisibility(View.GONE);
        }

        // A CommentConfig holding only the post starts a top-level comment; replies below also
        // fill replyId and replyName.
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    CommentConfig config = new CommentConfig();
                    config.classCircleItem = circleItem;
                    mPresenter.showEditTextBody(config);

                }
            }
        });

        // Collecting only goes one way here: if the post is already marked isFav, the click is
        // ignored.
        holder.collectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null && !circleItem.isFav()) {
                    mPresenter.collection(circleItem);

                }
            }
        });

        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.share(circleItem);

                }
            }
        });

        //赞
        holder.zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses add or cancel from the post's current praise flag; the button's label
                // and selected state are refreshed from the same flag further down.
                if (circleItem.isHadFraise()) {
                    mPresenter.cancelPraise(circleItem);
                } else {
                    mPresenter.addPraise(circleItem);
                }
            }
        });


        //判断是否显示点赞评论布局
        if (!hasFavort && !hasComment) {
            // When both lists are empty, the whole praise and comment block is hidden, so the
            // branch below runs only if at least one list has entries.
            holder.digCommentBody.setVisibility(View.GONE);
        } else {
            // 显示点赞控件
            if (hasFavort) {
                holder.favortListview.setSpanClickListener(new ISpanClick() {
                    @Override
                    public void onClick(int pos) {
                        String useName = favortDatas.get(pos).getUsrName();
                        int userId = favortDatas.get(pos).getUsrId();
                    }
                });
                // The row's adapter may still hold another post's praises from an earlier bind, so
                // the new list is set and the adapter notified before the view is shown.
                holder.favortListAdapter.setDatas(favortDatas);
                holder.favortListAdapter.notifyDataSetChanged();
                holder.favortListview.setVisibility(View.VISIBLE);
            } else {
                holder.favortListview.setVisibility(View.GONE);
            }

            // 显示评论控件
            if (hasComment) {
                // 点击评论：自己的评论弹出操作框，否则回复
                holder.commentListView.setOnItemClick(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        // commentPosition indexes commentsDatas, the same list handed to
                        // commentAdapter below, so the positions line up.
                        CommentBean comment = commentsDatas.get(commentPosition);
                        if (appUserId == comment.getUsrId()) {
                            CommentDialog dialog = new CommentDialog(mContext, mPresenter, comment, circleItem);
                            dialog.show();
                        } else {
                            if (mPresenter != null) {
                                CommentConfig config = new CommentConfig();
                                config.classCircleItem = circleItem;
                                // Filling replyId and replyName turns the input into a reply to
                                // this commenter instead of a new top-level comment.
                                config.replyId = comment.getUsrId();
                                config.replyName = comment.getUsrName();
                                mPresenter.showEditTextBody(config);
                            }
                        }
                    }
                });

                //长按删除这条评论
                holder.commentListView.setOnItemLongClick(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentBean comment = commentsDatas.get(commentPosition);
                        // The comment's author and any director get the comment dialog; a long
                        // press from anyone else does nothing.
                        if (appUserId == comment.getUsrId() || ("2".equals("2") && user.getData().getResponse().isDirector())) {
                            CommentDialog dialog = new CommentDialog(mContext, mPresenter, comment, circleItem);
                            dialog.show();
                        }
                    }
                });

                // As with praises, the recycled adapter is pointed at this post's comments and
                // notified so no stale comments stay on screen.
                holder.commentAdapter.setDatas(commentsDatas);
                holder.commentAdapter.notifyDataSetChanged();
                holder.commentListView.setVisibility(View.VISIBLE);
            } else {
                holder.commentListView.setVisibility(View.GONE);
            }

            // Shown after the branches above have set each child list's visibility, since at least
            // one of the two lists has entries here.
            holder.digCommentBody.setVisibility(View.VISIBLE);
        }

        //控制点赞评论条目上下线的显示
        holder.linDig.setVisibility((hasFavort && hasComment) ? View.VISIBLE : View.GONE);


        // Label and selected state are set on every bind, so a recycled row never keeps the
        // previous post's praise state.
        if (circleItem.isHadFraise()) {
            holder.zanBtn.setText("取消");
            holder.zanBtn.setSelected(true);
        } else {
            holder.zanBtn.setText("赞");
            holder.zanBtn.setSelected(false);
        }

        // The collect button's selected state follows isFav on every bind, for the same recycling
        // reason.
        if (circleItem.isFav()) {
            holder.collectionBtn.setSelected(true);
        } else {
            holder.collectionBtn.setSelected(false);
        }

        // Uses the same type code as getItemViewType.
        switch (getItemViewType(position)) {
            case 1:
                holder.videoParentView.setVisibility(View.GONE);
                holder.multiImageView.setVisibility(View.VISIBLE);
                // A type 1 post with a null or empty picture list also hides the grid.
                if (photos != null && photos.size() > 0) {
                    holder.multiImageView.setList(photos);
                    holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(mContext, SharePicPrevewActivity.class);
                            intent.putExtra("is_local_picture", false);
                            intent.putExtra("news_pic_list", (ArrayList<String>) photos);
                            intent.putExtra("preview_pager_index", position);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.multiImageView.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.multiImageView.setVisibility(View.GONE);
                holder.videoParentView.setVisibility(View.GONE);
                break;
            case 3:
                holder.multiImageView.setVisibility(View.GONE);
                holder.videoParentView.setVisibility(View.VISIBLE);
                //使用glide加载视频封面缩略图
                Glide.with(mContext)
                        .load(BitmapUtil.getPicThum(circleItem.getRecordPic(), 500))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.head_class)
                        .error(R.mipmap.head_class)
                        .into(holder.videoView);

                // Clicking the cover hands the post's video address to Utils.playVideo.
                holder.videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.playVideo(mContext, circleItem.getRecordVideo());
                    }
                });

                break;
            default:
                break;
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.head_item_view)
        ImageView headItemView;
        @Bind(R.id.name_item_view)
        TextView nameItemView;
        MultiImageView multiImageView;
        @Bind(R.id.content_item_view)
        ExPandTextView contentItemView;
        @Bind(R.id.time_item_view)
        TextView timeItemView;
        @Bind(R.id.delete_item_btn)
        TextView deleteItemBtn;
        @Bind(R.id.collection_btn)
        TextView collectionBtn;
        @Bind(R.id.collection_parent_view)
        LinearLayout collectionParentView;
        @Bind(R.id.share_tbn)
        TextView shareBtn;
        @Bind(R.id.zan_btn)
        TextView zanBtn;
        @Bind(R.id.comment_btn)
        TextView commentBtn;
        @Bind(R.id.favort_listview)
        FavortListView favortListview;
        @Bind(R.id.lin_dig)
        View linDig;
        @Bind(R.id.comment_list_view)
        CommentListView commentListView;
        @Bind(R.id.digCommentBody)
        LinearLayout digCommentBody;
        @Bind(R.id.video_view)
        ImageView videoView;
        @Bind(R.id.video_parent_view)
        View videoParentView;


        CommentAdapter commentAdapter;
        FavortListAdapter favortListAdapter;


        /**
         * Binding happens once per inflated row, because getView creates a holder only when
         * convertView is null.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

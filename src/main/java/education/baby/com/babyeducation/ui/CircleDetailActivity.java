/*
 * Shows one class-circle post in detail and lets the user comment on it, reply to others, copy or
 * delete their own comments, delete their own post and share it. onCreate reads the post id from
 * the class_circle_id extra and asks GrowUpEditPresenter for the post. getClassCircle stores the
 * answer in circleItem, and initData fills every view from it. Comment entry goes through
 * CirclePresenter: updateEditTextBodyVisible keeps the reply target in mCommentConfig, and the
 * Enter key sends the typed text with that config. Result callbacks change circleItem's comment
 * list in place, and a successful post delete is announced on the bus before the screen closes.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.CommentAdapter;
import education.baby.com.babyeducation.adapter.FavortListAdapter;
import education.baby.com.babyeducation.config.CommentConfig;
import education.baby.com.babyeducation.dialog.CommentDialog;
import education.baby.com.babyeducation.dialog.ShareDialog;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.CommentBean;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCircleResult;
import education.baby.com.babyeducation.entry.NetworkEntry.CommentOperationResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OneCircleItemResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.PraiseOperationResult;
import education.baby.com.babyeducation.entry.PraiseBean;
import education.baby.com.babyeducation.entry.ShareEntry;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.models.images.GlideRoundTransform;
import education.baby.com.babyeducation.presenter.CirclePresenter;
import education.baby.com.babyeducation.presenter.GrowUpEditPresenter;
import education.baby.com.babyeducation.spannable.ISpanClick;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.CommonUtils;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.ShareUtils;
import education.baby.com.babyeducation.utils.StringUtils;
import education.baby.com.babyeducation.utils.Utils;
import education.baby.com.babyeducation.view.ExPandTextView;
import education.baby.com.babyeducation.view.classcircle.CommentListView;
import education.baby.com.babyeducation.view.classcircle.FavortListView;
import education.baby.com.babyeducation.view.classcircle.MultiImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CircleDetailActivity extends BaseActivity implements GrowUpEditPresenter.GrowUpEditView, CirclePresenter.ClassCircleView {
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.head_item_view)
    ImageView headItemView;
    @Bind(R.id.name_item_view)
    TextView nameItemView;
    @Bind(R.id.content_item_view)
    ExPandTextView contentItemView;
    @Bind(R.id.multiImagView)
    MultiImageView multiImagView;
    @Bind(R.id.video_view)
    ImageView videoView;
    @Bind(R.id.video_parent_view)
    RelativeLayout videoParentView;
    @Bind(R.id.time_item_view)
    TextView timeItemView;
    @Bind(R.id.delete_item_btn)
    TextView deleteItemBtn;
    @Bind(R.id.lin_dig)
    View linDig;
    @Bind(R.id.state_view)
    TextView stateView;
    @Bind(R.id.favort_listview)
    FavortListView favortListview;
    @Bind(R.id.comment_list_view)
    CommentListView commentListView;
    @Bind(R.id.digCommentBody)
    LinearLayout digCommentBody;
    @Bind(R.id.comment_btn)
    TextView commentBtn;
    @Bind(R.id.share_tbn)
    TextView shareBtn;
    /**
     * Both adapters are replaced on each initData call and attached to their list views there.
     * They stay null until the first post has been shown.
     */
    CommentAdapter commentAdapter;
    FavortListAdapter favortListAdapter;
    @Bind(R.id.comment_edit_view)
    EditText commentEditView;
    @Bind(R.id.bottom_view)
    LinearLayout bottomView;
    /**
     * The post on screen. It is null until getClassCircle succeeds. addComment and deleteComment
     * change its comment list in place rather than reloading it.
     */
    private ClassCircleItem circleItem;
    /**
     * -1 is the getIntExtra default, so a missing extra and an explicit -1 both end the activity
     * in onCreate.
     */
    private int circleId = -1;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Reply target for the next comment sent with Enter, holding the post plus an optional replyId
     * and replyName. It becomes null when addComment hides the input.
     */
    private CommentConfig mCommentConfig;
    /**
     * Loads and deletes the post, while mPresenter handles comments. Both are created only when
     * the id is valid and take this activity as their view.
     */
    private GrowUpEditPresenter growUpEditPresenter;
    private CirclePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before this point because both branches below use bound views
        // or finish.
        circleId = getIntent().getIntExtra("class_circle_id", -1);
        if (circleId == -1) {
            displayToast("参数错误");
            finish();
        } else {
            titleView.setText("详情");
            cancelBtn.setText("完成");
            // INVISIBLE rather than GONE keeps the title bar's layout unchanged while the confirm
            // button is unused.
            confirmBtn.setVisibility(View.INVISIBLE);
            growUpEditPresenter = new GrowUpEditPresenter(this);
            mPresenter = new CirclePresenter(this);
            growUpEditPresenter.getOneCircle(circleId);
            commentEditView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean flag = false;
                    // Enter is consumed on both its down and up events so it never reaches the
                    // EditText as a newline. The comment is sent only on ACTION_DOWN, so one press
                    // sends once.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            setSoftInputVisible(View.GONE);
                            String comment = commentEditView.getText().toString();
                            // Empty text still hides the input bar and keyboard, but nothing is
                            // sent. The field is not cleared here; updateEditTextBodyVisible
                            // clears it the next time the bar is shown.
                            if (!TextUtils.isEmpty(comment)) {
                                mPresenter.addComment(comment, mCommentConfig);
                            }
                        }
                        flag = true;
                    }
                    return flag;
                }
            });
            growUpEditPresenter.getOneCircle(circleId);
        }
    }


    /**
     * Shows or hides the bottom input bar together with the soft keyboard. Any value other than
     * VISIBLE or GONE, such as INVISIBLE, changes only the bar.
     */
    private void setSoftInputVisible(final int visibility) {
        bottomView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            commentEditView.requestFocus();
            CommonUtils.showSoftInput(commentEditView.getContext(), commentEditView);
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(commentEditView.getContext(), commentEditView);
        }
    }

    /**
     * Rebuilds the whole screen from circleItem, which must be non-null. getPraise and getComments
     * must return lists, since their sizes are read without checks. Only the photo list may be
     * null. Calling it again redraws everything, which is how addComment shows a new comment.
     */
    private void initData() {
        commentAdapter = new CommentAdapter(this);
        favortListAdapter = new FavortListAdapter();
        favortListview.setAdapter(favortListAdapter);
        commentListView.setAdapter(commentAdapter);
        String name = circleItem.getParentName();
        String headImg = circleItem.getAvatar();
        String content = circleItem.getRecordText();
        long createTime = circleItem.getAddTime();
        final List<PraiseBean> favortDatas = circleItem.getPraise();
        final List<CommentBean> commentsDatas = circleItem.getComments();
        final List<String> photos = circleItem.getPics();
        boolean hasFavort = (favortDatas.size() > 0);
        boolean hasComment = (commentsDatas.size() > 0);
        // The post's visibility setting is carried by both the label and stateView's enabled
        // state. A shielded post overrides both in the next block.
        if (circleItem.isHidder()) {
            stateView.setEnabled(true);
            stateView.setText("仅自己");
        } else {
            stateView.setEnabled(false);
            stateView.setText("公开");
        }
        if (circleItem.isShield()) {
            stateView.setVisibility(View.VISIBLE);
            if ("2".equals("2")) {
                stateView.setText("已屏蔽");
            } else {
                stateView.setText("仅自己");
            }
            stateView.setEnabled(true);
        }
        // Loads the avatar as a size-75 thumbnail with corner radius 4, showing head_class while
        // loading and on error.
        Glide.with(this).load(BitmapUtil.getPicThum(headImg, 75)).placeholder(R.mipmap.head_class).error(R.mipmap.head_class).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(this, 4)).into(headItemView);
        nameItemView.setText(name);
        timeItemView.setText(StringUtils.friendly_time(new Date(createTime)));
        contentItemView.setContentText(content);
        contentItemView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // The current user's id, read through the stored user info. It decides whether the delete
        // button appears and what tapping a comment does.
        final int appUserId = BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrId();
        if (appUserId == circleItem.getParentId()) {
            deleteItemBtn.setVisibility(View.VISIBLE);
            deleteItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting goes through GrowUpEditPresenter, and the result comes back in
                    // deleteSuccess.
                    growUpEditPresenter.delete(circleItem);
                }
            });
        } else {
            deleteItemBtn.setVisibility(View.GONE);
        }
        // The praise-and-comment block is hidden only when both lists are empty; otherwise each
        // list is shown or hidden on its own.
        if (!hasFavort && !hasComment) {
            digCommentBody.setVisibility(View.GONE);
        } else {
            if (hasFavort) {
                favortListview.setSpanClickListener(new ISpanClick() {
                    @Override
                    public void onClick(int position) {
                        favortDatas.get(position).getUsrName();
                        favortDatas.get(position).getUsrId();
                    }
                });
                favortListAdapter.setDatas(favortDatas);
                favortListAdapter.notifyDataSetChanged();
                favortListview.setVisibility(View.VISIBLE);
            } else {
                favortListview.setVisibility(View.GONE);
            }
            if (hasComment) {
                commentListView.setOnItemClick(new CommentListView.OnItemClickListener() {

                    @Override
                    public void onItemClick(int commentPosition) {
                        CommentBean commentItem = commentsDatas.get(commentPosition);
                        // A tap on your own comment opens the copy/delete dialog. A tap on anyone
                        // else's comment opens the input as a reply, with replyId and replyName set
                        // to that commenter.
                        if (appUserId == commentItem.getUsrId()) {//复制或者删除自己的评论
                            CommentDialog dialog = new CommentDialog(CircleDetailActivity.this, mPresenter, commentItem, circleItem);
                            dialog.show();
                        } else {//回复别人的评论
                            if (mPresenter != null) {
                                CommentConfig config = new CommentConfig();
                                config.classCircleItem = circleItem;
                                config.replyId = commentItem.getUsrId();
                                config.replyName = commentItem.getUsrName();
                                mPresenter.showEditTextBody(config);
                            }
                        }
                    }

                });
                // A long press acts only on the user's own comments and is ignored on anyone
                // else's.
                commentListView.setOnItemLongClick(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentBean commentItem = commentsDatas.get(commentPosition);
                        if (appUserId == commentItem.getUsrId()) {//复制或者删除自己的评论
                            CommentDialog dialog = new CommentDialog(CircleDetailActivity.this, mPresenter, commentItem, circleItem);
                            dialog.show();
                        }
                    }
                });
                // The adapter gets the same list object that circleItem holds, so in-place changes
                // to circleItem's comments are what it shows after notifyDataSetChanged.
                commentAdapter.setDatas(commentsDatas);
                commentAdapter.notifyDataSetChanged();
                commentListView.setVisibility(View.VISIBLE);
            } else {
                commentListView.setVisibility(View.GONE);
            }
            digCommentBody.setVisibility(View.VISIBLE);
        }
        // The divider sits between praises and comments. For example, with 2 praises and 0
        // comments, the block and the praise list show but the comment list and the divider are
        // hidden.
        linDig.setVisibility((hasFavort && hasComment) ? View.VISIBLE : View.GONE);
        // type 1: pictures, 2: text only, 3: video
        switch (circleItem.getType()) {
            // Other type values match no case and leave the image grid and video views as they
            // were.
            case 1: {
                videoParentView.setVisibility(View.GONE);
                multiImagView.setVisibility(View.VISIBLE);
                // A type-1 post with a null or empty photo list hides the grid it just made
                // visible.
                if (photos != null && photos.size() > 0) {
                    multiImagView.setList(photos);
                    multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(CircleDetailActivity.this, SharePicPrevewActivity.class);
                            intent.putExtra("is_local_picture", false);
                            // The cast requires getPics to return an ArrayList; any other List
                            // type would fail when a picture is tapped, not here.
                            intent.putExtra("news_pic_list", (ArrayList<String>) photos);
                            intent.putExtra("preview_pager_index", position);
                            CircleDetailActivity.this.startActivity(intent);
                        }
                    });
                } else {
                    multiImagView.setVisibility(View.GONE);
                }
            }
            break;
            case 2: {
                multiImagView.setVisibility(View.GONE);
                videoParentView.setVisibility(View.GONE);
            }
            break;
            case 3: {
                multiImagView.setVisibility(View.GONE);
                videoParentView.setVisibility(View.VISIBLE);
                // The video's cover picture is loaded as a size-500 thumbnail, and tapping it
                // hands getRecordVideo to Utils.playVideo.
                Glide.with(this).load(BitmapUtil.getPicThum(circleItem.getRecordPic(), 500)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.head_class).error(R.mipmap.head_class).into(videoView);
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.playVideo(CircleDetailActivity.this, circleItem.getRecordVideo());
                    }
                });
            }
            break;
        }
    }

    @Override
    public void shieldSnsSuccess(int state, ClassCircleItem circleItem, OperatorResult operatorResult) {

    }

    @Override
    public void getCircleList(ClassCircleResult result, String direction) {

    }

    @Override
    public void requestFailure(String direction) {

    }

    @Override
    public void addPraise(ClassCircleItem circleItem, PraiseOperationResult praiseOperationResult) {

    }

    @Override
    public void cancelPraise(ClassCircleItem circleItem, OperatorResult operatorResult) {

    }

    /**
     * Hides the input whether or not the request succeeded. On success it appends the returned
     * comment to config.classCircleItem and redraws through initData. The new comment appears only
     * when that item is circleItem, because initData reads circleItem. Any exception, including a
     * null result or config, is reported through requestFailure.
     */
    @Override
    public void addComment(CommentConfig config, CommentOperationResult commentOperationResult) {
        if (bottomView.getVisibility() == View.VISIBLE) {
            // Passing null also clears mCommentConfig, so a later Enter cannot reuse the old reply
            // target.
            updateEditTextBodyVisible(View.GONE, null);
        }
        try {
            if (isRequestSuccess(commentOperationResult.getMessages())) {
                displayToast("评论成功");
                CommentBean coment = commentOperationResult.getData().getResponse();
                LogUtil.d("-------comment--------" + coment.getId() + " " + coment.getUsrId() + " replayID:" + coment.getReplyId() + " replay:" + coment.getReplyName() + " ddd:" + coment.getUsrName());
                coment.setClassCircle(config.classCircleItem);
                config.classCircleItem.getComments().add(coment);
                initData();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void updateSuccess(boolean isHidden, OperatorResult operatorResult) {

    }

    /**
     * Updates the comment list in place instead of calling initData. List.remove(Object) matches
     * by equals, so the bean must equal the stored one. Example: removing the last comment while
     * praises exist hides only the comment list; with no praises, the whole block is hidden too.
     */
    @Override
    public void deleteComment(ClassCircleItem classCircleItem, CommentBean commentBean, OperatorResult operatorResult) {
        try {
            if (isRequestSuccess(operatorResult.getMessages())) {
                classCircleItem.getComments().remove(commentBean);
                commentAdapter.setDatas(classCircleItem.getComments());
                commentAdapter.notifyDataSetChanged();
                if (classCircleItem.getComments().size() == 0) {
                    if (classCircleItem.getPraise().size() == 0) {
                        digCommentBody.setVisibility(View.GONE);
                    }
                    commentListView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void deleteCircle(ClassCircleItem classCircleItem, OperatorResult operatorResult) {

    }

    @Override
    public void share(ClassCircleItem classCircleItem) {
    }


    @Override
    public void collection(ClassCircleItem classCircleItem) {

    }

    /**
     * When showing the bar, commentConfig must be non-null because replyName is read. A reply gets
     * a hint with the replied-to name, and a plain comment gets the generic hint. The text is
     * cleared each time so an earlier draft does not carry over.
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        mCommentConfig = commentConfig;
        bottomView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (commentConfig.replyName != null) {
                commentEditView.setHint("回复:" + commentConfig.replyName);
            } else {
                commentEditView.setHint("评论");
            }
            commentEditView.setText("");
            commentEditView.requestFocus();
            CommonUtils.showSoftInput(commentEditView.getContext(), commentEditView);
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(commentEditView.getContext(), commentEditView);
        }
    }


    @Override
    public void getClassCircleInfo(OperatorResult operatorResult) {

    }


    /**
     * Reached through the binder's debouncing listeners for the three ids listed here.
     */
    @OnClick({R.id.share_tbn, R.id.comment_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_tbn: {
                // circleItem arrives asynchronously, so a tap before the post loads only shows a
                // toast.
                if (circleItem == null) {
                    displayToast("数据不完整");
                    break;
                }
                ShareEntry entry = new ShareEntry();
                entry.setTitle("");
                String content = circleItem.getRecordText();
                if (TextUtils.isEmpty(content)) {
                    content = "和我一起分享宝宝快乐成长的每一天吧!";
                }
                // The picture is the first photo for type 1, the video cover for type 3, and empty
                // otherwise. Only a non-empty URL is turned into a size-140 thumbnail, so a text
                // post shares with an empty image URL.
                String imgUrl = "";
                if (circleItem.getType() == 1 &&
                        circleItem.getPics() != null && circleItem.getPics().size() > 0) {
                    imgUrl = circleItem.getPics().get(0);
                } else if (circleItem.getType() == 3) {
                    imgUrl = circleItem.getRecordPic();
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgUrl = BitmapUtil.getPicThum(imgUrl, 140);
                }
                LogUtil.d("The Share ClassCircle url:" + imgUrl + " " + content);
                entry.setText(content);
                entry.setImgUrl(imgUrl);
                entry.setUrl(ShareUtils.getCircleShareUrl(circleItem.getId()));
                ShareDialog dialog = new ShareDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("share_entry", entry);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "");
            }
            break;
            case R.id.comment_btn: {
                // A config with no replyId or replyName makes updateEditTextBodyVisible show the
                // plain comment hint.
                CommentConfig config = new CommentConfig();
                config.classCircleItem = circleItem;
                mPresenter.showEditTextBody(config);
            }
            break;
            // The cancel button is relabelled in onCreate and simply closes the screen.
            case R.id.cancel_btn:
                finish();
                break;
        }
    }


    @Override
    public void getClassCircle(OneCircleItemResultInfo oneCircleItemResultInfo) {
        try {
            // Only a successful response sets circleItem and draws it. A failure or exception
            // leaves the screen unfilled, and an exception only prints its stack trace.
            if (isRequestSuccess(oneCircleItemResultInfo.getMessages())) {
                circleItem = oneCircleItemResultInfo.getData().getResponse();
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deleteSuccess(ClassCircleItem circleItem, OperatorResult result) {
        try {
            // On success it posts circleItem on the bus under delete_circle_success, then
            // finishes. A failed response leaves the screen open without a message.
            if (isRequestSuccess(result.getMessages())) {
                displayToast("删除成功");
                BusProvider.getInstance().post("delete_circle_success", circleItem);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestFailure();
        }
    }
}

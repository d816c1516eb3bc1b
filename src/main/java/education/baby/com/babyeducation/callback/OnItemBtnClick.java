package education.baby.com.babyeducation.callback;

/**
 * 点击图片的回调监听.
 */
public interface OnItemBtnClick {
    /**
     * 图片的位置
     *
     * @param position
     */
    void onPicBtnClick(int position);

    /**
     * 视频的位置
     *
     * @param position
     */
    void onVideoBtnClick(int position);
}

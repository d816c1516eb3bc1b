/*
 * Sends class-circle actions (shield, delete, praise, comment, list and info requests) to the API
 * for the signed-in user. The results go to a single ClassCircleView. Each network method follows
 * the same path: check connectivity, call noNetwork if offline, otherwise build the call on the
 * calling thread and run it on the io scheduler. The answer or the error comes back on the main
 * thread. The view is the only shared state; it is set once in the constructor and every callback
 * writes to it. collection, share and showEditTextBody never touch the network and hand straight
 * back to the view.
 */
package education.baby.com.babyeducation.presenter;

import android.view.View;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.config.CommentConfig;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.CommentBean;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCircleResult;
import education.baby.com.babyeducation.entry.NetworkEntry.CommentOperationResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.PraiseOperationResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirclePresenter extends CommonPresenter {
    /**
     * Receives every callback from this presenter, on the main thread for network results and on
     * the caller's thread for the local actions.
     */
    private ClassCircleView classCircleView;

    public CirclePresenter(ClassCircleView classCircleView) {
        this.classCircleView = classCircleView;
    }

    /**
     * Toggles the shield flag of one circle item on the server, with progress shown for the length
     * of the request.
     */
    public void shieldSns(ClassCircleItem classCircleItem) {
        if (!isNetwork()) {
            classCircleView.noNetwork();
        } else {
            classCircleView.showProgress();
            // Sends the opposite of the item's current flag. A shielded item (isShield true) sends
            // 0 and an unshielded one sends 1. The item itself is not changed here.
            final int state;
            if (classCircleItem.isShield()) {
                state = 0;
            } else {
                state = 1;
            }
            // The session key chain runs on the calling thread before subscribing, so a missing
            // user info object throws here rather than reaching onError. The trailing "2" is
            // passed unchanged, as in every request in this class.
            apiService.shieldSns(state, classCircleItem.getId(), BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any exception thrown by the view is printed and dropped here, so it
                            // is not passed back into the subscriber. The same pattern wraps every
                            // view callback below.
                            try {
                                classCircleView.hideProgress();
                                classCircleView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operationResultInfo) {
                            try {
                                classCircleView.hideProgress();
                                // The state that was sent is handed back with the unchanged item,
                                // so the view can set the item's flag to match the server.
                                classCircleView.shieldSnsSuccess(state, classCircleItem, operationResultInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Deletes one circle entry by its id. The same item object is returned to the view on success
     * so it can remove that entry.
     */
    public void deleteCircle(final ClassCircleItem item) {
        if (!isNetwork()) {
            classCircleView.noNetwork();
        } else {
            classCircleView.showProgress();
            apiService.deleteCircle(item.getId(), BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                classCircleView.hideProgress();
                                classCircleView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operationResultInfo) {
                            try {
                                classCircleView.hideProgress();
                                // The view receives the server result as well as the item, so it
                                // must check the result itself before treating the delete as done.
                                classCircleView.deleteCircle(item, operationResultInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Fetches details for one circle for the current student. Unlike the other requests, it does
     * nothing at all when offline and shows no progress.
     */
    public void getClassCircleInfo(int circleId) {
        if (isNetwork()) {
            apiService.getClassCircleInfo(circleId, BabyApplication.getInstance().getUserInfo()
                    .getData().getResponse().getStudentId(), BabyApplication.getInstance()
                    .getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only printed; the view is not told about them.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(OperatorResult result) {
                            try {
                                classCircleView.getClassCircleInfo(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Adds a praise for the current student, sending the user's class id, the item id and the
     * student id. No progress is shown for this request.
     */
    public void addPraise(final ClassCircleItem classCircleItem) {
        if (!isNetwork()) {
            classCircleView.noNetwork();
        } else {
            apiService.addPraise(BabyApplication.getInstance().getUserInfo()
                    .getData().getResponse().getClassId(), classCircleItem.getId(), BabyApplication.getInstance()
                    .getUserInfo().getData().getResponse().getStudentId(), BabyApplication.getInstance()
                    .getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PraiseOperationResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // Only requestFailure is called, because no progress was shown and
                                // there is nothing to hide.
                                classCircleView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(PraiseOperationResult praiseOperationResult) {
                            try {
                                classCircleView.addPraise(classCircleItem, praiseOperationResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Cancels a praise using only the item id and session key. No student id is sent, unlike
     * addPraise.
     */
    public void cancelPraise(final ClassCircleItem classCircleItem) {
        if (!isNetwork()) {
            classCircleView.noNetwork();
        } else {
            apiService.cancelPraise(classCircleItem.getId(), BabyApplication.getInstance()
                    .getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                classCircleView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operationResultInfo) {
                            try {
                                classCircleView.cancelPraise(classCircleItem, operationResultInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Posts a comment using the item and reply id held in config. The same config object is handed
     * back to the view on success, so the view can locate where to insert the comment.
     */
    public void addComment(final String content, final CommentConfig config) {
        if (!isNetwork()) {
            classCircleView.noNetwork();
        } else {
            classCircleView.showProgress();
            apiService.addComment(content, config.classCircleItem.getId(), config.replyId, BabyApplication.getInstance().getUserInfo()
                    .getData().getResponse().getStudentId(), BabyApplication.getInstance().getUserInfo().getData()
                    .getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CommentOperationResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                classCircleView.hideProgress();
                                classCircleView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(CommentOperationResult commentOperationResult) {
                            try {
                                classCircleView.hideProgress();
                                classCircleView.addComment(config, commentOperationResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Deletes one comment by the comment's own id. classCircleItem is not sent to the server; it
     * is only passed back to the view alongside the comment.
     */
    public void deleteComment(ClassCircleItem classCircleItem, final CommentBean commentBean) {
        if (!isNetwork()) {
            classCircleView.noNetwork();
        } else {
            classCircleView.showProgress();
            apiService.delComment(commentBean.getId(), BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey(),
                    "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                classCircleView.hideProgress();
                                classCircleView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operationResultInfo) {
                            try {
                                classCircleView.hideProgress();
                                classCircleView.deleteComment(classCircleItem, commentBean, operationResultInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Performs no request; the view handles the collection action itself.
     */
    public void collection(ClassCircleItem classCircleItem) {
        classCircleView.collection(classCircleItem);
    }

    public void share(ClassCircleItem classCircleItem) {
        classCircleView.share(classCircleItem);
    }

    public void showEditTextBody(CommentConfig commentConfig) {
        // Always passes VISIBLE; nothing in this class asks the view to hide the edit body.
        classCircleView.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
    }


    /**
     * Loads one page of circle entries with no date bound. direction is never sent to the server;
     * it is only echoed back to the view on success and on failure, so the view can tell which
     * load this answer belongs to.
     */
    public void getPublicCircleList(final int classId, final String direction, final int isSelf, final int pageIndex, final int pageSize,
            final int studentId) {
        if (!isNetwork()) {
            classCircleView.noNetwork();
        } else {
            // This overload of getClassCircleList takes no date argument and passes classId,
            // isSelf, pageIndex, pageSize and studentId in that order.
            apiService.getClassCircleList(classId, isSelf, pageIndex, pageSize, studentId, BabyApplication.getInstance().getUserInfo()
                    .getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ClassCircleResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The string overload of requestFailure is used here, carrying
                            // direction, rather than the no-argument one from CommonView.
                            e.printStackTrace();
                            try {
                                classCircleView.requestFailure(direction);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ClassCircleResult classCircleItemList) {
                            try {
                                classCircleView.getCircleList(classCircleItemList, direction);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Same flow as getPublicCircleList, but dateTiem is passed as the first argument to the
     * date-taking overload of getClassCircleList.
     */
    public void getCircleList(final String dateTiem, final int classId, final String direction, final int isSelf, final int pageIndex, final
    int pageSize, final int studentId) {
        if (!isNetwork()) {
            classCircleView.noNetwork();
        } else {
            apiService.getClassCircleList(dateTiem, classId, isSelf, pageIndex, pageSize, studentId, BabyApplication.getInstance()
                    .getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ClassCircleResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            try {
                                classCircleView.requestFailure(direction);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ClassCircleResult classCircleItemList) {
                            try {
                                classCircleView.getCircleList(classCircleItemList, direction);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Callbacks for every result this presenter produces, on top of CommonView's network, progress
     * and failure hooks.
     */
    public interface ClassCircleView extends CommonView {

        void getCircleList(ClassCircleResult classCircleItemList, String direction);

        void addPraise(ClassCircleItem classCircleItem, PraiseOperationResult praiseOperationResult);

        void cancelPraise(ClassCircleItem classCircleItem, OperatorResult operationResultInfo);

        /**
         * Used only by the two list loads; the other requests call the no-argument requestFailure
         * instead.
         */
        void requestFailure(String direction);

        void collection(ClassCircleItem classCircleItem);

        void share(ClassCircleItem classCircleItem);

        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void addComment(CommentConfig config, CommentOperationResult commentOperationResult);

        void getClassCircleInfo(OperatorResult result);

        void deleteComment(ClassCircleItem classCircleItem, CommentBean commentBean, OperatorResult operationResultInfo);

        /**
         * shield is the value that was sent to the server: 0 when the item had been shielded and 1
         * when it had not.
         */
        void shieldSnsSuccess(int shield, ClassCircleItem classCircleItem, OperatorResult operationResultInfo);

        void deleteCircle(ClassCircleItem classCircleItem, OperatorResult operationResultInfo);
    }

}

/*
 * Every public method builds one api call and hands it, with a progress flag and a result
 * callback, to the private request helper. That helper owns the shared network check, threading,
 * progress handling and error handling. Only getGroupMembers lets the caller choose whether
 * progress shows: getGroupInfo never shows it, and the other methods always do. The view passed to
 * the constructor receives every outcome, either through a method-specific success callback
 * supplied as the Action1 or through noNetwork/requestFailure from the helper. A new operation
 * fits the pattern by pairing an api call with a view method and routing them through request.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupMemberResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Creates chat groups and manages one: members, info, name and dissolving. Every call sends the
 * stored session key; results go to the view on the main thread.
 */
public class GroupEditPresenter extends CommonPresenter {
    /**
     * Single receiver for all outcomes, including those produced inside request; set in the
     * constructor.
     */
    private GroupEditView groupEditView;

    public GroupEditPresenter(GroupEditView groupEditView) {
        this.groupEditView = groupEditView;
    }

    /**
     * 创建群聊 in the user's class with the comma separated user ids.
     */
    public void createGroup(String usrIds) {
        // The class id is read from the signed-in user's stored info at call time. This chain runs
        // before request's network check, so a null anywhere along it throws here even when
        // offline.
        int classId = BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId();
        request(apiService.createGroup(classId, usrIds, sessionKey(), "2"), true, new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                groupEditView.createGroupSuccess(result);
            }
        });
    }

    /**
     * 群成员; isShowDialog shows progress while loading.
     */
    public void getGroupMembers(String groupId, boolean isShowDialog) {
        // With isShowDialog false, neither showProgress nor hideProgress is called, so the member
        // list can be loaded without any progress indicator.
        request(apiService.getGroupMembers(groupId, sessionKey(), "2"), isShowDialog, new Action1<GroupMemberResult>() {
            @Override
            public void call(GroupMemberResult result) {
                groupEditView.groupList(result);
            }
        });
    }

    /**
     * 群详情, without progress.
     */
    public void getGroupInfo(String groupId) {
        // Passes false, so this lookup never touches the progress indicator; success goes to
        // groupInfo and errors still reach requestFailure.
        request(apiService.getGroupInfo(groupId, sessionKey(), "2"), false, new Action1<GroupInfoResult>() {
            @Override
            public void call(GroupInfoResult result) {
                groupEditView.groupInfo(result);
            }
        });
    }

    public void addGroupMembers(String groupId, String usrIds) {
        request(apiService.addGroupMembers(groupId, usrIds, sessionKey(), "2"), true, new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                groupEditView.addMemberSuccess(result);
            }
        });
    }

    public void removeMember(String groupId, String usrIds) {
        // Goes through the api's removeGroupMembers with the same argument order as
        // addGroupMembers; the view is told through removeMemberSuccess.
        request(apiService.removeGroupMembers(groupId, usrIds, sessionKey(), "2"), true, new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                groupEditView.removeMemberSuccess(result);
            }
        });
    }

    /**
     * 修改群名称
     */
    public void updateName(String groupId, String groupName) {
        request(apiService.updateGroup(groupId, groupName, sessionKey(), "2"), true, new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                groupEditView.updateGroupName(result);
            }
        });
    }

    /**
     * 解散群组
     */
    public void dissolveGrouup(String groupId) {
        // Sent through the api's disolveGroup; success is reported to the view through
        // disolveGroupSuccess.
        request(apiService.disolveGroup(groupId, sessionKey(), "2"), true, new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                groupEditView.disolveGroupSuccess(result);
            }
        });
    }

    /**
     * Runs the call off the main thread and hands the result to onResult; without network only
     * noNetwork is called, and a failed request calls requestFailure.
     */
    private <T> void request(Observable<T> call, final boolean isShowDialog, final Action1<T> onResult) {
        // Without network, the view hears only noNetwork; no progress has been shown yet, so there
        // is nothing to hide.
        if (!isNetwork()) {
            groupEditView.noNetwork();
            return;
        }
        // This isShowDialog flag gates showProgress here and hideProgress in both callbacks,
        // keeping every show paired with a hide on the same flag.
        if (isShowDialog) {
            groupEditView.showProgress();
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            if (isShowDialog) {
                                groupEditView.hideProgress();
                            }
                            // Failure is reported whatever isShowDialog was, so loads that show no
                            // progress still surface errors.
                            groupEditView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(T result) {
                        try {
                            if (isShowDialog) {
                                groupEditView.hideProgress();
                            }
                            // onResult runs on the main thread after progress is hidden, so the
                            // success callback can update the UI directly; anything it throws is
                            // caught and printed.
                            onResult.call(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface GroupEditView extends CommonView {
        void updateGroupName(OperatorResult entity);

        void createGroupSuccess(OperatorResult entity);

        void disolveGroupSuccess(OperatorResult entity);

        void addMemberSuccess(OperatorResult entity);

        void removeMemberSuccess(OperatorResult entity);

        void groupStateSuccess(OperatorResult entity);

        void groupList(GroupMemberResult entity);

        void groupInfo(GroupInfoResult entity);
    }
}

/*
 * Loads the class contact list and the group info from the API. A successful answer is cached
 * locally before the view sees it: contacts go into the ConstactDao database and group info goes
 * to SharedPreferences as JSON. The caching runs in doOnNext ahead of observeOn, so it happens
 * before the main-thread switch and before the view's callback. An exception there reaches onError
 * instead of onNext.
 */
package education.baby.com.babyeducation.presenter;

import com.google.gson.Gson;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.ConstactInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ContactResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupResultInfo;
import education.baby.com.babyeducation.models.database.ConstactDao;
import education.baby.com.babyeducation.utils.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactPresenter extends CommonPresenter {
    private ContactView contactView;

    public ContactPresenter(ContactView contactView) {
        this.contactView = contactView;
    }

    /**
     * isShowDialog controls whether progress is shown before the request and whether it is hidden
     * on failure. On success, hideProgress is called either way.
     */
    public void getContactList(final boolean isShowDialog) {
        if (!isNetwork()) {
            contactView.noNetwork();
        } else {
            if (isShowDialog) {
                contactView.showProgress();
            }
            apiService.getContacts(BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(), BabyApplication
                    .getInstance().getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Action1<ContactResultInfo>() {
                        @Override
                        public void call(ContactResultInfo contactResultInfo) {
                            // An answer counts as successful only when its message list is null or
                            // empty; otherwise nothing is stored, but the answer still reaches
                            // loadSuccess.
                            if (contactResultInfo.getMessages() == null || contactResultInfo.getMessages().size() == 0) {
                                List<ConstactInfo>  constactInfos = new ArrayList<>();
                                constactInfos.addAll(contactResultInfo.getData().getResponse().getParents());
                                for (ConstactInfo info : contactResultInfo.getData().getResponse().getTeachers()) {
                                    // Teachers get "#" as their prefix letter before being stored.
                                    // Parents keep theirs. Parents are added to the list first,
                                    // then teachers.
                                    info.setFullNamePrefixLetter("#");
                                }
                                constactInfos.addAll(contactResultInfo.getData().getResponse().getTeachers());

                                // Each contact is passed to add one by one. Whether a repeated
                                // load replaces or duplicates earlier rows depends on ConstactDao.
                                ConstactDao constactDao = new ConstactDao(BabyApplication.getInstance());
                                for (ConstactInfo info : constactInfos) {
                                    constactDao.add(info);
                                }
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContactResultInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (isShowDialog) {
                                    contactView.hideProgress();
                                }
                                contactView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ContactResultInfo contactResultInfo) {
                            try {
                                contactView.hideProgress();
                                contactView.loadSuccess(contactResultInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }


    /**
     * Fetches the group info without showing progress, caches it on success and then hands it to
     * the view.
     */
    public void getGroupInfos() {
        if (!isNetwork()) {
            contactView.noNetwork();
        } else {
            apiService.getGroupInfos(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .doOnNext(new Action1<GroupResultInfo>() {
                        @Override
                        public void call(GroupResultInfo groupResultInfo) {
                            if (groupResultInfo.getMessages() == null || groupResultInfo.getMessages().size() == 0) {
                                Gson gson = new Gson();
                                // The whole result object is serialised with Gson and stored under
                                // the key "group_info", overwriting any earlier value.
                                SharedPreferences.getInstance().putString("group_info", gson.toJson(groupResultInfo));
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GroupResultInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                contactView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(GroupResultInfo groupResultInfo) {
                            try {
                                contactView.loadGroupInfo(groupResultInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Adds the two success callbacks; failures use CommonView's requestFailure.
     */
    public interface ContactView extends CommonView {
        void loadSuccess(ContactResultInfo constactInfoList);

        void loadGroupInfo(GroupResultInfo groupResultInfo);
    }
}

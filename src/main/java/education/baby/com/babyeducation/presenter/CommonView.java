/*
 * Callbacks shared by every presenter's view.
 */
package education.baby.com.babyeducation.presenter;

public interface CommonView {
    void noNetwork();

    void showProgress();

    void hideProgress();

    void requestFailure();

}

package education.baby.com.babyeducation.presenter;

/**
 * The type Homework submit presenter.
 */
public class HomeworkSubmitPresenter extends CommonPresenter {

    /**
     * The interface Homework submit view.
     */
    public interface HomeworkSubmitView extends CommonView {

        /**
         * Submit success.
         */
        void SubmitSuccess();
    }

}

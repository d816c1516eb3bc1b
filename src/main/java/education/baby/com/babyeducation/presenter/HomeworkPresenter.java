package education.baby.com.babyeducation.presenter;

/**
 * The type Homework presenter.
 */
public class HomeworkPresenter extends CommonPresenter {

    private HomeworkView homeworkView;

    /**
     * The interface Homework view.
     */
    public interface HomeworkView extends CommonView {

    }

}

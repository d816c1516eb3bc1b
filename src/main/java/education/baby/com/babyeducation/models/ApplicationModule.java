/*
 * Dagger module that keeps the BabyApplication given to its constructor and provides that object
 * and a UserManager built from it, both singleton-scoped.
 */
package education.baby.com.babyeducation.models;

import dagger.Module;
import dagger.Provides;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.models.user.UserManager;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    private final BabyApplication application;

    public ApplicationModule(BabyApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    BabyApplication providesContext(){
        return application;
    }

    @Provides
    @Singleton
    UserManager providesUserManager(){
        return new UserManager(application);
    }
}

/*
 * Dagger component built from ApplicationModule and ApiServiceModule that exposes the application,
 * the UserManager and the ApiService. Its @Singleton scope keeps singleton bindings alive for the
 * component's lifetime.
 */
package education.baby.com.babyeducation.models;

import dagger.Component;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.models.user.UserManager;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, ApiServiceModule.class})
public interface ApplicationComponent {

    BabyApplication getApplication();
    UserManager getUserManager();
    ApiService getApiService();
}

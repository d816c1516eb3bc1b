package education.baby.com.babyeducation.models;

import dagger.Module;
import dagger.Provides;

import education.baby.com.babyeducation.models.network.OkHttpUtil;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the school server's ApiService, built by Retrofit on OkHttpUtil's client.
 */
@Module
public class ApiServiceModule {

    /**
     * The system property that points the app at another server, for example the server's
     * stand-in on this machine; it wins over the base URL the code names.
     */
    public static final String BASE_URL_PROPERTY = "school.api.baseUrl";

    private final String baseUrl;

    public ApiServiceModule(String baseUrl) {
        this.baseUrl = System.getProperty(BASE_URL_PROPERTY, baseUrl);
    }

    @Provides
    @Singleton
    ApiService providesApiService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpUtil.getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}

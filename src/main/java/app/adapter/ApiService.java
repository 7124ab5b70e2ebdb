/*
 * Declares two GET endpoints that Retrofit turns into Observables; no request is made until
 * something subscribes to the returned Observable.
 */
package app.adapter;

import java.util.List;

import retrofit2.http.GET;
import rx.Observable;

/**
 * Retrofit endpoints returned as RxJava Observables. The leading "/" resolves each path against
 * the base URL's host root.
 */
public interface ApiService {
    @GET("/call2_ad.json")
    Observable<List<AdCountResponse>> fetchAdList();

    @GET("/json/")
    Observable<CountryBean> fetchJsonInfo();


}

package app.adapter;

/**
 * Response of ApiService2.fetchJsonInfo.
 */
public class CountryBean {
}

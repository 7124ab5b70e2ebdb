package app.adapter;

/**
 * Response of ApiService.fetchJsonInfo.
 */
public class CountryBean {
}

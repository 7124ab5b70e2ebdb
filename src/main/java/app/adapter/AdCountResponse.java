package app.adapter;

/**
 * Response of ApiService2.fetchAdList.
 */
public class AdCountResponse {
}

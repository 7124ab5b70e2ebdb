package app.adapter;

/**
 * Response of ApiService.fetchAdList.
 */
public class AdCountResponse {
}

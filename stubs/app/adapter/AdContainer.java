package app.adapter;

/**
 * Stand-in for the ad SDK's container of a shown ad; no ad service is reached here.
 */
public class AdContainer {
}

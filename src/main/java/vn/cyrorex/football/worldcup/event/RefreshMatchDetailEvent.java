/*
 * Fieldless event type; EventBus subscribers are matched to it by class alone.
 */
package vn.cyrorex.football.worldcup.event;

public class RefreshMatchDetailEvent {
}
